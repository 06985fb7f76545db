/*
 * Wraps the mediation SDK behind AdsManager for banner, interstitial, full-screen and rewarded
 * video ads. Callers take the shared instance, call init with the Activity, banner container and
 * listener, then call initAds. Only when the SDK reports success are the unit IDs stored and each
 * format with a non-null ID loaded. Load callbacks keep the ad in a static field, and the three
 * full-screen kinds also set a ready flag. Show methods attach an interaction listener, pass
 * events on with an AdsType (1 banner, 2 interstitial, 3 full screen, 4 rewarded), and reload
 * after a close or failure.
 */
package com.briviro.channel.game.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.briviro.channel.game.callback.ads.AdsListener;
import com.briviro.channel.game.callback.ads.AdsManager;
import com.briviro.channel.game.callback.ads.AdsType;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.List;

public class AdManagerImpl implements AdsManager {
    /**
     * Volatile so the double-checked lock in getInstance cannot hand another thread a partly built
     * object.
     */
    private static volatile AdManagerImpl instance;

    /**
     * Set only by init and read by every load and show method, so init must run before initAds or
     * any load.
     */
    private Activity mActivity;
    private AdsListener mAdsListener;
    private FrameLayout mBannerView;

    /**
     * Loader and loaded ad for each format are static, so any AdManagerImpl object shares them; a
     * null loaded ad is what each show method treats as nothing to show.
     */
    public static MMAdBanner mAdBanner;
    public static MMBannerAd mBannerAd;

    public static MMAdRewardVideo mAdRewardVideo;
    public static MMRewardVideoAd mRewardVideoAd;

    public static MMAdFullScreenInterstitial mAdInterstitial;
    public static MMFullScreenInterstitialAd mInterstitialAd;

    /**
     * Full screen uses the same SDK classes as the interstitial but its own unit ID, loader and
     * ad, so the two formats load and show independently.
     */
    public static MMAdFullScreenInterstitial mAdFullScreen;
    public static MMFullScreenInterstitialAd mFullScreenAd;

    /**
     * Ready flags turn true on load success and false when an ad is shown, fails to show or fails
     * to load. Banner has no flag; its readiness is mBannerAd being non-null.
     */
    public boolean interstitialReady = false;
    public boolean fullScreenReady = false;
    public boolean rewardedReady = false;

    /**
     * These stay null until the SDK init success callback assigns them, so a load called earlier
     * passes a null unit ID to the SDK.
     */
    private String channelBannerID;
    private String channelInterstitialID;
    private String channelFullScreenID;
    private String channelRewardedID;

