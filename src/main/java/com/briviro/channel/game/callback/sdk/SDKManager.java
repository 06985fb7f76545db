/*
 * Contract for the joint-operation SDK plugin: init with app ID, key and listeners, then login or
 * exit.
 */
package com.briviro.channel.game.callback.sdk;

import android.app.Activity;

/**
 * 联运SDK控制类
 */
public interface SDKManager {

    public void init(Activity activity, String appid, String appkey, SDKListener listener, SDKLoginListener loginListener);

    public void login();

    public void exit();


}
