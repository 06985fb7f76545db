/*
 * Lazily created singleton holding fixed channel configuration: every getter returns a constant,
 * null for all app IDs, keys and unit IDs, a fixed channel name, and "3" as each format's show
 * limit.
 */
package com.briviro.channel.game.ads;

import android.content.Context;

public  class YAdsTypeInfo {
    private static volatile YAdsTypeInfo mInstance;
    private static Context mContext;
    public static YAdsTypeInfo getInstance(Object context) {
        if (null == mInstance) {
            synchronized (YAdsTypeInfo.class){
                if (null==mInstance){
                    mInstance=new YAdsTypeInfo();
                }
            }
        }
        // The context is replaced on every call and shared through a static field; the Object
        // argument must be a Context or the cast throws ClassCastException, while null passes.
        mContext=(Context)context;
        return mInstance;
    }

    /**
     * TD游戏ID
     */
    public String getTDAppID() {
        return null;
    }
    /**
     * 渠道ID
     */
    public String getTDChannelID(){
        return "小米";
    }
    /**
     * 平台Appkey
     */
    public String getSDKAppKey() {
        return null;
    }

    /**
     * 广告AppID
     */
    public String getAdsAppID() {
        return null;
    }

    /**
     * 广告AppKey
     */
    public String getAdsAppKey() {
        return null;
    }

    /**
     * 广告平台应用ID
     */
    public String getSDKAppID() {
        return null;
    }




    /**
     * Interstitial的展示次数上限
     */
    public String getLimitShowInterstitial() {
        // Limits are returned as strings, so callers must parse them before comparing counts.
        return "3";
    }

    /**
     * RewardedVideo的展示次数上限
     */
    public String getLimitShowRewarded() {
        return "3";
    }

    /**
     * Banner的展示次数上限
     */
    public String getLimitShowBanner() {
        return "3";
    }

    /**
     * FullScreen的展示次数上限
     */
    public String getLimitShowFullScreen() {
        return "3";
    }

    public String getAdsInterstitialID() {
        return null;
    }

    public String getAdsRewardedID() {
        return null;
    }

    public String getAdsBannerID() {
        return null;
    }
    public String getAdsFullScreenID() {
        return null;
    }
    public String getAdsSplashID() {
        return null;
    }
}
