/*
 * Stand-in for the TalkingData analytics SDK, which can't be had here: only the members
 * TDManagerImpl calls. Nothing is uploaded; each call is printed and kept in order.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TalkingDataSDK {
    /** Every call received, as the method name followed by its arguments. */
    public static final List<List<Object>> calls = new ArrayList<>();

    public static void init(Context context, String appId, String channelId, String custom) {
        keep("init", appId, channelId, custom);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void onLevelPass(String profileId, String levelId) {
        keep("onLevelPass", profileId, levelId);
    }

    public static void onEvent(Context context, String eventId, double value, Map<String, Object> params) {
        keep("onEvent", eventId, value, params);
    }

    private static void keep(Object... call) {
        System.out.println("TalkingDataSDK------:" + Arrays.toString(call));
        calls.add(Arrays.asList(call));
    }
}
