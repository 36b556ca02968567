/*
 * Tests pushed notices end to end: each test writes the preferences a login would leave, starts
 * the app from its launcher intent through SplashActivity, and lets the server push to or read
 * from the connected app. started drains the intents Robolectric recorded, dropping other screens,
 * until one of the wanted class shows up or ten seconds pass. row finds a laid-out list row by its
 * title, and storedType reads a notice's messagetype from the app's content provider, where "0" is
 * unread and "1" read in these assertions. Screens are launched from the intents found, because
 * Robolectric only records started activities.
 */
package com.quadalor.activity.service;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadalor.AppConstants;
import com.quadalor.R;
import com.quadalor.SplashActivity;
import com.quadalor.Start;
import com.quadalor.base.PrefsUtil;
import com.quadalor.util.KcUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices pushed over the push socket: KcShowMsg, the notice list, read state, notification. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * The application of the current Robolectric run, used for preferences, the content resolver
     * and recorded intents.
     */
    private Application app;
    /**
     * A new server per test, from setUp; tearDown stops it.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = Start.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The next activity the app started of the given class, waiting for it a bounded time. */
    private Intent started(Class<?> cls) {
        // At most 100 rounds of 100 ms of looper time.
        for (int i = 0; i < 100; i++) {
            Start.idle(100);
            Intent next;
            // Drains every recorded intent each round, so intents for other classes are lost to
            // later calls.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    return next;
                }
            }
        }
        // Null after ten seconds without the wanted class; callers assert it is not null.
        return null;
    }

    /**
     * Only rows already laid out as children are searched, so callers idle the list first; returns
     * null when no row has the title.
     */
    private View row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.notice_item_title)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Queries the notice table by title and returns the first match's messagetype, or null when
     * there is none.
     */
    private String storedType(String title) {
        Uri uri = Uri.parse("content://" + AppConstants.CUSTOM_PROVIDER_AUTHORITY + "/notice");
        Cursor c = app.getContentResolver().query(uri, null, "messagetitle=?", new String[] { title }, null);
        try {
            return c.moveToFirst() ? c.getString(c.getColumnIndex("messagetype")) : null;
        } finally {
            // The cursor is closed on every path, including the return inside try.
            c.close();
        }
    }

    @Test
    public void pushedNoticeShowsThenListsAndOpeningMarksItRead() throws Exception {
        String phone = "13600004444";
        String uid = server.createAccount(phone, "314159");
        // These three preferences are what the start treats as a logged-in device, so no login
        // screen is needed.
        PrefsUtil.putString(app, "PREFS_ID_OF_KC", uid);
        PrefsUtil.putString(app, "PREFS_PASSWORD_OF_KC", "314159");
        PrefsUtil.putString(app, "PREFS_PHONE_NUMBER", phone);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Start.follow runs the splash screen's chain of started screens.
        Start.follow(Start.launch(SplashActivity.class, launch));
        // Pushes can only be delivered once the app holds the push socket; waits up to 10 s.
        for (int i = 0; i < 100 && !server.pushConnected(uid); i++) {
            Start.idle(100);
        }
        assertTrue("the app connects to the push socket that config/app names", server.pushConnected(uid));
        // Drains the screens the start opened, so started() later sees only screens caused by the
        // pushes.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened
        }

        // display_type "1": a KcShowMsg popup whose button opens the link "306", the notice list
        assertTrue(server.pushNotice(uid, "话费到账", "您的话费已到账，快去打电话吧", "306", "1"));
        // The popup is started asynchronously when the push arrives.
        Intent popup = started(KcShowMsg.class);
        assertNotNull(popup);
        Activity msg = Start.launch(KcShowMsg.class, popup);
        assertTrue(Start.texts(msg.getWindow().getDecorView()).contains("您的话费已到账，快去打电话吧"));
        // The popup's linkurl button opens link "306".
        msg.findViewById(R.id.linkurl).performClick();
        Intent listIntent = started(KcNoticeMsgActivity.class);
        assertNotNull(listIntent);
        boolean reported = false;
        for (int i = 0; i < 50 && !reported; i++) {
            Start.idle(100);
            // The statistics report is sent asynchronously; this waits up to 5 s for the server to
            // record it.
            reported = server.statistics().toString().contains("statistic/push_notify");
        }
        assertTrue("the popup's button reports statistic/push_notify", reported);

        Activity list = Start.launch(KcNoticeMsgActivity.class, listIntent);
        // Lets the list load and lay out its rows before row() searches them.
        Start.idle(300);
        ListView listView = (ListView) list.findViewById(R.id.message_list);
        View row = row(listView, "话费到账");
        assertNotNull("the pushed notice is in the notice list", row);
        assertEquals(View.VISIBLE, row.findViewById(R.id.notice_item_unread).getVisibility());
        // A pushed notice is stored unread.
        assertEquals("0", storedType("话费到账"));

        // Opening the row's container starts the content screen.
        row.findViewById(R.id.notice_item_container).performClick();
        Intent content = started(KcNoticeContentActivity.class);
        assertNotNull(content);
        Activity page = Start.launch(KcNoticeContentActivity.class, content);
        assertTrue(Start.texts(page.getWindow().getDecorView()).contains("您的话费已到账，快去打电话吧"));
        // Opening the notice stores it as read.
        assertEquals("1", storedType("话费到账"));
        Start.idle(300);
        // The row is looked up again after idling, because the list rebuilds its rows when the
        // read state changes.
        assertEquals(View.INVISIBLE, row(listView, "话费到账").findViewById(R.id.notice_item_unread).getVisibility());

        // any other display_type: stored and shown as a notification
        assertTrue(server.pushNotice(uid, "新套餐上线", "超值话费包限时发放", "200", "0"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are posted asynchronously; this polls up to 5 s.
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        for (int i = 0; i < 50 && posted.isEmpty(); i++) {
            Start.idle(100);
            posted = shadowOf(nm).getAllNotifications();
        }
        // Exactly one: the earlier popup notice did not also post a notification.
        assertEquals(1, posted.size());
        assertEquals("新套餐上线", String.valueOf(posted.get(0).tickerText));
        // A notice shown as a notification is stored unread.
        assertEquals("0", storedType("新套餐上线"));
    }

    /** At the next start a logged-in user's stored notices are read back (service action com.kc.logic.loadnotice). */
    @Test
    public void storedNoticesAreLoadedAtStart() throws Exception {
        String uid = server.createAccount("13600006666", "141421");
        PrefsUtil.putString(app, "PREFS_ID_OF_KC", uid);
        PrefsUtil.putString(app, "PREFS_PASSWORD_OF_KC", "141421");
        PrefsUtil.putString(app, "PREFS_PHONE_NUMBER", "13600006666");
        // The rows go into the app's provider before the app starts, as if a previous run had
        // stored them.
        Uri uri = Uri.parse("content://" + AppConstants.CUSTOM_PROVIDER_AUTHORITY + "/notice");
        String[][] rows = { { "旧通知已读", "1" }, { "旧通知未读", "0" } };
        for (String[] r : rows) { // left by the previous run
            ContentValues values = new ContentValues();
            values.put("messageid", r[0]);
            values.put("messagetitle", r[0]);
            values.put("messagebody", r[0] + "正文");
            values.put("messagetype", r[1]);
            values.put("messagetime", "2026-12-01 10:00");
            // The read row is inserted first, so the order checked below comes from sorting, not
            // from insertion.
            app.getContentResolver().insert(uri, values);
        }
        // Clearing KcUtil's static notice list leaves the provider as the only source the start
        // can load from.
        KcUtil.notices.clear(); // a new process
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Start.follow(Start.launch(SplashActivity.class, launch));

        // The notice list is launched directly once the start has loaded the notices.
        Activity list = Start.launch(KcNoticeMsgActivity.class, new Intent(app, KcNoticeMsgActivity.class));
        Start.idle(300);
        ListView listView = (ListView) list.findViewById(R.id.message_list);
        View unread = row(listView, "旧通知未读");
        View read = row(listView, "旧通知已读");
        assertNotNull(unread);
        assertNotNull(read);
        // Child order follows list order: the unread notice comes before the read one.
        assertTrue("unread first", listView.indexOfChild(unread) < listView.indexOfChild(read));
        assertEquals(View.VISIBLE, unread.findViewById(R.id.notice_item_unread).getVisibility());
        assertEquals(View.INVISIBLE, read.findViewById(R.id.notice_item_unread).getVisibility());
    }
}
