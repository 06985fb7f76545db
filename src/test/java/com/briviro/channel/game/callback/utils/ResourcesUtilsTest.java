/*
 * Checks two ResourcesUtils classes against the app's generated R constants and its meta-data,
 * running under Robolectric. The first test expects name lookups to return the same numbers as R
 * for layouts and ids, and 0 when a name exists only under another resource type, such as rl
 * requested as a drawable or as a layout. The second puts string, int, boolean and float entries
 * into meta-data. It expects strings returned unchanged, ints and booleans as their text, and null
 * for a missing key.
 */
package com.briviro.channel.game.callback.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.briviro.channel.game.GameTestSupport;
import com.briviro.channel.game.plugin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Both ResourcesUtils, the game's and the privacy plugin's, on the app's own resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void resourcesAreFoundByNameAtTheirPinnedNumbers() {
        assertEquals(R.layout.aiya_unity_activity, ResourcesUtils.getLayoutId(context, "aiya_unity_activity"));
        assertEquals(R.id.rl, ResourcesUtils.getId(context, "rl"));
        // rl exists only as an id, so a drawable lookup by that name finds nothing and returns 0.
        assertEquals(0, ResourcesUtils.getDrawable(context, "rl"));
        assertEquals(R.layout.fair_privacy_style,
                com.briviro.channel.game.privacy.util.ResourcesUtils.getLayoutId(context, "fair_privacy_style"));
        assertEquals(R.id.yszxr_main, com.briviro.channel.game.privacy.util.ResourcesUtils.getId(context, "yszxr_main"));
        assertEquals(0, com.briviro.channel.game.privacy.util.ResourcesUtils.getLayoutId(context, "rl"));
    }

    @Test
    public void metaDataIsReadAsTextWhateverItsType() {
        GameTestSupport.metaData().putString("key", "k1");
        GameTestSupport.metaData().putInt("number", 7);
        GameTestSupport.metaData().putBoolean("flag", true);
        GameTestSupport.metaData().putFloat("ratio", 1.5f);
        assertEquals("k1", ResourcesUtils.readApplicationMetaData(context, "key"));
        assertEquals("k1", com.briviro.channel.game.privacy.util.ResourcesUtils.readApplicationMetaData(context, "key"));
        assertEquals("7", ResourcesUtils.readApplicationMetaData(context, "number"));
        assertEquals("true", com.briviro.channel.game.privacy.util.ResourcesUtils.readApplicationMetaData(context, "flag"));
        // Unlike ints and booleans, a float is not converted to text, so 1.5f yields null.
        assertNull(ResourcesUtils.readApplicationMetaData(context, "ratio"));
        assertNull(com.briviro.channel.game.privacy.util.ResourcesUtils.readApplicationMetaData(context, "missing"));
    }
}
