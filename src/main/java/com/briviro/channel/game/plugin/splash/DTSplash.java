/*
 * One step of a splash sequence, which signals its end through the listener.
 */
package com.briviro.channel.game.plugin.splash;

import android.app.Activity;

public interface DTSplash {
    void show(Activity activity, DTSplashListener listener);
}
