/*
 * Unity-facing activity that bridges calls from the game to optional plugins for TD event
 * reporting, the joint-operation SDK and ads. In onCreate it records itself as the shared instance
 * and takes the current Unity activity. It then initializes each plugin's wrapper singleton
 * (TDImpl, SDKImpl, AdsImpl), but only if that plugin's implementation class can be loaded. Many
 * public methods then forward to those wrappers, while others read assets, vibrate or fall back to
 * the Android ID. Methods that use mActivity expect onCreate to have run; before that, getInstance
 * yields an instance whose mActivity is null.
 */
package com.briviro.channel.game.plugin;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;

import com.briviro.channel.game.callback.ads.BannerLoadState;
import com.briviro.channel.game.callback.pack.Parameter;
import com.briviro.channel.game.plugin.impl.AdsImpl;
import com.briviro.channel.game.plugin.impl.GameUnityActivity;
import com.briviro.channel.game.plugin.impl.SDKImpl;
import com.briviro.channel.game.plugin.impl.TDImpl;
import com.briviro.channel.game.plugin.reward.UnityGame;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends GameUnityActivity {


    /**
     * Used by the plugin wrappers, the parameter reads, asset reads and the Android ID lookup. It
     * is set from UnityPlayer.currentActivity in onCreate and stays null on an instance the system
     * never created.
     */
    public Activity mActivity = null;

    private static volatile GameActivity mInstance;

    /**
     * The started activity registers itself in onCreate; before that an unstarted instance is
     * created lazily.
     */
    public static GameActivity getInstance() {
        // Double-checked locking on the volatile field: the unlocked read is the fast path, and
        // the second check inside the lock keeps two threads from both creating an instance.
        if (mInstance == null) {
            synchronized (GameActivity.class) {
                if (mInstance == null) {
                    mInstance = new GameActivity();
                }
            }
        }
        return mInstance;
    }

    public static boolean isAndroidSplashBug = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces any lazily created instance, so later getInstance calls reach this started
        // activity.
        mInstance = this;
        mActivity = UnityPlayer.currentActivity;
        try {
            // Class.forName only probes whether the TD plugin is packaged, and its wrapper is
            // initialized only when the probe succeeds. A missing plugin is logged and skipped, so
            // the remaining plugins still start.
            Class.forName("com.briviro.channel.game.talkingdata.TDManagerImpl");
            TDImpl.getInstance().tdImplInit(mActivity);
        } catch (ClassNotFoundException e) {
            Log("当前不包含TD-SDK插件");
        }

        try {
            Class.forName("com.briviro.channel.game.sdk.SDKManagerImpl");
            SDKImpl.getInstance().sdkImplInit(mActivity);
        } catch (ClassNotFoundException e) {
            Log("当前不包含联运SDK插件");
        }

        try {
            Class.forName("com.briviro.channel.game.ads.AdManagerImpl");
            // The ad plugin also receives mRl; isBannerAdShown later reads this same container's
            // child count.
            AdsImpl.getInstance().adsImplInit(mActivity, mRl);
        } catch (ClassNotFoundException e) {
            Log("当前不包含广告SDK插件");
        }

    }

    //将Unity传来的奖励回调信息交给广告插件
    public void rewardUnityGame(String className, String methodName, String value) {
        try {
            Class.forName("com.briviro.channel.game.ads.AdManagerImpl");
            // The three strings are wrapped in a UnityGame and forwarded only when the ad plugin
            // class is present; otherwise a message is logged and the call is dropped.
            UnityGame unityGame = new UnityGame();
            unityGame.setClassName(className);
            unityGame.setMethodName(methodName);
            unityGame.setValue(value);
            AdsImpl.getInstance().rewardUnityGame(unityGame);

        } catch (ClassNotFoundException e) {
            Log("当前不包含广告SDK插件，无法将Unity传递来的信息传给广告SDK插件。");
        }
    }

    public void initAds() {
        AdsImpl.getInstance().initAds();
    }

    //    调出广告
    public void showBannerAd() {
        // These ad calls go straight to AdsImpl, without the plugin probe that onCreate uses.
        AdsImpl.getInstance().showBanner();
    }

    //    关闭广告
    public void closeBannerAd() {
        AdsImpl.getInstance().closeBanner();
    }

    /**
     * 首次加载成功后延迟firstTime毫秒展示横幅，用户关闭后按配置的秒数再次展示
     *
     * @param firstTime 首次展示的延迟毫秒数
     */
    public void timeBanner(Long firstTime) {

        // The configured limit is read as whole seconds, so "30" gives 30 * 1000 = 30000 ms.
        // Long.parseLong runs before the try, so a missing or non-numeric value throws to the
        // caller.
        String timeStr = Parameter.getLimitShowBanner(mActivity);
        final Long userCloseTime = Long.parseLong(timeStr) * 1000;

        try {
            // Registering the callback only arms the timers; the ad plugin decides when
            // loadSuccess and userClose fire.
            AdsImpl.getInstance().setBannerCallBack(new BannerLoadState() {
                @Override
                public void loadSuccess() {
                    // isFirst is static, so only the first successful load in the process
                    // schedules the delayed show, even across repeated timeBanner calls. Later
                    // loads do nothing here.
                    if (isFirst) {
                        isFirst = false;
                        final Timer timer = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                // showBanner runs on the Timer's background thread, not on the UI
                                // thread.
                                AdsImpl.getInstance().showBanner();
                                timer.cancel();
                            }
                        };
                        // firstTime is in milliseconds; 5000 shows the banner five seconds after
                        // the first successful load.
                        timer.schedule(task, firstTime);
                    }
                }

                @Override
                public void userClose() {
                    // Every user close starts a fresh one-shot timer, so the banner reappears
                    // userCloseTime after each close, such as 30000 ms for a limit of 30.
                    final Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            AdsImpl.getInstance().showBanner();
                            // The one task is done; this ends the timer's thread.
                            timer.cancel();
                        }
                    };
                    timer.schedule(task, userCloseTime);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //是否Banner广告已显示
    public boolean isBannerAdShown() {
        // Any child view in mRl counts as a shown banner; without a container the result is false.
        if (mRl == null) {
            return false;
        }
        return mRl.getChildCount() > 0;
    }

    //插屏
    public boolean isInterstitialAdReady() {
        return AdsImpl.getInstance().isInterstitialAdReady();
    }

    public void showInterstitialAd() {
        AdsImpl.getInstance().showInterstitialAd();
    }

    //全屏
    public boolean isFullScreenAdReady() {
        return AdsImpl.getInstance().isFullScreenAdReady();
    }

    public void showFullScreenAd() {
        AdsImpl.getInstance().showFullScreenAd();
    }

    //激励
    public boolean isRewardedVideoAdReady() {
        return AdsImpl.getInstance().isRewardedVideoAdReady();
    }

    public void showRewardedVideoAd() {
        AdsImpl.getInstance().showRewardedVideoAd();
    }

    public void show() {
    }

    public void showNativeAd(String role, int price) {
    }

    public void hideNativeAd(String role, int price) {
    }

    public void refresh() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each return to this activity after it was stopped shows a splash ad; the first launch
        // does not pass through onRestart.
        AdsImpl.getInstance().showSplashAd();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back press shuts down the ad plugin and then the SDK. The key still reaches super, so
        // the default back handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AdsImpl.getInstance().exitAds();
            SDKImpl.getInstance().exit();
        }

        return super.onKeyDown(keyCode, event);
    }

    public void refreshActivity() {
    }

    public void removeSlash() {

    }

    public void initProducts(String productIds) {
    }

    /**
     * 判断是否去广告
     *
     * @return
     */
    public boolean isNoAdsEnabled() {
        return false;
    }

    public boolean isPackageInstalled(String packageName) {
        return false;
    }

    public String getAssetsJson(String jsonName) {

        // Without mActivity, as on an instance from getInstance that the system never created, no
        // asset is read and "{}" is returned.
        if (mActivity != null) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                AssetManager assetManager = mActivity.getAssets();
                // Reads the asset as UTF-8 and joins trimmed lines without separators, so the
                // lines "{ " and "  \"a\":1}" become {"a":1}. Any open or read failure is logged
                // and falls through to "{}".
                BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(jsonName), "utf-8"));
                String line = "";
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line.trim());
                }
                bf.close();
                return stringBuilder.toString();
            } catch (Exception e) {
                Log("读取Assets文件 <" + jsonName + "> 失败 ：" + e.getMessage());
            }
        }
        return "{}";
    }

    public String getInfo() {
        // Yields the bundled channel info JSON, or "{}" when it cannot be read.
        return getAssetsJson("unity_channel_info.json");
    }

    /**
     * Static, so all instances share it; the first banner load clears it, and nothing in this
     * class sets it back.
     */
    private static boolean isFirst = true;
    /**
     * Cleared before the Android ID read in getPlayerId, so that ID is fetched at most once.
     */
    private boolean isGetAndroidID = true;
    /**
     * The literal string "null" is what getPlayerId returns when the Android ID was never read or
     * its read failed.
     */
    private String androidId = "null";

    private void Log(String msg) {
        // Writes to standard output with a fixed prefix, not to the Android log.
        System.out.println("GameActivity------:" + msg);
    }

    public void customEvent(String eventID, String eventJson) {
        // Forwarded to TDImpl without the TD plugin probe; the mission methods below do the same.
        TDImpl.getInstance().customEvent(eventID, eventJson);
    }

    public void vibrate(int millisecond) {
        // Non-positive durations fall back to 100 ms, so vibrate(0) or vibrate(-5) vibrates for
        // 100 ms.
        if (millisecond <= 0) {
            millisecond = 100;
        }
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // 兼容android8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both branches vibrate once for the given milliseconds; this form uses the device's
            // default strength.
            vibrator.vibrate(VibrationEffect.createOneShot(millisecond,
                    VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millisecond);
        }
    }

    public String getPlayerId() {
        try {
            // With the TD plugin packaged, its player ID is returned; otherwise the
            // ClassNotFoundException path falls back to the Settings.Secure ANDROID_ID.
            Class.forName("com.briviro.channel.game.talkingdata.TDManagerImpl");
            return TDImpl.getInstance().getPlayerId();
        } catch (ClassNotFoundException e) {

            Log("当前不包含TD-SDK插件，返回安卓ID（SSAID）");
            if (mActivity != null) {
                try {
                    if (isGetAndroidID) {//只读取一次
                        // The flag is cleared before the read, so a failed read is not retried,
                        // and later calls keep returning the cached value, "null" included.
                        isGetAndroidID = false;
                        androidId = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                } catch (Exception e1) {
                    Log("获取用户标识失败");
                }
            }
            return androidId;
        }
    }

    public void missionBegin(String s) {
        TDImpl.getInstance().missionBegin(s);
    }

    public void missionComplete(String s) {
        TDImpl.getInstance().missionComplete(s);
    }

    public void missionFail(String s, String s1) {
        TDImpl.getInstance().missionFail(s, s1);
    }
}
