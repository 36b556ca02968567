/*
 * Runs whole start-ups of a logged-in user against the local Server and checks what the user sees.
 * This covers the five `KC2011` tabs and their indicators, the system-message panel across three
 * starts, a forced upgrade prompt whose refusal finishes the app, and dial intents that reach the
 * call screen. `setUp` starts the server, creates the account and logs in through the app's own
 * login screen, so each test begins with the prefs a real login leaves; `tearDown` stops the
 * server. Tests drive the app through `Start`'s host steps and read dialogs back through
 * `ShadowDialog`.
 */
package com.quadalor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.quadalor.activity.contacts.KcContactsListActivity;
import com.quadalor.activity.phone.KcCallScreenActivity;
import com.quadalor.activity.recharge.KcRechargeMain;
import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.activity.ui.KcMyMmActivity;
import com.quadalor.activity.ui.KcStrategyActivity;
import com.quadalor.activity.ui.TopPanelDialog;
import com.quadalor.base.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start of a registered user reaches KC2011 and its tabs; a system message shows once. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * The same credentials are registered on the server and typed into the login screen, so they
     * must stay equal.
     */
    private static final String PHONE = "13912345678";
    private static final String PASSWORD = "mm2468";

    private Server server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Start.server();
        app = RuntimeEnvironment.getApplication();
        // The account is created before the login, so the login screen's request finds it on the
        // server.
        server.createAccount(PHONE, PASSWORD);
        // the prefs of a registered user come from the app's own login screen and its reply
        Start.login(PHONE, PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registeredUserReachesMainTabs() throws Exception {
        KC2011 main = Start.main();
        TabHost host = main.getTabHost();
        Class<?>[] screens = {KcDialActivity.class, KcContactsListActivity.class, KcMyMmActivity.class,
                KcRechargeMain.class, KcStrategyActivity.class};
        String[] titles = {"拨号", "通讯录", "我的MM", "充值中心", "攻略"};
        // Right after the start, the dial tab is the current one.
        assertEquals(KC2011.TAB_DIAL, host.getCurrentTabTag());
        // a tap on each indicator in turn, from the last one back, makes that tab current and shows its screen
        for (int i = screens.length - 1; i >= 0; i--) {
            View indicator = main.getTabWidget().getChildTabViewAt(i);
            Start.tap(indicator);
            assertEquals(i, host.getCurrentTab());
            assertTrue(indicator.isSelected());
            // the tab icon tells the selected state from the plain one
            Drawable bg = indicator.findViewById(R.id.content).getBackground();
            bg.setState(new int[]{android.R.attr.state_selected});
            Drawable on = bg.getCurrent();
            bg.setState(new int[]{});
            assertTrue(titles[i] + " icon states differ", on != null && on != bg.getCurrent());
            // No tab activity is started by Robolectric itself, so `Start.tab` builds the
            // now-current one, and its class must be the screen listed at index i.
            Activity tab = Start.tab(main);
            assertEquals(screens[i], tab.getClass());
            assertFalse(titles[i] + " opens", tab.isFinishing());
            // The same index i selects the expected screen class and the title text that screen
            // must show somewhere in its visible views.
            assertTrue(titles[i] + " shown", Start.texts(tab.getWindow().getDecorView()).contains(titles[i]));
        }
        // a tap on the open 拨号 tab hides the dial pad, and a second one shows it again
        View dialIndicator = main.getTabWidget().getChildTabViewAt(0);
        // Index 0 is already current after the loop, so this tap lands on the open dial tab rather
        // than switching to it.
        Start.tap(dialIndicator);
        assertEquals(View.GONE, KcDialActivity.dialPadLayout.getVisibility());
        Start.tap(dialIndicator);
        assertEquals(View.VISIBLE, KcDialActivity.dialPadLayout.getVisibility());
        // Both taps toggle the pad without moving the tab host off the dial tab.
        assertEquals(0, host.getCurrentTab());
    }

    /**
     * Polls up to 40 times with 200 ms idles, about eight seconds, for a showing `TopPanelDialog`
     * that is not `before`. Comparing by identity lets the second start ignore the panel closed
     * earlier. Returns null on time-out, so the caller's assertion supplies the message.
     */
    private TopPanelDialog waitForSysMsg(Dialog before) {
        for (int i = 0; i < 40; i++) {
            Start.idle(200);
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != before && d instanceof TopPanelDialog && d.isShowing()) {
                return (TopPanelDialog) d;
            }
        }
        return null;
    }

    /**
     * True while any receiver registered with the application still listens for the sysmsg action;
     * the test reads its unregistering as the start's reply having been handled.
     */
    private boolean waitingForSysMsgReply() {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction("com.kc.logic.sysmsg")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void systemMessageShowsOnce() throws Exception {
        // Three unread messages are queued before the first start; the third has null content, and
        // all share the same third argument.
        server.addSysMsg("通知", "本周充值送话费", "400");
        server.addSysMsg("通知", "新版资费说明", "400");
        server.addSysMsg("通知", null, "400");
        Start.main();
        TopPanelDialog dialog = waitForSysMsg(null);
        assertTrue("unread system messages shown", dialog != null);
        // both unread messages in one dialog, though the last in the list has no content
        assertEquals("本周充值送话费\n新版资费说明",
                ((TextView) dialog.findViewById(R.id.panel_message_text)).getText().toString());
        dialog.findViewById(R.id.close_image).performClick();
        // The idle lets the dismissal triggered by the close image take effect before the panel is
        // checked.
        Start.idle(300);
        assertFalse(dialog.isShowing());

        // next start: only the message added since is shown
        server.addSysMsg("通知", "春节客服时间调整", "");
        Start.main();
        // Passing the first panel makes the wait skip it, even though it is still the latest
        // dialog until a new one appears.
        TopPanelDialog second = waitForSysMsg(dialog);
        assertTrue("the new message shown", second != null);
        assertEquals("春节客服时间调整",
                ((TextView) second.findViewById(R.id.panel_message_text)).getText().toString());
        second.findViewById(R.id.close_image).performClick();

        // and a start with nothing new shows no dialog once its config/sysmsg reply is handled
        Start.main();
        // Polls until the sysmsg receiver is gone, at most 40 idles of 200 ms; the assertion after
        // it fails if the reply never arrived.
        for (int i = 0; i < 40 && waitingForSysMsgReply(); i++) {
            Start.idle(200);
        }
        assertFalse(waitingForSysMsgReply());
        // The extra idle gives a late panel time to appear; the latest dialog must still be the
        // second start's panel, so nothing new opened.
        Start.idle(800);
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpgradePromptRefusedExits() throws Exception {
        // Offers a version far above the app's own, with the force flag and a download address on
        // the server's HTTP port.
        server.setLatestVersion("99.0.0", "http://" + Server.HOST + ":" + server.httpPort() + "/mm.apk", "force");
        Start.main();
        // the start's config/update reply is kept for the next start
        for (int i = 0; i < 50 && PrefsUtil.getString(app, "JKey_UpgradeUrl").length() == 0; i++) {
            Start.idle(200);
        }
        // The second start is the one inspected: its prompt's message must equal the stored
        // `JKey_UpgradeInfo`.
        KC2011 main = Start.main();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The expected title is "MM" followed directly by the `update_title` string.
        assertEquals("MM" + main.getString(R.string.update_title),
                ((TextView) prompt.findViewById(R.id.alert_dialog_title)).getText().toString());
        assertEquals(PrefsUtil.getString(app, "JKey_UpgradeInfo"),
                ((TextView) prompt.findViewById(R.id.alert_dialog_message)).getText().toString());
        // The negative button is the refusal; the main screen must be finishing right after the
        // click, with no idling.
        prompt.findViewById(R.id.alert_dialog_negative).performClick();
        assertTrue("refusing a forced upgrade leaves the app", main.isFinishing());
    }

    @Test
    public void telLinkAndShortcutDialAtOnce() throws Exception {
        // a tel: link: the first call shows the one-time charge notice, its OK dials the number
        Activity splash = Start.launch(SplashActivity.class, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:%2B8610086")));
        // The splash finishes immediately instead of going on to the main screen.
        assertTrue(splash.isFinishing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("话费从MM账户中扣取，不会从您的手机中扣取任何话费，请放心拨打！",
                ((TextView) notice.findViewById(R.id.alert_dialog_message)).getText().toString());
        notice.findViewById(R.id.alert_dialog_positive).performClick();
        // The call screen is read from the application's queue of started activities, after the
        // notice's OK was clicked.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(KcCallScreenActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("10086", call.getStringExtra("called_num"));

        // the home-screen shortcut of a contact: no notice the second time
        Intent shortcut = new Intent(Intent.ACTION_MAIN);
        // The dashes are dropped, so the called number becomes the eleven digits alone.
        shortcut.putExtra("SHORTCUTCALLNUMBER", "138-0013-8000");
        shortcut.putExtra("SHORTCUTCALLNAME", "张三");
        Start.launch(SplashActivity.class, shortcut);
        // The shortcut's name extra is passed on to the call screen unchanged as `called_name`.
        call = shadowOf(app).getNextStartedActivity();
        assertEquals(KcCallScreenActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("13800138000", call.getStringExtra("called_num"));
        assertEquals("张三", call.getStringExtra("called_name"));
    }
}
