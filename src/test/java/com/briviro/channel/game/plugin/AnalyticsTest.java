/*
 * Checks, under Robolectric, that the game's mission and custom-event calls reach TalkingDataSDK
 * in the expected shape, and that the player id is the device's Android ID. Each test starts a
 * fresh game in setUp, pins ANDROID_ID, then empties the recorded call list, so only the test's
 * own calls are compared.
 */
package com.briviro.channel.game.plugin;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.briviro.channel.game.GameTestSupport;
import com.tendcloud.tenddata.TalkingDataSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Mission and custom events from the game, through TDImpl and TDManagerImpl to TalkingData. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        GameTestSupport.reset();
        game = GameTestSupport.startGame().get();
        // getDeviceId reads this ANDROID_ID, so the value appears as the profile id in onLevelPass
        // and as the player id.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        // The list is cleared after the game starts, so the init call made during startup is left
        // out of the expected lists.
        TalkingDataSDK.calls.clear();
    }

    private static List<Object> event(String id, Map<String, Object> params) {
        // Matches how onEvent is recorded: the name, the event id, a value of 0.0, then the
        // parameter map.
        return Arrays.asList("onEvent", id, 0.0, params);
    }

    @Test
    public void missionsSendTheirIdUnderTheirKey() {
        game.missionBegin("m1");
        game.missionComplete("m2");
        game.missionFail("m3", "boss");
        // A completed mission makes two calls, with onLevelPass before its event, while begin and
        // fail make one each. The fail reason "boss" is not among the parameters.
        assertEquals(Arrays.asList(
                event("m1", Collections.singletonMap("LevelBegin", "m1")),
                Arrays.asList("onLevelPass", "device-7", "m2"),
                event("m2", Collections.singletonMap("LevelComplete", "m2")),
                event("m3", Collections.singletonMap("LevelFail", "m3"))), TalkingDataSDK.calls);
    }

    @Test
    public void customEventSendsTheEventDataPairsOnly() {
        game.customEvent("e1", "{\"eventData\":[{\"key\":\"a\",\"value\":\"1\"},{\"key\":\"b\",\"value\":2}]}");
        game.customEvent("e2", "{\"other\":[]}");
        Map<String, Object> params = new HashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        // The number 2 arrives as the string "2". The event whose JSON has no eventData array
        // sends nothing at all.
        assertEquals(Collections.singletonList(event("e1", params)), TalkingDataSDK.calls);
    }

    @Test
    public void playerIdIsTheDeviceId() {
        assertEquals("device-7", game.getPlayerId());
    }
}
