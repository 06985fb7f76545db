/*
 * Receives the result of GetPrivacyURL.GetNetIp: true only when server addresses were accepted.
 */
package com.briviro.channel.game.privacy.callback;

public interface FairServerInitCallBack {
    void onComplete(boolean fair_open);
}