    /**
     * The unlocked check skips the lock once the instance exists, and the second check inside the
     * lock stops two threads that both saw null from each creating one.
     */
    public static AdManagerImpl getInstance() {
        if (null == instance) {
            synchronized (AdManagerImpl.class) {
                if (null == instance) {
                    instance = new AdManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Activity activity, FrameLayout frameLayout, AdsListener adsListener) {
        // Only stores references and loads nothing; mBannerView later hosts the banner and is
        // emptied by closeBanner, so it must not be null.
        mActivity = activity;
        mBannerView = frameLayout;
        mAdsListener = adsListener;
    }

    @Override
    public void initAds(String appid, String appkey, final String bannerID, final String interstitialID, final String fullscreenID, final String rewardedID) {
        try {
            Log("AppID --> " + appid);
            Log("AppKey --> " + appkey);
            // Initialization is asynchronous: IDs are assigned and loads started only in
            // onSuccess, so a show called right after initAds returns may find no ad.
            MiMoNewSdk.init(mActivity, appid, appkey, new MIMOAdSdkConfig.Builder().setDebug(false).build(), new IMediationConfigInitListener() {
                @Override
                public void onSuccess() {
                    Log("小米广告SDK初始化成功");
                    // Each ID is stored before its null check, so a null ID leaves that format
                    // unloaded and its show method reports a load failure to the listener.
                    channelBannerID = bannerID;
                    Log("BannerID --> " + channelBannerID);
                    if (channelBannerID != null)
                        bannerLoad();
                    channelInterstitialID = interstitialID;
                    Log("InstenerID --> " + channelInterstitialID);
                    if (channelInterstitialID != null)
                        interstitialLoad();
                    channelFullScreenID = fullscreenID;
                    Log("FullScreenID --> " + channelFullScreenID);
                    if (channelFullScreenID != null)
                        fullScreenLoad();
                    channelRewardedID = rewardedID;
                    Log("RewardedID --> " + channelRewardedID);
                    if (channelRewardedID != null)
                        rewardedLoad();

                }

                @Override
                public void onFailed(int i) {
                    // Failure is only logged; the listener gets no callback and no format is
                    // loaded.
                    Log("小米广告SDK初始化失败，错误码：" + i);
                }
            });
        } catch (Exception e) {
            // Any exception inside the try is logged and swallowed, leaving every ad unloaded and
            // no listener callback made.
            Log("小米广告SDK初始化失败，发生异常：" + e.getMessage());
        }
    }

    @Override
    public void bannerLoad() {
        final AdsType adsType = new AdsType();
        adsType.setAdsTypeID(1);
        // Every load builds a new loader and calls onCreate, replacing the static reference.
        mAdBanner = new MMAdBanner(mActivity, channelBannerID);
        mAdBanner.onCreate();
        // Requests a 640x320 image drawn into a 300x45 view inside the FrameLayout passed to init.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 300;
        adConfig.viewHeight = 45;
        adConfig.setBannerContainer(mBannerView); //容器
        adConfig.setBannerActivity(mActivity);
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // An empty or null list is a failed load, not a ready banner.
                if (list != null && list.size() > 0) {
                    // Only the first banner in the list is kept; any others are ignored.
                    mBannerAd = list.get(0);
                    mAdsListener.onAdLoadReady(adsType);
                } else {
                    Log(adsType.getAdsTypeName() + "广告加载失败，加载到的广告个数为0");
                    mAdsListener.bannerLoadFail();
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                Log(adsType.getAdsTypeName() + "广告加载失败，错误码<" + mmAdError.errorCode + ">，错误值<" + mmAdError.errorMessage + ">");

                // No retry is scheduled here; the next banner load happens only when closeBanner
                // runs or bannerLoad is called again.
                mAdsListener.bannerLoadFail();
            }
        });
    }

    @Override
    public void showBanner() {
        final AdsType adsType = new AdsType();
        adsType.setAdsTypeID(1);
        // The guard tests the loaded ad itself; without one the listener gets bannerLoadFail
        // instead of a show.
        if (mBannerAd != null) {
            mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                @Override
                public void onAdShow() {
                    mAdsListener.onAdShow(adsType);
                }

                @Override
                public void onAdClicked() {
                    mAdsListener.onAdClicked(adsType);
                }

                @Override
                public void onAdDismissed() {
                    // Close is reported first, then closeBanner destroys this banner and starts
                    // loading the next one.
                    mAdsListener.onAdClose(adsType);
                    closeBanner();
                }

                @Override
                public void onAdRenderFail(int i, String s) {
                    // A render failure reports bannerLoadFail but keeps mBannerAd, so a later
                    // showBanner tries the same ad again.
                    mAdsListener.bannerLoadFail();
                }
            });
        } else {
            mAdsListener.bannerLoadFail();
        }
    }

    @Override
    public void closeBanner() {
        // Destroys and clears the current banner if any, empties the container, and then always
        // starts a fresh load, even when no banner was showing.
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        mBannerView.removeAllViews();
        bannerLoad();
    }

    @Override
    public void interstitialLoad() {
        final AdsType adsType = new AdsType();
        adsType.setAdsTypeID(2);
        // A new loader replaces the static one on each load, so the previous loader is no longer
        // referenced here.
        mAdInterstitial = new MMAdFullScreenInterstitial(mActivity, channelInterstitialID);
        mAdInterstitial.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        // 支持deepLink
        adConfig.supportDeeplink = true;
        // 图片尺寸 540*960
        adConfig.imageWidth = 540;
        adConfig.imageHeight = 960;
        // show容器大小
        adConfig.viewWidth = 540;
        adConfig.viewHeight = 960;
        // 传入展示用的Activity
        adConfig.setInsertActivity(mActivity);

        mAdInterstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd fullScreenAd) {
                // The ad is stored before the flag is set and the listener told, so a show started
                // from onAdLoadReady finds it.
                mInterstitialAd = fullScreenAd;
                interstitialReady = true;
                mAdsListener.onAdLoadReady(adsType);
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                Log(adsType.getAdsTypeName() + "广告加载失败，错误码<" + mmAdError.errorCode + ">，错误值<" + mmAdError.errorMessage + ">");
                interstitialReady = false;
                mAdsListener.interstitialLoadFail();
            }
        });

    }

    @Override
    public boolean isInterstitialAdReady() {
        // Reports the flag, not the ad reference; after onAdShown and before onAdClosed the flag
        // is false while mInterstitialAd is still set.
        return interstitialReady;
    }

    @Override
    public void showInterstitialAd() {
        final AdsType adsType = new AdsType();
        adsType.setAdsTypeID(2);
        if (mInterstitialAd != null) {
            // The interaction listener is attached before showAd so the shown, close and
            // render-fail callbacks reach this object.
            mInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    mAdsListener.onAdShow(adsType);
                    interstitialReady = false;
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    mAdsListener.onAdClicked(adsType);
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                    mAdsListener.onFullScreenCompleted(adsType);
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    mAdsListener.onAdClose(adsType);
                    // Closing grants reward code 1; the full-screen close grants 2, and rewarded
                    // video grants 3 from its reward callback instead of on close.
                    mAdsListener.grantReward(1);
                    // Both references are cleared before reloading, so a show during the reload
                    // reports interstitialLoadFail rather than reusing the closed ad.
                    mAdInterstitial = null;
                    mInterstitialAd = null;
                    mmFullScreenInterstitialAd.onDestroy();
                    interstitialLoad();
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                    mAdsListener.onAdsSkipped(adsType);
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errorCode, String errorMsg) {
                    Log(adsType.getAdsTypeName() + "广告加载失败，错误码<" + errorCode + ">，错误值<" + errorMsg + ">");
                    mAdsListener.interstitialLoadFail();
                    // The failed ad is dropped and a replacement loaded, as after a close.
                    interstitialReady = false;
                    mInterstitialAd = null;
                    mmFullScreenInterstitialAd.onDestroy();
                    interstitialLoad();
                }
            });
            mInterstitialAd.showAd(mActivity);
        } else {
            // With no loaded ad the request ends as a load failure; no load is started here.
            mAdsListener.interstitialLoadFail();
        }
    }

    @Override
    public void fullScreenLoad() {
        final AdsType adsType = new AdsType();
        adsType.setAdsTypeID(3);
        // Follows interstitialLoad step for step but uses the full-screen unit ID, AdsType 3, its
        // own static fields and fullScreenReady.
        mAdFullScreen = new MMAdFullScreenInterstitial(mActivity, channelFullScreenID);
        mAdFullScreen.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        // 支持deepLink
        adConfig.supportDeeplink = true;
        // 图片尺寸 540*960
        adConfig.imageWidth = 540;
        adConfig.imageHeight = 960;
        // show容器大小
        adConfig.viewWidth = 540;
        adConfig.viewHeight = 960;
        // 传入展示用的Activity
        adConfig.setInsertActivity(mActivity);

        mAdFullScreen.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd fullScreenAd) {
                mFullScreenAd = fullScreenAd;
                fullScreenReady = true;
                mAdsListener.onAdLoadReady(adsType);
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                Log(adsType.getAdsTypeName() + "广告加载失败，错误码<" + mmAdError.errorCode + ">，错误值<" + mmAdError.errorMessage + ">");
                fullScreenReady = false;
                mAdsListener.fullScreenLoadFail();
            }
        });
    }

    @Override
    public boolean isFullScreenAdReady() {
        return fullScreenReady;
    }

    @Override
    public void showFullScreenAd() {
        final AdsType adsType = new AdsType();
        adsType.setAdsTypeID(3);
        if (mFullScreenAd != null) {
            mFullScreenAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    mAdsListener.onAdShow(adsType);
                    fullScreenReady = false;
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    mAdsListener.onAdClicked(adsType);
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                    mAdsListener.onFullScreenCompleted(adsType);
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    mAdsListener.onAdClose(adsType);
                    // Closing grants reward code 2.
                    mAdsListener.grantReward(2);
                    // Clearing both references before fullScreenLoad makes any show during the
                    // reload take the no-ad branch.
                    mAdFullScreen = null;
                    mFullScreenAd = null;
                    mmFullScreenInterstitialAd.onDestroy();
                    fullScreenLoad();
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                    mAdsListener.onAdsSkipped(adsType);
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errorCode, String errorMsg) {
                    Log(adsType.getAdsTypeName() + "广告加载失败，错误码<" + errorCode + ">，错误值<" + errorMsg + ">");
                    mAdsListener.fullScreenLoadFail();
                    fullScreenReady = false;
                    // As in the interstitial path, the failed ad is dropped and a replacement is
                    // loaded; mAdFullScreen is left for fullScreenLoad to replace.
                    mFullScreenAd = null;
                    mmFullScreenInterstitialAd.onDestroy();
                    fullScreenLoad();
                }
            });
            mFullScreenAd.showAd(mActivity);
        } else {
            mAdsListener.fullScreenLoadFail();
        }
    }

    @Override
    public void rewardedLoad() {
        final AdsType adsType = new AdsType();
        adsType.setAdsTypeID(4);
        // Same pattern as the other formats: a new loader per load, replacing the static
        // reference.
        mAdRewardVideo = new MMAdRewardVideo(mActivity, channelRewardedID);
        mAdRewardVideo.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // 图片尺寸 1080*1920
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        // show容器大小
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // 奖励信息
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(mActivity);
        mAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
                // Stored before the flag and listener call so a show started from onAdLoadReady
                // finds the ad.
                mRewardVideoAd = rewardVideoAd;
                rewardedReady = true;
                mAdsListener.onAdLoadReady(adsType);
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                Log(adsType.getAdsTypeName() + "广告加载失败，错误码<" + mmAdError.errorCode + ">，错误值<" + mmAdError.errorMessage + ">");
                rewardedReady = false;
                mAdsListener.rewardedLoadFail();
            }
        });
    }

    @Override
    public boolean isRewardedVideoAdReady() {
        return rewardedReady;
    }

    @Override
    public void showRewardedVideoAd() {
        final AdsType adsType = new AdsType();
        adsType.setAdsTypeID(4);
        if (mRewardVideoAd != null) {
            mRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd rewardVideoAd) {
                    mAdsListener.onAdShow(adsType);
                    rewardedReady = false;
                }

                @Override
                public void onAdClicked(MMRewardVideoAd rewardVideoAd) {
                    mAdsListener.onAdClicked(adsType);
                }

                @Override
                public void onAdError(MMRewardVideoAd rewardVideoAd, MMAdError mmAdError) {
                    Log(adsType.getAdsTypeName() + "广告展示，错误码<" + mmAdError.errorCode + ">，错误值<" + mmAdError.errorMessage + ">");
                    // A display error reports rewardedLoadFail and starts a new load;
                    // mRewardVideoAd is not cleared here, and a successful reload replaces it.
                    mAdsListener.rewardedLoadFail();
                    rewardedReady = false;
                    rewardedLoad();
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd rewardVideoAd) {
                    mAdsListener.onRewardedCompleted(adsType);
                }

                @Override
                public void onAdClosed(MMRewardVideoAd rewardVideoAd) {
                    mAdsListener.onAdClose(adsType);
                    // Destroy goes through the field before it is cleared, so it relies on
                    // mRewardVideoAd still being set when the close arrives.
                    mRewardVideoAd.destroy();
                    mAdRewardVideo = null;
                    mRewardVideoAd = null;
                    rewardedLoad();
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    // The reward is granted when the SDK reports it, not on close, so a closed
                    // video without this callback grants nothing.
                    mAdsListener.grantReward(3);
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd rewardVideoAd) {
                    mAdsListener.onAdsSkipped(adsType);
                }
            });
            mRewardVideoAd.showAd(mActivity);
        } else {
            mAdsListener.rewardedLoadFail();
        }
    }

    @Override
    public void showSplashAd() {
        // No splash format is loaded; a splash request shows the interstitial only when its flag
        // is set and otherwise just logs.
        if (interstitialReady) {
            showInterstitialAd();
        } else {
            Log("小米闪屏<插屏>未准备就绪");
        }
    }

    @Override
    public void exit() {
        // Releases each ad that is currently loaded; the loaders, references and ready flags are
        // left as they are.
        if (mBannerAd != null)
            mBannerAd.destroy();
        if (mInterstitialAd != null)
            mInterstitialAd.onDestroy();
        if (mFullScreenAd != null)
            mFullScreenAd.onDestroy();
        if (mRewardVideoAd != null)
            mRewardVideoAd.destroy();
    }

    private void Log(String log) {
        // Writes to standard output with a fixed class prefix.
        System.out.println("AdManagerImpl------:" + log);
    }
}
