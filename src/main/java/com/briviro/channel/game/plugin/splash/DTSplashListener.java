/*
 * Callback run once a splash, or a whole sequence, has finished.
 */
package com.briviro.channel.game.plugin.splash;

public interface DTSplashListener {
    void onFinish();
}
