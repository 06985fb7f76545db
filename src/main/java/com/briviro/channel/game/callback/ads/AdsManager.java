/*
 * Defines the ad plugin contract. Callers pass the activity, a FrameLayout container and the
 * AdsListener for results through init, and the app and slot IDs through initAds. Each ad kind
 * then has its own load, readiness and show calls, and exit shuts the plugin down.
 */
package com.briviro.channel.game.callback.ads;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * 广告功能控制类
 */
public interface AdsManager {


    public void init(Activity mActivity, FrameLayout mFl, AdsListener mAdsListener);


    /**
     * 展示闪屏广告
     */
    public void showSplashAd();

    /**
     * 使用各广告位ID初始化广告
     */
    public void initAds(String appid, String appkey, String bannerID, String interstitialID, String fullScreenID, String rewardedID);

    /**
     * 退出
     */
    public void exit();


    public void bannerLoad();

    public void showBanner();

    public void closeBanner();

    public void interstitialLoad();

    public boolean isInterstitialAdReady();

    public void showInterstitialAd();

    public void fullScreenLoad();

    public boolean isFullScreenAdReady();

    public void showFullScreenAd();

    public void rewardedLoad();

    public boolean isRewardedVideoAdReady();

    public void showRewardedVideoAd();


}
