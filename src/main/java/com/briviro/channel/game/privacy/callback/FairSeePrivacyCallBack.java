/*
 * Listener with one no-argument onClose notification, implemented by callers.
 */
package com.briviro.channel.game.privacy.callback;

/**
 * @Description: 查看隐私协议回调
 */
public interface FairSeePrivacyCallBack {
    void onClose();
}
