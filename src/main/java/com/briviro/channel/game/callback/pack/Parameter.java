/*
 * Supplies per-app configuration strings by key: ad display limits, TD IDs, SDK and ad app IDs and
 * keys, and ad slot IDs. Each public getter passes its own method name to getInfo, which resolves
 * it from application meta-data or from the ad plugin. Meta-data values have the SUFFIX marker
 * stripped, and a value left empty counts as missing.
 */
package com.briviro.channel.game.callback.pack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Method;

public class Parameter {

    /**
     * Marker removed from meta-data values before use; "12345yeooii" becomes "12345", and a value
     * that is only the marker becomes null.
     */
    final static String SUFFIX = "yeooii";


    /**
     * 横幅
     */
    public static String getLimitShowBanner(Context context) {
        // The string passed is both the meta-data key and the name of the reflected YAdsTypeInfo
        // getter, so changing it changes both lookups.
        return getInfo("getLimitShowBanner", context);
    }

    /**
     * 插屏
     */
    public static String getLimitShowInterstitial(Context context) {
        return getInfo("getLimitShowInterstitial", context);
    }

    /**
     * 全屏
     */
    public static String getLimitShowFullScreen(Context context) {
        return getInfo("getLimitShowFullScreen", context);
    }

    /**
     * 激励
     */
    public static String getLimitShowRewarded(Context context) {
        return getInfo("getLimitShowRewarded", context);
    }

    /**
     * TD AppID
     */
    public static String getTDAppID(Context context) {
        return getInfo("getTDAppID", context);
    }

    /**
     * TD 渠道ID
     */
    public static String getTDChannelID(Context context) {
        return getInfo("getTDChannelID", context);
    }

    /**
     * 联运SDKAppID
     */
    public static String getSDKAppID(Context context) {
        return getInfo("getSDKAppID", context);
    }

    /**
     * 联运SDKAppKey
     */
    public static String getSDKAppKey(Context context) {
        return getInfo("getSDKAppKey", context);
    }

    public static String getAdsAppID(Context context) {
        return getInfo("getAdsAppID", context);
    }

    public static String getAdsAppKey(Context context) {
        return getInfo("getAdsAppKey", context);
    }

    public static String getAdsSplashID(Context context) {
        return getInfo("getAdsSplashID", context);
    }

    public static String getAdsBannerID(Context context) {
        return getInfo("getAdsBannerID", context);
    }

    public static String getAdsInterstitialID(Context context) {
        return getInfo("getAdsInterstitialID", context);
    }

    public static String getAdsFullScreenID(Context context) {
        return getInfo("getAdsFullScreenID", context);
    }

    public static String getAdsRewardedID(Context context) {
        return getInfo("getAdsRewardedID", context);
    }


    // 优先读取 meta-data，没有时通过反射从广告插件的 YAdsTypeInfo 获取
    private static String getInfo(String method, Context context) {

        String str = readApplicationMetaData(context, method);

        // Only a missing or emptied meta-data value takes the reflective path.
        if (str == null) {
            try {
                Class<?> clazz = Class.forName("com.briviro.channel.game.ads.YAdsTypeInfo");
                // The static getInstance takes a Context, so invoke needs no receiver.
                Method getInstance = clazz.getMethod("getInstance", Object.class);
                // getInstance is invoked statically with the context, and the object it returns is
                // the receiver for the zero-argument getter named by method.
                Object obj = getInstance.invoke(null, context);
                Method get = clazz.getMethod(method);
                Object value = get.invoke(obj);
                // A null getter result makes toString throw; the catch turns that into the same
                // null fallback as a missing class or method.
                return value.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only after a failure, so this returns null.
            return str;
        }
        return str;
    }

    public static String readApplicationMetaData(Context context, String metaKey) {
        String metaData = null;
        try {
            // Any failure here, including a non-String value failing the cast below, is printed
            // and yields null.
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.applicationInfo.metaData;
            if (null != bundle) {
                metaData = (String) bundle.get(metaKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            metaData = null;
        }

        if (metaData != null) {
            // replace removes every occurrence of the marker, not only a trailing one.
            metaData = metaData.replace(SUFFIX, "");

            if (metaData.length() == 0) {
                metaData = null;
            }
        }

        return metaData;

    }


}
