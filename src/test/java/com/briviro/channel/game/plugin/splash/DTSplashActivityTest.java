/*
 * Plays DTSplashActivity through two subclasses that count their onSplashStop calls. One has no
 * images, and the other's loadImag override always passes a single named image from the splash
 * folder. play builds the activity and idles the main looper until the first stop, so the
 * assertions run after the splash has ended.
 */
package com.briviro.channel.game.plugin.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.briviro.channel.game.GameTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** DTSplashActivity as another game subclasses it. */
@RunWith(RobolectricTestRunner.class)
public class DTSplashActivityTest {

    public static class PlainSplash extends DTSplashActivity {
        int stops;

        @Override
        public int getBackgroundColor() {
            return Color.BLACK;
        }

        @Override
        public void onSplashStop() {
            stops++;
        }
    }

    /** A game that names its own splash images in the splash folder. */
    public static class ImageSplash extends PlainSplash {
        @Override
        public void loadImag(Object[] list, int index, String resourceIdPrefix, RelativeLayout.LayoutParams params) {
            // Replaces whatever list the base class passes with one file name, keeping its index,
            // prefix and layout params.
            super.loadImag(new Object[]{"vertical_img_1.png"}, index, resourceIdPrefix, params);
        }
    }

    private static <T extends PlainSplash> ActivityController<T> play(Class<T> type) {
        final ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        GameTestSupport.idleUntil(() -> controller.get().stops > 0);
        return controller;
    }

    @Test
    public void aSubclassPlaysItsImagesThenStopsOnceEvenWhenResumedAgain() {
        ActivityController<ImageSplash> controller = play(ImageSplash.class);
        assertNotNull(controller.get().mImageView.getDrawable());
        // A pause and resume after the splash has ended must not play it again or call
        // onSplashStop a second time.
        controller.pause().resume();
        GameTestSupport.idleFor(1000);
        assertEquals(1, controller.get().stops);
    }

    @Test
    public void withoutImagesTheSplashStopsOnce() {
        PlainSplash splash = play(PlainSplash.class).get();
        // With no images nothing is set on the image view, yet the splash still ends, once.
        assertNull(splash.mImageView.getDrawable());
        assertEquals(1, splash.stops);
    }
}
