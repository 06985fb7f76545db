package com.briviro.channel.game.callback.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.briviro.channel.game.GameTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParameterTest {

    @Test
    public void metaDataLosesItsSuffixAndFallsBackToYAdsTypeInfo() {
        Context context = RuntimeEnvironment.getApplication();
        // A value ending in yeooii reads with that suffix cut off. A value that is only yeooii
        // counts as unset.
        GameTestSupport.metaData().putString("getAdsBannerID", "b123yeooii");
        GameTestSupport.metaData().putString("getTDChannelID", "yeooii");
        GameTestSupport.metaData().putInt("getAdsAppID", 42);

        assertEquals("b123", Parameter.getAdsBannerID(context));
        // Only the suffix counts as absent, so YAdsTypeInfo answers.
        assertEquals("小米", Parameter.getTDChannelID(context));
        // getLimitShowBanner is not set, so its value comes from YAdsTypeInfo.
        assertEquals("3", Parameter.getLimitShowBanner(context));
        // A number is not read as a setting, and YAdsTypeInfo has no app id.
        assertNull(Parameter.getAdsAppID(context));
    }
}
