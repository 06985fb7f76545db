/*
 * Receives the SDK initialization result: success, or failure with a message.
 */
package com.briviro.channel.game.callback.sdk;

public interface SDKListener {

    public void initSuccess();

    public void initFail(String msg);

}
