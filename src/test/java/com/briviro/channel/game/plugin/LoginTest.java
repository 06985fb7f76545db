/*
 * Tests the channel login path with MiCommplatform scripted: setLoginResult fixes the code and
 * account of the next login, and getLoginCount and getExitCount count the calls. One test drives
 * SDKManagerImpl directly to show how channel codes are mapped for the login listener. The others
 * start the game and check the again-login dialog that a cancel or failure brings up, and that
 * exit ends the process only on code 10001.
 */
package com.briviro.channel.game.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import com.briviro.channel.game.GameTestSupport;
import com.briviro.channel.game.callback.sdk.SDKListener;
import com.briviro.channel.game.callback.sdk.SDKLoginListener;
import com.briviro.channel.game.sdk.SDKManagerImpl;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Channel login when the game starts, the again-login dialog, and exit. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private MiCommplatform platform;

    @Before
    public void setUp() throws Exception {
        GameTestSupport.reset();
        platform = MiCommplatform.getInstance();
    }

    private static String message(Dialog dialog) {
        // The message view is found by its generated R id, unlike the consent dialog's views,
        // which are looked up by name.
        return ((TextView) dialog.findViewById(R.id.login_message)).getText().toString();
    }

    @Test
    public void loginCodesReachTheListenerAsTheChannelMapsThem() {
        final List<String> got = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManagerImpl.getInstance().init(activity, "id", "key", new SDKListener() {
            @Override
            public void initSuccess() {
                got.add("init");
            }

            @Override
            public void initFail(String msg) {
                got.add("initFail");
            }
        }, new SDKLoginListener() {
            @Override
            public void loginSuccess(String msg) {
                got.add("ok " + msg);
            }

            @Override
            public void loginFail(int errCode) {
                got.add("fail " + errCode);
            }
        });
        // Code 0 passes the account's uid to loginSuccess, and -12 becomes fail 1. Both -18006 and
        // -102 become fail 2, while -1 reaches neither callback, so five logins add four entries
        // after init.
        for (int code : new int[]{0, -12, -18006, -102, -1}) {
            platform.setLoginResult(code, new MiAccountInfo("uid-" + code));
            SDKManagerImpl.getInstance().login();
        }
        assertEquals(Arrays.asList("init", "ok uid-0", "fail 1", "fail 2", "fail 2"), got);
        // After init and the logins, the platform reports the user as agreed.
        assertTrue(platform.isUserAgreed());
    }

    @Test
    public void aSignedInAccountGetsNoDialog() {
        platform.setLoginResult(0, new MiAccountInfo("uid-1"));
        GameTestSupport.startGame();
        assertEquals(1, platform.getLoginCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aCancelOrFailureAsksToLogInAgain() {
        // A cancel (-12) opens the dialog with the cancel message. The account can be null because
        // no login succeeds.
        platform.setLoginResult(-12, null);
        GameTestSupport.startGame();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        assertEquals("您已取消登录，请登录后进入游戏", message(cancelled));

        platform.setLoginResult(-102, null);
        // Retrying closes the old dialog, and the failure -102 then opens a new one with the
        // failure message.
        cancelled.findViewById(R.id.login_fail_again).performClick();
        assertFalse(cancelled.isShowing());
        Dialog failed = ShadowDialog.getLatestDialog();
        assertNotSame(cancelled, failed);
        assertEquals("登录失败，请重新登录", message(failed));

        platform.setLoginResult(0, new MiAccountInfo("uid-1"));
        failed.findViewById(R.id.login_fail_again).performClick();
        // Three logins have now run, one at start and one per retry. Success closes the dialog
        // without opening another.
        assertEquals(3, platform.getLoginCount());
        assertSame(failed, ShadowDialog.getLatestDialog());
        assertFalse(failed.isShowing());
    }

    @Test
    public void backKeyAndExitEndTheProcessOnlyWhenTheChannelSays10001() {
        GameActivity game = GameTestSupport.startGame().get();
        platform.setExitCode(0);
        // The back key asks the channel to exit, and with code 0 the process keeps running.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, platform.getExitCount());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        platform.setExitCode(10001);
        // The exit button on the latest dialog asks the channel again, and code 10001 kills the
        // process.
        ShadowDialog.getLatestDialog().findViewById(R.id.login_fail_exit).performClick();
        assertEquals(2, platform.getExitCount());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
