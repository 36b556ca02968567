/*
 * Walks the secondary screens reached from `KC2011` with the local Server running. Most tests
 * first log in and start the app, then follow each started intent with `launchStarted`, which also
 * asserts the expected class. Robolectric's `WebView` loads nothing, so `load` plays the engine
 * for `KcHtmlActivity`: it reads asset or HTTP pages and calls the screen's client callbacks, and
 * `assertShown` builds on it. Download tests poll the main looper and real time together, because
 * transfers run on the app's own threads, and read the saved files back to check their size and
 * start.
 */
package com.quadalor.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quadalor.AppConstants;
import com.quadalor.KC2011;
import com.quadalor.R;
import com.quadalor.Start;
import com.quadalor.activity.service.KcAboutActivity;
import com.quadalor.activity.service.KcCallDisplayActivity;
import com.quadalor.activity.service.KcDialSettingActivity;
import com.quadalor.activity.service.KcSearchBalanceActivity;
import com.quadalor.activity.service.KcSettingActivity;
import com.quadalor.activity.service.KcUpgradeActivity;
import com.quadalor.activity.ui.KcDownloadActivity;
import com.quadalor.activity.ui.KcMyMmActivity;
import com.quadalor.activity.ui.KcStrategyActivity;
import com.quadalor.base.PrefsUtil;
import com.quadalor.util.KcUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pages and settings: from KC2011 the help page, settings and its sub-screens, about and
 * the strategy pages; link codes open the screens they name; an upgrade offered by the stand-in is
 * downloaded with progress in the notification; an unreachable page shows the error layout.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "123456";

    private Server server;
    private Application app;
    /**
     * Set by `logInAndStart`; it stays null in the test that launches the download screen
     * directly.
     */
    private KC2011 main;

    @Before
    public void setUp() throws Exception {
        server = Start.server();
        app = RuntimeEnvironment.getApplication();
        server.createAccount(PHONE, PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void helpSettingsAboutAndStrategyPages() throws Exception {
        logInAndStart();
        // Index 2 is the my-MM tab; tapping it makes it current so `Start.tab` builds that screen.
        Start.tap(main.getTabWidget().getChildTabViewAt(2));
        Activity myMm = Start.tab(main);

        myMm.findViewById(R.id.my_help_item).performClick();
        KcHtmlActivity help = (KcHtmlActivity) launchStarted(KcHtmlActivity.class);
        assertEquals("MM帮助", help.mTitleTextView.getText().toString());
        assertShown(help, "MM帮助");

        myMm.findViewById(R.id.my_settings_item).performClick();
        Activity settings = launchStarted(KcSettingActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_negative).performClick(); // the once-only password hint
        settings.findViewById(R.id.kc_dial_setting_text).performClick();
        launchStarted(KcDialSettingActivity.class);
        settings.findViewById(R.id.kc_call_display_text).performClick();
        launchStarted(KcCallDisplayActivity.class);
        settings.findViewById(R.id.answer_call_text).performClick();
        // The answer-call entry opens the same screen as call display, told apart only by the
        // `isCallAnswer` extra.
        assertTrue(launchStarted(KcCallDisplayActivity.class).getIntent().getBooleanExtra("isCallAnswer", false));
        settings.findViewById(R.id.about_text).performClick();
        Activity about = launchStarted(KcAboutActivity.class);
        assertEquals("4000000000", ((TextView) about.findViewById(R.id.tv_service_phone_number)).getText().toString());
        // The version line is `setting_version` followed directly by `CURRENT_VERSION`, with no
        // separator.
        assertTrue(Start.texts(about.getWindow().getDecorView()).contains(
                about.getString(R.string.setting_version) + AppConstants.CURRENT_VERSION));

        // The strategy tab's pages: each is an asset page that loads.
        Start.tap(main.getTabWidget().getChildTabViewAt(4));
        KcStrategyActivity strategy = (KcStrategyActivity) Start.tab(main);
        int[] items = { R.id.kc_strategy_price_view, R.id.kc_strategy_call_view, R.id.kc_strategy_recom_view,
                R.id.kc_strategy_suggest_view, R.id.kc_strategy_reward_rules_view };
        for (int item : items) {
            strategy.findViewById(item).performClick();
            // Each entry starts a fresh `KcHtmlActivity`. Its own title view supplies the title
            // the page must contain, so the test keeps no list of titles.
            KcHtmlActivity page = (KcHtmlActivity) launchStarted(KcHtmlActivity.class);
            assertShown(page, page.mTitleTextView.getText().toString());
        }
    }

    @Test
    public void linkCodesOpenTheirScreens() throws Exception {
        logInAndStart();
        // Each pair is a link code and the activity class it must start; 3033 and 407 both lead to
        // the about screen.
        String[][] links = { { "405", KcSearchBalanceActivity.class.getName() },
                { "3033", KcAboutActivity.class.getName() }, { "407", KcAboutActivity.class.getName() },
                { "3029", KcDialSettingActivity.class.getName() }, { "409", KcUpgradeActivity.class.getName() } };
        for (String[] link : links) {
            KcUtil.handleUrl(link[0], main, 0, null);
            Intent next = shadowOf(app).getNextStartedActivity();
            // The code is the assertion message, so a wrong target names the code that caused it.
            assertEquals(link[0], link[1], next.getComponent().getClassName());
        }
        // Pages: 404 price, 412 recharge help, 3005 VIP (this user is no VIP), 408 help.
        String[][] pages = { { "404", "资费说明" }, { "412", "充值说明" }, { "3005", "VIP说明" }, { "408", "MM帮助" } };
        for (String[] page : pages) {
            KcUtil.handleUrl(page[0], main, 0, null);
            // Each page code opens `KcHtmlActivity`, whose loaded page must carry the paired
            // title.
            assertShown((KcHtmlActivity) launchStarted(KcHtmlActivity.class), page[1]);
        }
        KcUtil.handleUrl("200", main, 0, null);
        // Code 200 starts `KC2011` again and also switches the existing main screen to tab index
        // 3.
        assertEquals(KC2011.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, main.getTabHost().getCurrentTab());

        // 406, the web portal: its host is unreachable, so the page shows the error layout.
        KcUtil.handleUrl("406", main, 0, null);
        KcHtmlActivity portal = (KcHtmlActivity) launchStarted(KcHtmlActivity.class);
        // `load` returns null when the fetch throws, after reporting the error to the screen's
        // client. The screen must then hide the web view and show the error layout.
        assertNull(load(portal));
        assertFalse(portal.webView.isShown());
        assertTrue(portal.errorLayout.isShown());
        assertTrue(Start.texts(portal.errorLayout).contains("页面加载失败，请检查网络后重试"));

        // Logged out, a code that needs the account asks to log in instead.
        PrefsUtil.putString(app, "PREFS_ID_OF_KC", "");
        KcUtil.handleUrl("405", main, 0, null);
        // Nothing is started; instead a dialog shows the `kc_vip_query_balance` text.
        assertNull(shadowOf(app).getNextStartedActivity());
        Dialog askLogin = ShadowDialog.getLatestDialog();
        assertTrue(askLogin.isShowing());
        assertTrue(Start.texts(askLogin.getWindow().getDecorView()).contains(main.getString(R.string.kc_vip_query_balance)));
    }

    @Test
    public void upgradeDownloadsTheOfferedFileWithProgress() throws Exception {
        String name = "mm_9.9.9.apk";
        // The file name ends the download path, so the saved bytes can be compared with it.
        server.setLatestVersion("9.9.9", "http://" + Server.HOST + ":" + server.httpPort() + "/"
                + AppConstants.SERVICE_PATH + "/mm/download/" + name, "manual");
        logInAndStart();
        KcUtil.handleUrl("409", main, 0, null);
        Activity upgrade = launchStarted(KcUpgradeActivity.class);
        upgrade.findViewById(R.id.check_upgrade).performClick();
        // The 2.5 s of idling lets the version-check reply arrive before the offer dialog is read.
        Start.idle(2500);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(Start.texts(offer.getWindow().getDecorView()).contains("MM电话 9.9.9 已发布，建议立即升级。"));
        offer.findViewById(R.id.alert_dialog_positive).performClick();

        // The download runs; its notification shows the progress, then the install screen is asked for.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Notification progress = null;
        Intent install = null;
        // Runs one main-looper task at a time, sleeping 10 ms when the looper is empty, for at
        // most 1000 passes. It stops once an install intent and a progress notification have both
        // been seen and notification 0 is gone, keeping the last progress notification observed.
        for (int i = 0; i < 1000 && (install == null || progress == null || shadowOf(nm).getNotification(0) != null); i++) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                // Single tasks rather than an idle, so each notification update can be captured
                // before the next one replaces it.
                looper.runOneTask();
            }
            if (shadowOf(nm).getNotification(0) != null) {
                progress = shadowOf(nm).getNotification(0);
            }
            if (install == null) {
                install = shadowOf(app).getNextStartedActivity();
            }
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data is a file URI; the file at its path is read back from disk.
        byte[] file = read(new FileInputStream(new File(install.getData().getPath())));
        // The served file is 64 KiB long and begins with its own name in UTF-8.
        assertEquals(64 * 1024, file.length);
        assertEquals(name, new String(file, 0, name.length(), "UTF-8"));

        assertNotNull("progress shown in the notification", progress);
        FrameLayout parent = new FrameLayout(app);
        // Applying the `RemoteViews` to a throwaway parent inflates the notification layout, so
        // its text can be read like any view.
        View shown = progress.contentView.apply(app, parent);
        // 64/64 is the final update: 64 KiB of 64 KiB, counted in KiB.
        assertEquals("正在下载：64/64", ((TextView) shown.findViewById(R.id.text)).getText().toString());
        assertNull("notification removed when done", shadowOf(nm).getNotification(0));
    }

    @Test
    public void upgradeUpToDateOrFileMissing() throws Exception {
        logInAndStart();
        KcUtil.handleUrl("409", main, 0, null);
        Activity upgrade = launchStarted(KcUpgradeActivity.class);
        upgrade.findViewById(R.id.check_upgrade).performClick();
        Start.idle(2500);
        // No version was set on the server in this test, so the check reports the app as current.
        assertEquals("您的MM版本已是最新版本，无需升级！", ShadowToast.getTextOfLatestToast());

        // Offered a version whose file the server does not have: the download fails and says so.
        server.setLatestVersion("9.9.9", "http://" + Server.HOST + ":" + server.httpPort() + "/missing/mm_9.9.9.apk", "manual");
        // A new start is needed for the app to pick up the version set just above.
        main = Start.main();
        KcUtil.handleUrl("409", main, 0, null);
        upgrade = launchStarted(KcUpgradeActivity.class);
        upgrade.findViewById(R.id.check_upgrade).performClick();
        Start.idle(2500);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        // `String.valueOf` turns a missing toast into "null", so the prefix check never throws;
        // the loop gives up after 100 idles of 100 ms.
        for (int i = 0; i < 100 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载失败"); i++) {
            Start.idle(100);
        }
        // The toast carries the HTTP status of the failed request.
        assertEquals("下载失败: HTTP 404", ShadowToast.getTextOfLatestToast());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(0));
        // After the failure no notification remains and no install screen is asked for.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void downloadScreenStartsPluginOrInstalls() throws Exception {
        // Base download address on the server's HTTP port; the tests append file names and path
        // segments to it.
        String url = "http://" + Server.HOST + ":" + server.httpPort() + "/" + AppConstants.SERVICE_PATH + "/mm/download/";
        Intent intent = new Intent(app, KcDownloadActivity.class);
        intent.putExtra("apkUrl", url + "location_plugin.apk");
        intent.putExtra("des", "正在下载定位插件");
        // Launched directly, without a login; the `apkUrl` and `des` extras drive the screen, and
        // `des` is shown as its text.
        Activity download = Start.launch(KcDownloadActivity.class, intent);
        assertTrue(Start.texts(download.getWindow().getDecorView()).contains("正在下载定位插件"));
        waitUntilFinishing(download);
        // The last broadcast sent is the plugin start, and its `pluginLocation` extra is the saved
        // file's path.
        Intent plugin = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.kc_startplugin", plugin.getAction());
        byte[] file = read(new FileInputStream(plugin.getStringExtra("pluginLocation")));
        assertEquals(64 * 1024, file.length);
        // Only the first 40 bytes are decoded, which is enough to hold the file's name.
        assertTrue(new String(file, 0, 40, "UTF-8").startsWith("location_plugin.apk"));

        // The same file again, to install: it is there already, so the install screen opens at once.
        intent.putExtra("needStart", true);
        download = Start.launch(KcDownloadActivity.class, intent);
        waitUntilFinishing(download);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The path matches the first download's, so the file already on disk is handed to the
        // installer.
        assertEquals(plugin.getStringExtra("pluginLocation"), install.getData().getPath());
        // The installer can read the package, and no other app can write it.
        Set<PosixFilePermission> rights = Files.getPosixFilePermissions(Paths.get(install.getData().getPath()));
        assertTrue(rights.toString(), rights.contains(PosixFilePermission.OTHERS_READ)
                && !rights.contains(PosixFilePermission.OTHERS_WRITE));

        // A file the server does not have: the screen says the download failed and closes.
        intent.putExtra("apkUrl", "http://" + Server.HOST + ":" + server.httpPort() + "/missing/other.apk");
        download = Start.launch(KcDownloadActivity.class, intent);
        waitUntilFinishing(download);
        assertEquals("文件下载失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A server that sends the file in chunks, with no length: it is downloaded whole all the same.
        intent.putExtra("needStart", false);
        // The chunked path segment makes the server reply without a length; the file is saved
        // under the last path segment.
        intent.putExtra("apkUrl", url + "chunked/route_plugin.apk");
        download = Start.launch(KcDownloadActivity.class, intent);
        waitUntilFinishing(download);
        plugin = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertTrue(plugin.getStringExtra("pluginLocation").endsWith("/route_plugin.apk"));
        assertEquals(64 * 1024, read(new FileInputStream(plugin.getStringExtra("pluginLocation"))).length);
    }

    @Test
    public void avatarFromGalleryAddressOrCameraGoesToCropping() throws Exception {
        logInAndStart();
        // Mounted external storage and a provider registered under `MediaStore`'s authority are
        // set up before the avatar is tapped, so that the camera option can start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        ActivityController<KcMyMmActivity> tab = myMmTab(null);

        // The camera: the system recreates the screen meanwhile, and the photo taken still goes to cropping.
        tab.get().findViewById(R.id.kc_avatar_img).performClick();
        // The first button of the avatar dialog is the camera, the second the gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.first_button).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(tab.get()).getNextStartedActivityForResult();
        Bundle state = new Bundle();
        // The controller saves state and destroys the tab; `myMmTab` then recreates it from that
        // bundle, so the camera result reaches a new instance.
        tab.saveInstanceState(state).pause().stop().destroy();
        tab = myMmTab(state);
        // The result intent is null, so the crop's data can only come from the camera's
        // `EXTRA_OUTPUT`, carried across the recreation.
        shadowOf(tab.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(tab.get()).getNextStartedActivityForResult();
        assertNotNull("the photo goes to cropping", crop);
        assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.intent.getData());

        // A gallery that answers with the picture's address alone: the picture is cropped, and the crop is the avatar.
        tab.get().findViewById(R.id.kc_avatar_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.second_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(tab.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A content address with no file path attached; the crop request must receive the same
        // URI.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(tab.get()).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(picture));
        crop = shadowOf(tab.get()).getNextStartedActivityForResult();
        assertEquals(picture, crop.intent.getData());
        // The crop returns an 80×80 bitmap in its data extra; the screen saves it and stores the
        // file's path under `Key_PHOTO_URL`.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888));
        shadowOf(tab.get()).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, cropped);
        assertTrue(PrefsUtil.getDataString(app, "Key_PHOTO_URL", "").endsWith("user_photo_img.png"));
    }

    /** The my-MM tab as a child of KC2011, created anew from a saved state when one is given. */
    private ActivityController<KcMyMmActivity> myMmTab(Bundle state) {
        // The tab is created with an explicit intent naming `KcMyMmActivity`, with the current
        // `KC2011` as the intent's context.
        ActivityController<KcMyMmActivity> c = Robolectric.buildActivity(KcMyMmActivity.class,
                new Intent(main, KcMyMmActivity.class));
        // The parent is set before setup, so `getParent` returns `KC2011` from `onCreate` onward;
        // given a bundle, `setup` restores it as the system would after recreation.
        shadowOf(c.get()).setParent(main);
        return state == null ? c.setup() : c.setup(state);
    }

    /** The phone's media store, as far as starting the camera asks it: it takes in the file the photo goes to. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers every call by taking `arg` as a file path and returning it as a file URI under
         * `EXTRA_STREAM`; the method name and extras are ignored.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * The remaining provider operations give empty answers: null cursors, types and URIs, and
         * zero rows.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void waitUntilFinishing(Activity activity) {
        // Up to 50 idles of 100 ms, about five seconds, then asserts that the screen is finishing.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Start.idle(100);
        }
        assertTrue(activity.isFinishing());
    }

    /** Checks that the page the screen loads is read and shown: its title, the web view, no error. */
    private void assertShown(KcHtmlActivity html, String title) throws IOException {
        String page = load(html);
        // When `load` returned null, the assertion message is the last loaded URL.
        assertNotNull(shadowOf(html.webView).getLastLoadedUrl(), page);
        // The title must appear exactly as a title element in the page text; a match anywhere else
        // does not count.
        assertTrue(page, page.contains("<title>" + title + "</title>"));
        assertTrue(html.webView.isShown());
        assertFalse(html.errorLayout.isShown());
    }

    /**
     * Plays the WebView engine (Robolectric's loads nothing): reads the page the screen loaded, from the
     * assets or the web, and tells the screen's clients; on failure reports the error to its client.
     */
    private String load(KcHtmlActivity html) {
        WebView web = html.webView;
        ShadowWebView shadow = shadowOf(web);
        // The URL is the last one the screen passed to its web view; callbacks are made on the
        // screen's own clients.
        String url = shadow.getLastLoadedUrl();
        WebViewClient client = shadow.getWebViewClient();
        // Callbacks go in a real engine's order: `onPageStarted` first, then `onPageFinished` and
        // a progress of 100 only after the page was read.
        client.onPageStarted(web, url, null);
        try {
            // Asset URLs are opened through the app's `AssetManager` by the path after the prefix;
            // any other URL is fetched with `java.net.URL`.
            String asset = "file:///android_asset/";
            String page = new String(read(url.startsWith(asset) ? app.getAssets().open(url.substring(asset.length()))
                    : new URL(url).openStream()), "UTF-8");
            client.onPageFinished(web, url);
            shadow.getWebChromeClient().onProgressChanged(web, 100);
            return page;
        } catch (IOException e) {
            // An unknown host maps to `ERROR_HOST_LOOKUP` and any other I/O failure to
            // `ERROR_CONNECT`; the exception text becomes the description.
            client.onReceivedError(web, e instanceof UnknownHostException ? WebViewClient.ERROR_HOST_LOOKUP
                    : WebViewClient.ERROR_CONNECT, e.toString(), url);
            return null;
        } finally {
            // Runs in `finally`, so the screen's posted reactions to either outcome are handled
            // before the caller checks its views.
            Start.idle(100);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads to the end of the stream in 4 KiB chunks and closes it once the end is reached.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private void logInAndStart() throws Exception {
        Start.login(PHONE, PASSWORD);
        main = Start.main();
    }

    /** Launches the screen the app has just started, as the host does. */
    private Activity launchStarted(Class<? extends Activity> cls) {
        // Takes the next started intent from the application's queue, asserts it targets `cls`,
        // and launches `cls` with that intent so its extras reach the screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Start.launch(cls, next);
    }
}
