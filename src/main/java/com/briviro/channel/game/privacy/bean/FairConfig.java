/*
 * Holds the default addresses for the privacy popup page, the privacy agreement and the user
 * agreement, plus the server endpoint that supplies replacements; the three addresses are
 * non-final statics, so GetPrivacyURL can overwrite them after a successful request.
 */
package com.briviro.channel.game.privacy.bean;

/**
 * @Description: 基本配置
 */
public class FairConfig {
    private static volatile FairConfig mConfig;//信息配置

    //用户协议Popup网页链接
    protected static String privacy_popup = "file:///android_asset/briviro_privacyhtml.html";

    //隐私协议网页链接
    protected static String privacy_agreement = "https://www.gamevendor.example/resource/ys.html?s=1";

    //用户协议服务条款网页链接
    protected static String user_agreement = "https://www.gamevendor.example/resource/sdkRule.html?s=1";

    //获取隐私协议地址网址链接
    protected static final String FAIR_SERVER_URL = "https://fair-gateway.gamevendor.example/api/sys/properties/privacyurl";

    //Popup地址链接为本地文件
    protected static final String PRIVACY_POPUP = "file:///android_asset/briviro_privacyhtml.html";

}
