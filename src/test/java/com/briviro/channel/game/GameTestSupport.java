package com.briviro.channel.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;

import com.briviro.channel.game.ads.AdManagerImpl;
import com.briviro.channel.game.plugin.GameActivity;
import com.briviro.channel.game.plugin.GameSplashActivity;
import com.briviro.channel.game.plugin.impl.AdsImpl;
import com.briviro.channel.game.plugin.impl.SDKImpl;
import com.briviro.channel.game.plugin.impl.TDImpl;
import com.briviro.channel.game.privacy.http.GetPrivacyURL;
import com.briviro.channel.game.sdk.SDKManagerImpl;
import com.briviro.channel.game.talkingdata.TDManagerImpl;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import privacyserver.PrivacyServer;

/**
 * Joins the app as Android would in Robolectric: settings as meta-data, a validated network, the
 * privacy server stand-in behind the JVM's https proxy, and the launcher's start of the splash.
 */
public final class GameTestSupport {
    /**
     * Taken when the class loads, so stopPrivacyServer can put back the JVM's own factory after a
     * test swaps it.
     */
    private static final SSLSocketFactory JVM_SOCKET_FACTORY = HttpsURLConnection.getDefaultSSLSocketFactory();
    private static PrivacyServer privacyServer;

    private GameTestSupport() {
    }

    /** Singletons and stand-ins keep their state across tests in one sandbox: start each clean. */
    public static void reset() throws Exception {
        // Only static, non-final, non-primitive fields are nulled. Setting a final field or a
        // primitive to null would throw.
        for (Class<?> c : new Class<?>[]{AdManagerImpl.class, AdsImpl.class, SDKImpl.class, SDKManagerImpl.class,
                TDImpl.class, TDManagerImpl.class, MiCommplatform.class, GameActivity.class}) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // isFirst is set back to true after the loop, whether the loop nulled it or skipped it as
        // a primitive.
        Field first = GameActivity.class.getDeclaredField("isFirst");
        first.setAccessible(true);
        first.set(null, true);
        TalkingDataSDK.calls.clear();
        UnityPlayer.lastMessage = null;
        GetPrivacyURL.fair_open = true;
        // This also clears the proxy properties and the socket factory left over from an earlier
        // test.
        stopPrivacyServer();
    }

    /** The app's meta-data, where settings are read from. */
    public static Bundle metaData() {
        // The bundle is the package's own, so values put here are seen by later meta-data reads in
        // the same test.
        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        return info.metaData;
    }

    public static void validatedNetwork() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The JSON fields the privacy server answers, its agreement pages on privacy.test. */
    public static Map<String, String> privacyFields(String open, String state) {
        Map<String, String> fields = new HashMap<>();
        fields.put("FAIR_OPEN", open);
        fields.put("FAIR_STATE", state);
        fields.put("PRIVACY_POPUP", "https://privacy.test/popup");
        fields.put("PRIVACY_AGREEMENT", "https://privacy.test/privacy");
        fields.put("USER_AGREEMENT", "https://privacy.test/user");
        return fields;
    }

    /** Starts the privacy server stand-in with these JSON fields and routes https through it. */
    public static PrivacyServer startPrivacyServer(Map<String, String> fields) throws Exception {
        // Stopped first, so starting twice in one test never leaves the old server or its port in
        // use.
        stopPrivacyServer();
        validatedNetwork();
        privacyServer = PrivacyServer.start(fields);
        // All https traffic goes to the local server. The client uses the server's socket factory
        // for its TLS.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(privacyServer.getPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(privacyServer.clientSocketFactory());
        return privacyServer;
    }

    private static void stopPrivacyServer() {
        if (privacyServer != null) {
            privacyServer.stop();
            privacyServer = null;
        }
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(JVM_SOCKET_FACTORY);
    }

    /** Starts GameSplashActivity as the launcher does and plays its splash until it stops. */
    public static GameSplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class, launcher).setup().get();
        // Returns once the splash finishes or any dialog appears, such as the privacy consent.
        idleUntil(() -> splash.isFinishing() || ShadowDialog.getLatestDialog() != null);
        return splash;
    }

    /** Starts the game activity as the splash does, with its plugins. */
    public static ActivityController<GameActivity> startGame() {
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    /** Builds and starts the activity that this one started last. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so a second call gets the next
        // one started.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Runs the main looper on, and lets other threads post to it, for this long. */
    public static void idleFor(long millis) {
        // The end time is on the wall clock, not on the looper's clock.
        final long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() >= end);
    }

    /** Runs the main looper on, and lets other threads post to it, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        // The cap is 10 s of real time. Each round moves the looper 100 ms and sleeps 10 ms, so a
        // task posted 1000 ms ahead runs after about 10 rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // A condition that never holds fails the test instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
