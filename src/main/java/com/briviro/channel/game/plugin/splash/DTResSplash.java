/*
 * Splash from a drawable resource: loadImage sets the image synchronously and reports success
 * straight away, so it always goes on to the fade animation.
 */
package com.briviro.channel.game.plugin.splash;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

public class DTResSplash extends DTBaseImageSplash {
    private int resourceId;


    public DTResSplash(View mLayout, ImageView mImageView, int resourceId) {
        super(mLayout, mImageView);
        this.resourceId = resourceId;

    }

    @Override
    public void loadImage(final Activity activity, final ImageView imageView, final LoadSplashCallback loadSplashCallback) {
        imageView.setImageResource(resourceId);
        loadSplashCallback.onLoadSuccess();
    }
}
