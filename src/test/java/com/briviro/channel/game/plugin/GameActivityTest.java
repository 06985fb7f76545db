/*
 * Checks two GameActivity helpers on a freshly started game: reading a JSON asset back as a single
 * line, with "{}" for a missing file, and how long the device vibrates.
 */
package com.briviro.channel.game.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.briviro.channel.game.GameTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        GameTestSupport.reset();
        game = GameTestSupport.startGame().get();
    }

    @Test
    public void channelInfoIsReadFromTheAssetsAsOneLine() {
        assertEquals("{\"channel\": \"xiaomi\",\"package\": \"com.briviro.wsszks.mi\"}", game.getInfo());
        // A file absent from the assets yields an empty JSON object rather than an error.
        assertEquals("{}", game.getAssetsJson("missing.json"));
    }

    @Test
    public void vibrateRunsForTheTimeGivenOrAShortDefault() {
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        game.vibrate(250);
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
        // Zero counts as no duration given, and the shadow vibrator then reports the 100 ms
        // default.
        game.vibrate(0);
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }
}
