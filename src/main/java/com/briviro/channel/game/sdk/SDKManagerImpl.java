/*
 * Adapts the Xiaomi game center SDK (MiCommplatform) to the SDKManager interface through a lazily
 * created singleton. init stores the activity and both listeners and reports success at once, with
 * no platform call. login runs the platform login and turns its result code into loginSuccess or
 * loginFail calls. exit hands off to the platform exit call and kills the process when it reports
 * 10001. init must run before login or exit, since both use the stored activity and login also
 * uses the stored login listener.
 */
package com.briviro.channel.game.sdk;

import android.app.Activity;
import android.os.Process;

import com.briviro.channel.game.callback.sdk.SDKListener;
import com.briviro.channel.game.callback.sdk.SDKLoginListener;
import com.briviro.channel.game.callback.sdk.SDKManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class SDKManagerImpl implements SDKManager {

    private Activity mActivity;
    private SDKListener mSDKListener;//初始化回调
    private SDKLoginListener mSDKLoginListener;//登录回调
    //单例模式（双重校验锁）
    public static SDKManagerImpl getInstance() {
        // The field is volatile, so this unlocked first read sees a fully built instance. The
        // second check inside the lock stops two threads from each creating one.
        if (mInstance == null) {
            synchronized (SDKManagerImpl.class) {
                if (mInstance == null) {
                    mInstance = new SDKManagerImpl();
                }
            }
        }
        return mInstance;
    }

    private volatile static SDKManagerImpl mInstance;

    @Override
    public void init(Activity mActivity, String appid,String appkey, SDKListener mSDKListener,SDKLoginListener mSDKLoginListener) {
        this.mActivity = mActivity;
        this.mSDKListener = mSDKListener;
        this.mSDKLoginListener = mSDKLoginListener;
        // Runs synchronously right after the listeners are stored, so a listener may call login
        // from inside initSuccess.
        mSDKListener.initSuccess();// 初始化成功回调
    }

    @Override
    public void login() {
        // onUserAgreed is sent to the platform before every miLogin call.
        MiCommplatform.getInstance().onUserAgreed(mActivity);
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                // Code 0 passes the account uid to loginSuccess, -12 reports loginFail(1), and
                // -18006 sends no callback at all. -102 and every other code report loginFail(2).
                switch (code) {
                    case 0:
                        mSDKLoginListener.loginSuccess(miAccountInfo.getUid());//登录成功回调
                        break;
                    case -12:
                        mSDKLoginListener.loginFail(1);
                        break;
                    case -18006:
                        break;
                    case -102:
                        mSDKLoginListener.loginFail(2);
                        break;
                    default:
                        //登录失败
                        mSDKLoginListener.loginFail(2);
                        break;
                }
            }
        });
    }
    @Override
    public void exit() {
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Any other code returns without action and leaves the app running.
                if (code == 10001) {
                    //结束当前进程
                    Process.killProcess(Process.myPid());
                }
            }
        });
    }
}
