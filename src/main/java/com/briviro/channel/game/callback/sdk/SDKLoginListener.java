/*
 * Receives the login outcome: a message on success, or an error code on failure.
 */
package com.briviro.channel.game.callback.sdk;

public interface SDKLoginListener {

    /**
     * 登录成功回调
     *
     * @param msg 登录返回的信息
     */
    public void loginSuccess(String msg);

    public void loginFail(int errCode);

}
