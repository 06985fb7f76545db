/*
 * Drives the launch from GameSplashActivity under Robolectric. The splash shows an image from the
 * assets, then a consent dialog that can't be cancelled. Agreeing finishes the splash and starts
 * GameActivity, which then initialises analytics and logs in once. Other tests cover a splash that
 * is stopped and restarted, a refusal killing the process, meta-data that skips consent or names
 * the next activity, and a launcher intent arriving on top of an existing task.
 */
package com.briviro.channel.game.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briviro.channel.game.GameTestSupport;
import com.briviro.channel.game.callback.utils.ResourcesUtils;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The launch, as the launcher starts it: splash images, privacy consent, then the game. This test
 * is also the README's start.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        GameTestSupport.reset();
    }

    @Test
    public void launchPlaysSplashThenConsentThenStartsTheGame() throws Exception {
        // The privacy server answers with consent on and state OK, so the dialog is shown. The
        // login result is set beforehand because the game logs in as soon as it starts.
        GameTestSupport.startPrivacyServer(GameTestSupport.privacyFields("YES", "OK"));
        MiCommplatform.getInstance().setLoginResult(0, new MiAccountInfo("10001"));
        GameSplashActivity splash = GameTestSupport.launch();

        // The portrait splash image was decoded from the assets and shown.
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        BitmapDrawable image = (BitmapDrawable) ((ImageView) layout.getChildAt(0)).getDrawable();
        // The bitmap's height of 160 is what this test uses to tell the portrait image from the
        // others.
        assertEquals(160, image.getBitmap().getHeight());

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertFalse(shadowOf(consent).isCancelable());
        // The agree view's id is looked up by its name at run time, not through a generated R
        // constant.
        consent.findViewById(ResourcesUtils.getId(splash, "tv_agree_sp")).performClick();
        assertTrue(splash.isFinishing());

        GameActivity game = GameTestSupport.startNext(splash, GameActivity.class);
        assertEquals(game, GameActivity.getInstance());
        assertEquals(game, UnityPlayer.currentActivity);
        // Once started, the game is both the current instance and Unity's activity, and init is
        // the first analytics call. One login has run, and no new dialog has opened since consent,
        // because a signed-in account gets none.
        assertEquals("init", TalkingDataSDK.calls.get(0).get(0));
        assertEquals(1, MiCommplatform.getInstance().getLoginCount());
        assertEquals(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSplashBroughtBackAsksForConsentOnce() {
        ActivityController<GameSplashActivity> controller = Robolectric.buildActivity(GameSplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // Waits for the consent dialog, which appears only after the splash images, not during
        // setup.
        GameTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // Taking the splash through stop and restart, then idling a second, must not open a second
        // consent dialog.
        controller.pause().stop().restart().start().resume();
        GameTestSupport.idleFor(1000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void refusingConsentEndsTheProcess() {
        GameSplashActivity splash = GameTestSupport.launch();
        ShadowDialog.getLatestDialog().findViewById(ResourcesUtils.getId(splash, "tv_cancel_sp")).performClick();
        // Refusing kills the process and starts no other activity.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void privateShowSkipsConsentAndHookActivityPicksTheClass() {
        // With private_show set to "1" the consent dialog is skipped, and hook_activity names the
        // class the splash starts next.
        GameTestSupport.metaData().putString("private_show", "1");
        GameTestSupport.metaData().putString("hook_activity", Activity.class.getName());
        GameSplashActivity splash = GameTestSupport.launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A class that can't be loaded falls back to the game.
        GameTestSupport.metaData().putString("hook_activity", "com.example.Missing");
        assertEquals(GameActivity.class, splash.getActivityName());
    }

    @Test
    public void secondLaunchOnTopOfATaskJustFinishes() {
        ActivityController<GameSplashActivity> controller = Robolectric.buildActivity(GameSplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // A splash that is not the root of its task finishes during setup, starts nothing, and
        // sets isAndroidSplashBug back from true to false.
        shadowOf(controller.get()).setIsTaskRoot(false);
        GameActivity.isAndroidSplashBug = true;
        controller.setup();
        assertTrue(controller.get().isFinishing());
        assertFalse(GameActivity.isAndroidSplashBug);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
