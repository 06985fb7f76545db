/*
 * Shows one image splash: show has the subclass load its image into the shared image view, then on
 * success fades the shared layout in, holds it and fades it out, calling the listener when the
 * animation ends; on load failure it calls the listener at once. That listener call is the only
 * signal the caller gets to move on.
 */
package com.briviro.channel.game.plugin.splash;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public abstract class DTBaseImageSplash implements DTSplash {

    private ImageView mImageView;
    private View mLayout;

    public DTBaseImageSplash(View mLayout, ImageView mImageView) {
        this.mImageView = mImageView;
        this.mLayout = mLayout;
    }

    @Override
    public void show(final Activity activity, final DTSplashListener listener) {
        loadImage(activity, mImageView, new LoadSplashCallback() {
            @Override
            public void onLoadSuccess() {
                showSplash(activity, listener);

            }

            @Override
            public void onLoadFailed() {
                listener.onFinish();
            }
        });

    }

    public void showSplash(final Activity activity, final DTSplashListener listener) {
        Animation ani = genAnimation();
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hide the layout once the fade-out ends; with no fillAfter set, the alpha would
                // return to its normal value after the animation.
                mLayout.setVisibility(View.INVISIBLE);
                listener.onFinish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mLayout.startAnimation(ani);
    }

    /**
     * Timeline, 2000 ms in all: fade in over 0 to 500 ms, hold until 1500 ms, fade out over 1500
     * to 2000 ms. AnimationSet(false) lets each child keep its own interpolator.
     */
    public Animation genAnimation() {
        AlphaAnimation alphaIn = new AlphaAnimation(0.0f, 1.0f);
        alphaIn.setInterpolator(new DecelerateInterpolator());
        alphaIn.setDuration(500);
        AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);
        alphaOut.setInterpolator(new AccelerateInterpolator());
        alphaOut.setStartOffset(1500);
        alphaOut.setDuration(500);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaIn);
        animationSet.addAnimation(alphaOut);
        return animationSet;
    }

    /**
     * Implementations report through exactly one callback method; if neither is called, the
     * listener never fires and the sequence stalls.
     */
    public abstract void loadImage(final Activity activity, final ImageView imageView, final LoadSplashCallback loader);

    public interface LoadSplashCallback {
        void onLoadSuccess();

        void onLoadFailed();
    }

}
