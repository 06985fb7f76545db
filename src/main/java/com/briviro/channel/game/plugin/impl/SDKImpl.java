/*
 * Connects the game to a channel SDK manager found by reflection and drives its login flow.
 * sdkImplInit stores the activity, obtains SDKManagerImpl's singleton and passes this object as
 * both the init and the login listener, along with the app id and key from Parameter. A successful
 * init starts login at once. A failed login posts a dialog to the UI thread whose buttons either
 * retry login or call exit.
 */
package com.briviro.channel.game.plugin.impl;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.briviro.channel.game.callback.pack.Parameter;
import com.briviro.channel.game.callback.sdk.SDKListener;
import com.briviro.channel.game.callback.sdk.SDKLoginListener;
import com.briviro.channel.game.callback.sdk.SDKManager;
import com.briviro.channel.game.plugin.R;

import java.lang.reflect.Method;

/**
 * Singleton wrapper that reaches the channel SDK manager by reflection, like TDImpl. Logs in as
 * soon as init succeeds, and offers to log in again or exit when a login fails.
 */
public class SDKImpl implements SDKListener, SDKLoginListener {
    private static volatile SDKImpl mInstance = null;
    private SDKManager mSDKManager;
    private Activity mActivity;

    public static SDKImpl getInstance() {
        if (mInstance == null) {
            synchronized (SDKImpl.class) {
                if (mInstance == null) {
                    mInstance = new SDKImpl();
                }
            }
        }
        return mInstance;
    }

    public void sdkImplInit(final Activity activity) {
        try {
            mActivity = activity;
            Class clazz = Class.forName("com.briviro.channel.game.sdk.SDKManagerImpl");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            mSDKManager = (SDKManager) getInstance.invoke(null);
            // The manager is stored before init is called, so an exception thrown by init still
            // leaves it non-null for login and exit.
            mSDKManager.init(mActivity, Parameter.getSDKAppID(activity), Parameter.getSDKAppKey(activity), this, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void login() {
        if (mSDKManager != null) {
            mSDKManager.login();
        }
    }

    public void exit() {
        if (mSDKManager != null) {
            mSDKManager.exit();
        }
    }

    @Override
    public void initSuccess() {
        Log("联运SDK初始化成功");
        // In this class, login starts only here and from the dialog's retry button.
        login();
    }

    @Override
    public void initFail(String msg) {
        Log("联运SDK初始化失败：" + msg);
    }

    @Override
    public void loginSuccess(String msg) {
        Log("登录成功：" + msg);
    }

    /**
     * errCode 1 is a cancelled login, 2 a failed one.
     */
    @Override
    public void loginFail(final int errCode) {
        Log("登录失败：" + errCode);
        // Posted to the UI thread because views and dialogs must be created there, whatever thread
        // delivers this callback.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAgainLoginDialog(errCode);
            }
        });
    }

    private void showAgainLoginDialog(int errCode) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.aiya_channel_again_login, null);
        TextView message = view.findViewById(R.id.login_message);
        // Only errCode 1 selects the cancel message; any other code, not just 2, gets the retry
        // message.
        message.setText(errCode == 1 ? "您已取消登录，请登录后进入游戏" : "登录失败，请重新登录");
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Non-cancelable, so back presses and outside taps cannot dismiss it; the player has to
        // retry or exit.
        dialog.setCancelable(false);
        view.findViewById(R.id.login_fail_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                login();
            }
        });
        view.findViewById(R.id.login_fail_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit button calls exit without dismissing the dialog.
                exit();
            }
        });
        dialog.show();
    }

    private void Log(String msg) {
        System.out.println("SDKImpl------:" + msg);
    }
}
