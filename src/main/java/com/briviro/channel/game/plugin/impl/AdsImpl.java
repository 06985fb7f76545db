/*
 * Bridges game calls to an ads manager obtained by reflection and relays its callbacks back to the
 * game. adsImplInit must run first: it stores the activity, loads AdManagerImpl through its static
 * getInstance and registers this object as listener. Until that lookup succeeds, mAdsManager stays
 * null, show and load requests are dropped and readiness checks return false. Show, close and
 * initAds requests are posted to the activity's UI thread, while readiness checks and exitAds run
 * on the caller's thread. Callbacks mostly log; a banner's ready and close events reach
 * BannerLoadState, and a granted reward sends the stored UnityGame message to Unity.
 */
package com.briviro.channel.game.plugin.impl;

import android.app.Activity;
import android.widget.FrameLayout;

import com.briviro.channel.game.callback.ads.AdsListener;
import com.briviro.channel.game.callback.ads.AdsManager;
import com.briviro.channel.game.callback.ads.AdsType;
import com.briviro.channel.game.callback.ads.BannerLoadState;
import com.briviro.channel.game.callback.pack.Parameter;
import com.briviro.channel.game.plugin.reward.UnityGame;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

/**
 * Singleton wrapper that reaches the ads manager by reflection, like TDImpl, and listens to it.
 * Unity and the banner timers call from their own threads, so show and load calls run on the UI
 * thread.
 */
public class AdsImpl implements AdsListener {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AdsImpl mInstance = null;
    /**
     * Null until adsImplInit's reflective lookup succeeds; the show, close, readiness and exit
     * calls all check it, directly or through runOnUiThread.
     */
    private AdsManager mAdsManager;
    private Activity mActivity;
    /**
     * Set by setBannerCallBack; it is told loadSuccess and userClose only for ads whose type id is
     * 1.
     */
    private BannerLoadState mBannerLoadState;
    /**
     * Target of grantReward; while it is null, a reward is only logged.
     */
    private UnityGame mUnityGame;

    public static AdsImpl getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both passed the first check from each creating one.
        if (mInstance == null) {
            synchronized (AdsImpl.class) {
                if (mInstance == null) {
                    mInstance = new AdsImpl();
                }
            }
        }
        return mInstance;
    }

    public void adsImplInit(final Activity activity, FrameLayout frameLayout) {
        try {
            mActivity = activity;
            // Looked up by name at run time; a missing class, a missing getInstance or a failing
            // init is caught and printed. Because the manager is assigned before init is called,
            // an exception from init leaves it non-null.
            Class clazz = Class.forName("com.briviro.channel.game.ads.AdManagerImpl");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            // invoke(null) calls getInstance as a static method; a result that does not implement
            // AdsManager throws ClassCastException, which is caught below.
            mAdsManager = (AdsManager) getInstance.invoke(null);
            mAdsManager.init(mActivity, frameLayout, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initAds() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The IDs are read from Parameter when the posted runnable runs, not when initAds
                // is called, so settings changed in between are picked up.
                mAdsManager.initAds(Parameter.getAdsAppID(mActivity), Parameter.getAdsAppKey(mActivity),
                        Parameter.getAdsBannerID(mActivity), Parameter.getAdsInterstitialID(mActivity),
                        Parameter.getAdsFullScreenID(mActivity), Parameter.getAdsRewardedID(mActivity));
            }
        });
    }

    public void rewardUnityGame(UnityGame unityGame) {
        mUnityGame = unityGame;
    }

    public void setBannerCallBack(BannerLoadState bannerLoadState) {
        mBannerLoadState = bannerLoadState;
    }

    public void showBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdsManager.showBanner();
            }
        });
    }

    public void closeBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdsManager.closeBanner();
            }
        });
    }

    public boolean isInterstitialAdReady() {
        // The null check short-circuits to false before init instead of calling through a null
        // manager.
        return mAdsManager != null && mAdsManager.isInterstitialAdReady();
    }

    public void showInterstitialAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdsManager.showInterstitialAd();
            }
        });
    }

    public boolean isFullScreenAdReady() {
        return mAdsManager != null && mAdsManager.isFullScreenAdReady();
    }

    public void showFullScreenAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdsManager.showFullScreenAd();
            }
        });
    }

    public boolean isRewardedVideoAdReady() {
        return mAdsManager != null && mAdsManager.isRewardedVideoAdReady();
    }

    public void showRewardedVideoAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdsManager.showRewardedVideoAd();
            }
        });
    }

    public void showSplashAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdsManager.showSplashAd();
            }
        });
    }

    public void exitAds() {
        // Unlike the show and close calls, exit runs directly on the caller's thread.
        if (mAdsManager != null) {
            mAdsManager.exit();
        }
    }

    /**
     * Calls are dropped while mAdsManager is null, as TDImpl drops its events.
     */
    private void runOnUiThread(Runnable runnable) {
        // Only the manager is checked; mActivity is set earlier in the same try block, so it is
        // non-null whenever the manager is.
        if (mAdsManager != null) {
            mActivity.runOnUiThread(runnable);
        }
    }

    @Override
    public void bannerLoadFail() {
        Log("横幅广告加载失败");
    }

    @Override
    public void interstitialLoadFail() {
        Log("插屏广告加载失败");
    }

    @Override
    public void fullScreenLoadFail() {
        Log("全屏广告加载失败");
    }

    @Override
    public void rewardedLoadFail() {
        Log("激励广告加载失败");
    }

    @Override
    public void onAdLoadReady(AdsType adsType) {
        Log(adsType.getAdsTypeName() + "广告准备就绪");
        // Every ad type is logged, but only type id 1 is forwarded to the banner callback, here
        // and in onAdClose.
        if (adsType.getAdsTypeID() == 1 && mBannerLoadState != null) {
            mBannerLoadState.loadSuccess();
        }
    }

    @Override
    public void onAdShow(AdsType adsType) {
        Log(adsType.getAdsTypeName() + "广告展示");
    }

    @Override
    public void grantReward(int reward) {
        Log("发放奖励：" + reward);
        if (mUnityGame != null) {
            // The reward amount is only logged; Unity receives the stored class name, method name
            // and value, which are the same for every grant.
            UnityPlayer.UnitySendMessage(mUnityGame.getClassName(), mUnityGame.getMethodName(), mUnityGame.getValue());
        }
    }

    @Override
    public void onAdClose(AdsType adsType) {
        Log(adsType.getAdsTypeName() + "广告关闭");
        if (adsType.getAdsTypeID() == 1 && mBannerLoadState != null) {
            mBannerLoadState.userClose();
        }
    }

    @Override
    public void onAdClicked(AdsType adsType) {
        Log(adsType.getAdsTypeName() + "广告被点击");
    }

    @Override
    public void onRewardedCompleted(AdsType adsType) {
        Log(adsType.getAdsTypeName() + "视频播放完毕");
    }

    @Override
    public void onFullScreenCompleted(AdsType adsType) {
        Log(adsType.getAdsTypeName() + "视频播放完毕");
    }

    @Override
    public void onAdsSkipped(AdsType adsType) {
        Log(adsType.getAdsTypeName() + "广告被跳过");
    }

    private void Log(String msg) {
        System.out.println("AdsImpl------:" + msg);
    }
}
