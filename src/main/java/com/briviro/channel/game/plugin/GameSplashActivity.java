/*
 * Splash screen that sends the user into the game activity once the inherited splash flow reports
 * its end through onSplashStop. Without a private_show meta-data entry, it first shows the
 * FairPrivacySDK consent dialog; agreement continues, and refusal kills the process. The target
 * activity comes from the hook_activity meta-data class name and defaults to GameActivity.
 * getManifest reads both entries as strings.
 */
package com.briviro.channel.game.plugin;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import com.briviro.channel.game.plugin.splash.SplashActivityImpl;
import com.briviro.channel.game.privacy.FairPrivacySDK;
import com.briviro.channel.game.privacy.callback.FairPrivacyCallBack;

public class GameSplashActivity extends SplashActivityImpl {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getBackgroundColor() {
        return 0;
    }

    @Override
    public void onSplashStop() {
        String showPrivate = getManifest("private_show");

        // Any String or Integer value for private_show, even an empty string, skips the dialog;
        // only an absent key or a value of another type shows it.
        if (showPrivate == null) {
            try {
                FairPrivacySDK.getInstance().showPrivacyDialog(this, new FairPrivacyCallBack() {
                    @Override
                    public void onAgree() {
                        Intent intent = new Intent(GameSplashActivity.this, GameSplashActivity.this.getActivityName());
                        startActivity(intent);
                        // finish removes the splash from the back stack, so Back in the game does
                        // not return here.
                        finish();
                    }

                    @Override
                    public void onRefuse() {
                        // Refusal ends the app's own process at once, rather than only finishing
                        // this activity.
                        Process.killProcess(Process.myPid());
                    }
                });
            } catch (Exception e) {
                // If the dialog cannot be shown, the user is sent on to the game activity as if
                // they had agreed.
                startActivity(new Intent(this, getActivityName()));
                finish();
                e.printStackTrace();
            }
        } else {

            startActivity(new Intent(this, getActivityName()));
            finish();
        }
    }

    public Class getActivityName() {
        // hook_activity must be a fully qualified class name; an unloadable name falls back to
        // GameActivity, like a missing one.
        String activity = getManifest("hook_activity");
        System.out.println("Unity---------aaa:" + activity);
        try {

            if (activity == null) {
                System.out.println("Unity---------aaa:等于空啊");
                return GameActivity.class;
            } else {
                System.out.println("Unity---------aaa:不等于空");
                return Class.forName(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return GameActivity.class;
    }

    public String getManifest(String key) {
        String str = null;
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo mInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle mBundle = mInfo.metaData;
            if (mBundle != null) {
                // Only String and Integer values come back, an Integer such as 1 as "1"; other
                // types and lookup failures give null.
                Object result = mBundle.get(key);
                if (result instanceof String) {
                    str = (String) result;
                } else if (result instanceof Integer) {
                    str = result + "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }
}
