/*
 * Tests FairPrivacySDK's consent flow against a local privacy server. The test extends FairConfig
 * so it can put the built-in agreement URLs back before each test, because a fair state of OK
 * replaces them. showConsent records the callback's answer and returns the dialog if one appeared.
 * openLink clicks a link span in the consent text, then checks the page dialog's progress bar,
 * loaded URL and close. The server fields decide whether a dialog is shown, with NO agreeing at
 * once, and which URLs the links open.
 */
package com.briviro.channel.game.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.briviro.channel.game.GameTestSupport;
import com.briviro.channel.game.privacy.bean.FairConfig;
import com.briviro.channel.game.privacy.callback.FairPrivacyCallBack;
import com.briviro.channel.game.privacy.util.ResourcesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import privacyserver.PrivacyServer;

@RunWith(RobolectricTestRunner.class)
public class FairPrivacySDKTest extends FairConfig {
    /**
     * These are the URLs the links keep when the server gives no OK state or can't be reached.
     */
    private static final String BUILT_IN_PRIVACY = "https://www.gamevendor.example/resource/ys.html?s=1";
    private static final String BUILT_IN_USER = "https://www.gamevendor.example/resource/sdkRule.html?s=1";

    private Activity activity;
    private String answer;

    private final FairPrivacyCallBack callBack = new FairPrivacyCallBack() {
        @Override
        public void onAgree() {
            answer = "agree";
        }

        @Override
        public void onRefuse() {
            answer = "refuse";
        }
    };

    @Before
    public void setUp() throws Exception {
        GameTestSupport.reset();
        privacy_agreement = BUILT_IN_PRIVACY;
        user_agreement = BUILT_IN_USER;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Dialog showConsent() {
        FairPrivacySDK.getInstance().showPrivacyDialog(activity, callBack);
        // Waits for whichever comes first: the callback answering without a dialog, or a dialog
        // appearing.
        GameTestSupport.idleUntil(() -> answer != null || ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks link n of the consent text and answers the URL its page loaded, then closes the page. */
    private String openLink(Dialog consent, String suffix, int n) {
        TextView content = consent.findViewById(ResourcesUtils.getId(activity, "tv_content" + suffix));
        Spanned text = (Spanned) content.getText();
        // Index 0 opens the user agreement and index 1 the privacy policy, as the tests below
        // show.
        text.getSpans(0, text.length(), ClickableSpan.class)[n].onClick(content);

        Dialog page = ShadowDialog.getLatestDialog();
        WebView webView = page.findViewById(ResourcesUtils.getId(activity, "yszxr_main"));
        View progress = page.findViewById(ResourcesUtils.getId(activity, "briviro_progress_bar"));
        // The progress bar stays visible until the web view client reports the page finished, then
        // hides.
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, progress.getVisibility());
        // Clicking tv_main closes the page dialog and leaves the consent dialog open.
        page.findViewById(ResourcesUtils.getId(activity, "tv_main")).performClick();
        assertFalse(page.isShowing());
        return url;
    }

    @Test
    public void fairOpenNoAgreesWithoutADialogAndSendsTheAppKey() throws Exception {
        // With consent off, the app key from meta-data still reaches the server, and onAgree fires
        // with no dialog.
        GameTestSupport.metaData().putString("fair_app_key", "key-1");
        PrivacyServer server = GameTestSupport.startPrivacyServer(GameTestSupport.privacyFields("NO", "OK"));
        assertNull(showConsent());
        assertEquals("agree", answer);
        assertEquals("key-1", server.lastAppKey);
    }

    @Test
    public void fairStateOkReplacesTheUrlsThatTheLinksOpen() throws Exception {
        GameTestSupport.startPrivacyServer(GameTestSupport.privacyFields("YES", "OK"));
        Dialog consent = showConsent();
        assertEquals("https://privacy.test/user", openLink(consent, "_sp", 0));
        assertEquals("https://privacy.test/privacy", openLink(consent, "_sp", 1));
        // Opening and closing both pages leaves the consent dialog showing.
        assertTrue(consent.isShowing());
        consent.findViewById(ResourcesUtils.getId(activity, "tv_agree_sp")).performClick();
        assertEquals("agree", answer);
    }

    @Test
    public void anotherFairStateStillShowsTheConsentWithBuiltInUrls() throws Exception {
        // A state other than OK keeps the built-in URLs, but the dialog still shows because
        // consent is on.
        GameTestSupport.startPrivacyServer(GameTestSupport.privacyFields("YES", "CLOSED"));
        Dialog consent = showConsent();
        assertNotNull(consent);
        assertEquals(BUILT_IN_PRIVACY, openLink(consent, "_sp", 1));
    }

    @Test
    public void withoutNetworkTheLandscapeConsentShowsWithBuiltInUrls() {
        // The qualifier has to be set before the activity is rebuilt. With no server started, the
        // landscape dialog, whose view ids end in _hp, still shows with the built-in URLs.
        RuntimeEnvironment.setQualifiers("land");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog consent = showConsent();
        assertEquals(BUILT_IN_USER, openLink(consent, "_hp", 0));
        consent.findViewById(ResourcesUtils.getId(activity, "tv_cancel_hp")).performClick();
        assertEquals("refuse", answer);
    }
}
