/*
 * Plays its splashes in insertion order: each splash's finish callback shows the next index, and
 * once the index passes the end the outer listener runs, so an empty sequence finishes at once.
 */
package com.briviro.channel.game.plugin.splash;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class DTSplashSequence {
    private List<DTSplash> list = new ArrayList<>();

    public void add(DTSplash splash) {
        list.add(splash);
    }

    public void show(Activity activity, DTSplashListener listener) {
        show(activity, listener, 0);
    }

    public void show(final Activity activity, final DTSplashListener listener, final int index) {
        if (index >= list.size()) {
            listener.onFinish();
        } else {
            list.get(index).show(activity, new DTSplashListener() {
                @Override
                public void onFinish() {
                    show(activity, listener, index + 1);
                }
            });
        }
    }
}
