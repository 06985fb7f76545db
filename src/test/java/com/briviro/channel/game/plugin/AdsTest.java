/*
 * Drives GameActivity's ads methods as Unity would call them, after resetting shared singletons
 * and setting each ad ID as meta-data. The main looper is run so that UI-thread posts take effect.
 * The tests cover readiness after init, showing and closing the banner in the rl container, timed
 * banners, one-time showing of interstitial and full-screen ads, ads that fail to show, rewards
 * sent to Unity, and returning the activity to the foreground.
 */
package com.briviro.channel.game.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.briviro.channel.game.GameTestSupport;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Ads as Unity asks for them, with their IDs set as meta-data. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        // Reset runs before any setup so that singletons from an earlier test in the same sandbox
        // carry no state.
        GameTestSupport.reset();
        GameTestSupport.metaData().putString("getAdsAppID", "app-1");
        GameTestSupport.metaData().putString("getAdsBannerID", "banner-1");
        GameTestSupport.metaData().putString("getAdsInterstitialID", "interstitial-1");
        GameTestSupport.metaData().putString("getAdsFullScreenID", "full-1");
        GameTestSupport.metaData().putString("getAdsRewardedID", "rewarded-1");
        controller = GameTestSupport.startGame();
        game = controller.get();
    }

    private void initAds() {
        game.initAds();
        // initAds posts its work to the UI thread, so the looper is idled before any readiness
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initAdsLoadsEachKindWithAnIdAndSkipsOneWithout() {
        // Removed before initAds because the IDs are read only when the posted runnable runs.
        GameTestSupport.metaData().remove("getAdsRewardedID");
        initAds();
        assertTrue(game.isInterstitialAdReady());
        assertTrue(game.isFullScreenAdReady());
        assertFalse(game.isRewardedVideoAdReady());
    }

    @Test
    public void bannerShowsInTheContainerAndCloseEmptiesIt() {
        initAds();
        assertFalse(game.isBannerAdShown());
        game.showBannerAd();
        assertTrue(game.isBannerAdShown());
        game.closeBannerAd();
        assertFalse(game.isBannerAdShown());
    }

    @Test
    public void timedBannerShowsAfterItsDelayAndAgainAfterThePlayerClosesIt() {
        GameTestSupport.metaData().putString("getLimitShowBanner", "1");
        // With a limit setting of "1" and a 100 ms first delay, the test waits for the banner,
        // closes it by clicking its view, and expects it back no sooner than 1000 ms later.
        game.timeBanner(100L);
        initAds();
        GameTestSupport.idleUntil(game::isBannerAdShown);

        long closedAt = System.currentTimeMillis();
        ((ViewGroup) game.findViewById(R.id.rl)).getChildAt(0).performClick();
        assertFalse(game.isBannerAdShown());
        GameTestSupport.idleUntil(game::isBannerAdShown);
        assertTrue(System.currentTimeMillis() - closedAt >= 1000);
    }

    @Test
    public void interstitialAndFullScreenShowOnceWhenReady() {
        initAds();
        game.showInterstitialAd();
        game.showFullScreenAd();
        // Right after showing, neither ad is ready; the replacements load only once the looper
        // runs.
        assertFalse(game.isInterstitialAdReady());
        assertFalse(game.isFullScreenAdReady());
        // Each closed ad loads the next one.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isInterstitialAdReady());
        assertTrue(game.isFullScreenAdReady());
    }

    @Test
    public void adsThatFailToShowAreNotReadyUntilReplaced() {
        initAds();
        // Finishing the activity first makes every show fail; each ad is still treated as used and
        // is replaced once the looper runs.
        game.finish();
        game.showInterstitialAd();
        game.showFullScreenAd();
        game.showRewardedVideoAd();
        assertFalse(game.isInterstitialAdReady());
        assertFalse(game.isFullScreenAdReady());
        assertFalse(game.isRewardedVideoAdReady());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isInterstitialAdReady());
        assertTrue(game.isFullScreenAdReady());
        assertTrue(game.isRewardedVideoAdReady());
    }

    @Test
    public void aRewardedVideoSendsTheRewardToUnity() {
        game.rewardUnityGame("GameManager", "OnReward", "gold");
        initAds();
        assertTrue(game.isRewardedVideoAdReady());
        game.showRewardedVideoAd();
        // lastMessage holds the class, method and value that reached UnitySendMessage.
        assertArrayEquals(new String[]{"GameManager", "OnReward", "gold"}, UnityPlayer.lastMessage);
    }

    @Test
    public void returningToTheGameShowsTheInterstitialOnlyWhenReady() {
        game.rewardUnityGame("GameManager", "OnReward", "back");
        // Before ads init, returning to the game sends nothing. After init, the ready interstitial
        // is used up and the stored reward message is expected.
        controller.pause().stop().restart();
        assertNull(UnityPlayer.lastMessage);

        initAds();
        controller.pause().stop().restart();
        assertFalse(game.isInterstitialAdReady());
        assertArrayEquals(new String[]{"GameManager", "OnReward", "back"}, UnityPlayer.lastMessage);
    }
}
