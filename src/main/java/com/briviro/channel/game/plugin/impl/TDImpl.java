/*
 * Loads a TDManager implementation by reflection from a class name and forwards mission and custom
 * events to it through a lazily created process-wide instance. Either init overload must run
 * first: it stores the activity and manager, taking the app and channel IDs from Parameter or from
 * the caller. The mission and event methods do nothing while no manager has been set.
 */
package com.briviro.channel.game.plugin.impl;

import android.app.Activity;

import com.briviro.channel.game.callback.pack.Parameter;
import com.briviro.channel.game.callback.td.TDManager;

import java.lang.reflect.Method;

public class TDImpl {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile TDImpl mInstance = null;
    private TDManager mTDManager;
    private Activity mActivity;

    public static TDImpl getInstance() {
        if (mInstance == null) {
            synchronized (TDImpl.class){
                if (mInstance == null) {
                    mInstance = new TDImpl();
                }
            }
        }
        return mInstance;
    }

    public void tdImplInit(final Activity activity) {
        try {
            mActivity = activity;
            // A failure before the assignment, such as the class being absent or the cast failing,
            // is caught below and leaves the earlier manager in place (null on a first call).
            Class clazz = Class.forName("com.briviro.channel.game.talkingdata.TDManagerImpl");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            // getInstance is static, so it is invoked with a null receiver.
            mTDManager = (TDManager) getInstance.invoke(null);
            mTDManager.init(mActivity, Parameter.getTDAppID(activity), Parameter.getTDChannelID(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void tdImplInit(final Activity activity, String appId, String channel) {
        try {
            mActivity = activity;
            Class clazz = Class.forName("com.briviro.channel.game.talkingdata.TDManagerImpl");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            mTDManager = (TDManager) getInstance.invoke(null);
            mTDManager.init(mActivity, appId, channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPlayerId() {
        return mTDManager.getPlayerId();
    }

    public void missionBegin(String missionId) {
        if (mTDManager != null) {
            mTDManager.missionBegin(missionId);
        }
    }

    public void missionComplete(String missionId) {
        if (mTDManager != null) {
            mTDManager.missionComplete(missionId);
        }
    }

    public void missionFail(String missionId, String cause) {
        if (mTDManager != null) {
            mTDManager.missionFail(missionId, cause);
        }
    }

    public void customEvent(String eventId, String eventJson) {
        if (mTDManager != null) {
            mTDManager.customEvent(eventId,eventJson);
        }
    }
}
