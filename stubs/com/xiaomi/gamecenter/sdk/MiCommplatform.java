/*
 * Stand-in for the Xiaomi game-center SDK, which can't be had here: only the members
 * SDKManagerImpl calls. See MiCommplatform for how login and exit answer.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * No account service runs here: miLogin answers the result the caller set beforehand, "not signed
 * in" (-102) when none was set; miAppExit answers the caller's choice, exit (10001) by default.
 */
public class MiCommplatform {
    public static final int LOGIN_NOT_SIGNED_IN = -102;
    public static final int EXIT_CONFIRMED = 10001;

    private static MiCommplatform instance;

    private int loginCode = LOGIN_NOT_SIGNED_IN;
    private MiAccountInfo account;
    private int exitCode = EXIT_CONFIRMED;
    private boolean userAgreed;
    private int loginCount;
    private int exitCount;

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    /** What the next logins answer. */
    public void setLoginResult(int code, MiAccountInfo account) {
        this.loginCode = code;
        this.account = account;
    }

    /** What the next exits answer. */
    public void setExitCode(int code) {
        this.exitCode = code;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        loginCount++;
        System.out.println("MiCommplatform------:miLogin " + loginCode);
        listener.finishLoginProcess(loginCode, account);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        exitCount++;
        System.out.println("MiCommplatform------:miAppExit " + exitCode);
        listener.onExit(exitCode);
    }

    public boolean isUserAgreed() {
        return userAgreed;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public int getExitCount() {
        return exitCount;
    }
}
