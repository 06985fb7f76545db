package com.briviro.channel.game.privacy.callback;

/**
 * @Description: 主要封装隐私协议弹窗回调
 */
public interface FairPrivacyCallBack {

    //同意隐私协议
    void onAgree();

    //不同意隐私协议
    void onRefuse();

}
