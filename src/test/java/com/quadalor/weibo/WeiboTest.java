/*
 * Runs the weibo sharing flows under Robolectric against a local Server that is started once for
 * the class, with the weibo_* prefs pointed at its /mm/weibo/ paths before each test. The first
 * test shares with no saved tokens. It walks each sign-in WebView by fetching the loaded page,
 * expecting a 302, and handing the Location to the view's WebViewClient. It then checks for the
 * failure toast and that no send broadcast went out. The second test saves refused tokens, waits
 * for the failure broadcasts, and reads the server's call log for the default share link. The
 * helpers poll up to 50 times with Start.idle(100) between checks.
 */
package com.quadalor.weibo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadalor.AppConstants;
import com.quadalor.R;
import com.quadalor.Start;
import com.quadalor.base.PrefsUtil;
import com.quadalor.weibo.tencentutil.TencentAuthView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing to Sina Weibo, Tencent Weibo and Qzone against sign-in services that sign
 * nobody in: the stand-in under /api/mm/weibo/ that the weibo_* server prefs point at.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboTest {

    /** One stand-in for the class: SinaSession and TencentApi keep the addresses they first read. */
    private static Server server;
    private Application app;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = new Server().start();
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Before
    public void pointPrefsAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        String base = "http://" + Server.HOST + ":" + server.httpPort() + "/" + AppConstants.SERVICE_PATH + "/mm/weibo/";
        PrefsUtil.putString(app, "weibo_sina_oauth_url", base + "oauth2/authorize");
        PrefsUtil.putString(app, "weibo_sina_api_server", base + "2/");
        PrefsUtil.putString(app, "weibo_txwb_server", base);
        PrefsUtil.putString(app, "weibo_qzone_server", base);
        // The user id; the second test expects DEFAULT_SHARE_URL + "/t10001", so changing it here
        // means changing that link too.
        PrefsUtil.putString(app, "PREFS_ID_OF_KC", "10001");
        // Without this, getInstance() would return the settings built in an earlier test with that
        // test's application.
        WeiboSettings.instance = null; // it holds the application it was made with
    }

    /** Starts the screen an implicit intent names, as the host does, and follows it. */
    private Activity open(Intent intent) throws Exception {
        // When nothing in the manifest matches the intent, info is null and the test fails here
        // with a NullPointerException.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // Makes the intent explicit with the resolved class, so the activity Start.launch builds
        // receives an intent naming itself.
        intent.setClassName(app, info.activityInfo.name);
        return Start.follow(Start.launch(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent));
    }

    /** The browser's part: loads the page the WebView was given, and hands the redirect to its client. */
    private static void browse(WebView webView) throws Exception {
        // getLastLoadedUrl is the address last passed to loadUrl, the sign-in page the activity
        // opened.
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        // If redirects were followed, the connection would fetch the target itself and the
        // Location the client must see would be lost.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        String next = c.getHeaderField("Location");
        c.disconnect();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // As a WebView does, a client that returns true has handled the address itself; otherwise
        // the page starts, and onPageStarted is where the client reads it.
        if (!client.shouldOverrideUrlLoading(webView, next)) {
            client.onPageStarted(webView, next, null);
        }
    }

    /**
     * Polls until the latest toast has this text; the final assertEquals reports the last toast
     * seen if it never came.
     */
    private static void waitForToast(String text) {
        for (int i = 0; i < 50 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Start.idle(100);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Every broadcast recorded in this test counts, so one sent before the wait began also ends
     * it.
     */
    private void waitForBroadcast(String action) {
        for (int i = 0; i < 50; i++) {
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if (action.equals(sent.getAction())) {
                    return;
                }
            }
            Start.idle(100);
        }
        throw new AssertionError("no broadcast " + action);
    }

    @Test
    public void shareWithoutSignInEndsInFailedSignIn() throws Exception {
        // Sina: the share opens the Sina sign-in page, which refuses; the share screen says so.
        WeiboSettings.getInstance().shareToSina();
        // shareToSina starts its screen with an implicit intent; getNextStartedActivity takes that
        // intent off the shadow's queue.
        Activity sina = open(shadowOf(app).getNextStartedActivity());
        assertTrue(sina instanceof WebViewActivity);
        browse((WebView) sina.findViewById(R.id.weibo_webview_w));
        waitForToast("新浪" + app.getString(R.string.mmsc_share_unknownError));

        // Tencent Weibo / Qzone: unbound accounts share nothing; their sign-in screen reports the refusal.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WeiboSettings.getInstance().shareToTxwb("分享", true);
        WeiboSettings.getInstance().shareToQzone(host, "分享");
        for (String name : new String[] {"txwb", "qzone"}) {
            // Both rounds expect the same toast text, so without this reset the qzone round would
            // pass on the toast left by the txwb round.
            ShadowToast.reset();
            WeiboSettings.getInstance().startTencentAuth(host, name);
            Activity auth = Start.follow(host);
            assertTrue(auth instanceof TencentAuthView);
            browse((WebView) auth.findViewById(R.id.tencent_auth_webview_w));
            waitForToast("QQ空间授权失败!");
            assertTrue(auth.isFinishing());
        }
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // String.valueOf turns a broadcast with no action into "null" rather than throwing.
            assertFalse(String.valueOf(sent.getAction()).contains("_SEND_"));
        }
    }

    @Test
    public void shareWithRefusedTokenEndsInError() throws Exception {
        WeiboSettings settings = WeiboSettings.getInstance();
        for (String name : new String[] {"sina", "txwb", "qzone"}) {
            // Saving a token and openid for all three makes each count as signed in, so the shares
            // post directly.
            settings.saveToken(name, "expired-token");
            settings.saveOpenId(name, "openid");
        }
        // Sina: signed in on the phone, so the share posts at once; the server refuses the token.
        settings.shareToSina();
        // No browse here: the page is never walked, and the toast comes from the refused post.
        Activity sina = open(shadowOf(app).getNextStartedActivity());
        assertTrue(sina instanceof WebViewActivity);
        waitForToast("新浪" + app.getString(R.string.mmsc_share_unknownError));

        // Tencent Weibo / Qzone: the refused publish ends in the code's failure broadcasts.
        settings.shareToTxwb("分享", true);
        waitForBroadcast("android.intent.action.TENCENT_SEND_FAL");
        settings.shareToQzone(Robolectric.buildActivity(Activity.class).setup().get(), "分享");
        waitForBroadcast("android.intent.action.QZONE_SEND_FAL");

        // With no text given and none saved, both post the default share address with the user's id.
        String link = AppConstants.DEFAULT_SHARE_URL + "/t10001";
        settings.shareToTxwb("", false);
        settings.shareToQzone(Robolectric.buildActivity(Activity.class).setup().get(), "");
        // The content is matched as a whole parameter, exactly as the server recorded it.
        waitForCall("weibo/api/t/add", "content=" + link);
        waitForCall("weibo/share/add_share", "summary=" + link.replace("http://", ""));

        // The token's end time that the Tencent sign-in stores reads back as text.
        settings.saveRemindInMillis("txwb", 7200000L);
        assertEquals("7200000", settings.getRemindIn("txwb"));
    }

    /** Waits until the sign-in services' stand-in got a call to the path with this parameter. */
    private static void waitForCall(String path, String param) {
        for (int i = 0; i < 50; i++) {
            for (String call : server.weiboCalls()) {
                // For "weibo/api/t/add?content=x&k=y" the split gives the path, "content=x" and
                // "k=y"; the "?" after the path keeps a longer path such as weibo/api/t/add_pic
                // from matching.
                if (call.startsWith(path + "?") && Arrays.asList(call.split("[?&]")).contains(param)) {
                    return;
                }
            }
            Start.idle(100);
        }
        throw new AssertionError("no " + path + " with " + param + " among " + server.weiboCalls());
    }
}
