/*
 * Checks, under Robolectric, how the dial tab's call log groups calls, matches them on the keypad,
 * reloads them from storage and decides which VoIP calls to keep. The tests drive the real screens
 * through CallingTest's static helpers. Each test starts from a new server from Start, a logged-in
 * account and the first-call notice turned off. The in-memory log lives in static collections of
 * KcCoreService that outlive a test, so setUp clears them. reloadCallLog clears them again and
 * asks KcUtil to load the log, which shows that the stored table is read back. voipCall and
 * waitForEngineDown open and close each VoIP call on the SoftManager engine.
 */
package com.quadalor.activity.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.gl.softphone.IncallActivity;
import com.gl.softphone.SoftManager;
import com.quadalor.AppConstants;
import com.quadalor.R;
import com.quadalor.Start;
import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.quadalor.activity.phone.KcCallScreenActivity;
import com.quadalor.base.db.provider.CallHistoryContract;
import com.quadalor.base.PrefsUtil;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.Server;

import static com.quadalor.activity.ui.CallingTest.chooseDialType;
import static com.quadalor.activity.ui.CallingTest.close;
import static com.quadalor.activity.ui.CallingTest.dialTab;
import static com.quadalor.activity.ui.CallingTest.launchStarted;
import static com.quadalor.activity.ui.CallingTest.logIn;
import static com.quadalor.activity.ui.CallingTest.pressCall;
import static com.quadalor.activity.ui.CallingTest.rowTexts;
import static com.quadalor.activity.ui.CallingTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The call log on the dial tab: one row per number, keypad matching of logged numbers,
 * the phonecallhistory table read back after a restart, and which VoIP calls are logged.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogTest {

    /**
     * Created in setUp and stopped in tearDown, so each test's accounts and recorded calls start
     * empty.
     */
    Server server;

    @Before
    public void setUp() throws Exception {
        server = Start.server();
        KcCoreService.callGroups.clear(); // the log kept in memory by an earlier test
        // Both static collections are cleared, the same pair that reloadCallLog empties before it
        // reloads.
        KcCoreService.cachedItems.clear();
        server.createAccount("13800138000", "123456");
        logIn("13800138000", "123456");
        // Marks the first call as already made, so pressCall opens the call screen directly and
        // skips the once-only notice.
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "FirstCallState", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void callsToOneNumberShareARowMatchOnTheKeypadAndOutliveARestart() throws Exception {
        KcDialActivity dial = dialTab();
        // Two calls to one number. The loop index is also the count of calls the server must
        // already hold: after call 0 the wait ends at one record, after call 1 at two, each wait
        // capped at 100 idles of 100 ms.
        for (int call = 0; call < 2; call++) {
            type(dial, "13922223333");
            pressCall(dial);
            ActivityController<? extends Activity> screen = launchStarted(KcCallScreenActivity.class);
            for (int i = 0; i < 100 && server.calls().size() <= call; i++) {
                Start.idle(100);
            }
            // Gives the screen more time after the server has the call, before the screen is
            // closed.
            Start.idle(200);
            close(screen);
        }
        ListView log = (ListView) dial.findViewById(R.id.dial_call_log_list);
        // Both calls share one row, and its text starts with the number and the count in brackets.
        // The row texts are the assertion message, so a failure shows them.
        assertTrue(rowTexts(log).toString(), rowTexts(log).get(0).startsWith("[13922223333 (2), "));

        // Typing part of the number finds the logged call.
        type(dial, "922223333");
        // Lets the match list refresh from the typed digits before it is read.
        Start.idle(300);
        ListView matches = (ListView) dial.findViewById(R.id.dial_match_list);
        assertTrue(rowTexts(matches).toString(), rowTexts(matches).toString().contains("13922223333"));
        // Nine deletes remove the nine digits typed for the match.
        for (int i = 0; i < 9; i++) {
            dial.findViewById(R.id.dial_delete).performClick();
        }

        // A restart empties the memory; the service reads the calls back from the phonecallhistory table.
        reloadCallLog(dial);
        // The same row and count are expected after the reload, so the grouping also comes from
        // the stored rows.
        assertTrue(rowTexts(log).toString(), rowTexts(log).get(0).startsWith("[13922223333 (2), "));

        // The row's call icon calls the number back; the row itself opens the call details.
        log.getChildAt(0).findViewById(R.id.callRightRow).performClick();
        ActivityController<? extends Activity> screen = launchStarted(KcCallScreenActivity.class);
        // The server still holds the two earlier calls, so the callback is done once it holds a
        // third.
        for (int i = 0; i < 100 && server.calls().size() < 3; i++) {
            Start.idle(100);
        }
        assertEquals(3, server.calls().size());
        close(screen);
        log.getChildAt(0).findViewById(R.id.callLeftRow).performClick();
        Activity details = launchStarted(KcContactDetailsActivity.class).get();
        Start.idle(300);
        // Collects every text on the details screen so the number can be searched for anywhere in
        // it.
        List<String> texts = Start.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.toString().contains("13922223333"));
    }

    @Test
    public void aCallWithNeitherNameNorNumberGetsItsOwnRow() throws Exception {
        KcDialActivity dial = dialTab();
        // the log as the first start copies it from the phone's: a call to 13922223333, then one from a hidden number
        Uri table = Uri.parse("content://" + AppConstants.CUSTOM_PROVIDER_AUTHORITY + "/" + CallHistoryContract.tableName);
        // Times start ten minutes back and step by a minute. The numbered call gets now minus 9
        // minutes and the hidden one now minus 8, so the hidden call is the newer.
        long time = System.currentTimeMillis() - 600000;
        // The null entry puts null into both the name and the number columns.
        for (String number : new String[] {"13922223333", null}) {
            ContentValues row = new ContentValues();
            row.put(CallHistoryContract.callNameColumn, number);
            row.put(CallHistoryContract.callNumberColumn, number);
            row.put(CallHistoryContract.callTypeColumn, "3");
            row.put(CallHistoryContract.callTimestampColumn, time += 60000);
            row.put(CallHistoryContract.callTimeLengthColumn, "0");
            row.put(CallHistoryContract.directCallColumn, 1);
            dial.getContentResolver().insert(table, row);
        }
        reloadCallLog(dial);
        List<String> rows = rowTexts((ListView) dial.findViewById(R.id.dial_call_log_list));
        // Two rows: the hidden call is not merged with the numbered one. The older numbered call
        // comes second, with no count after its number.
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.toString(), rows.get(1).startsWith("[13922223333, "));
    }

    @Test
    public void voipCallsAreLoggedOnlyWhenAnswered() throws Exception {
        // VoIP dialing is chosen before the dial tab opens.
        chooseDialType(R.id.dial_type_one);
        KcDialActivity dial = dialTab();

        // Hung up while it rings: not logged.
        TextView status = voipCall(dial);
        Activity voip = (Activity) status.getContext();
        voip.findViewById(R.id.hangup_incall_layout).performClick();
        // The engine must be down before the next voipCall starts another call.
        waitForEngineDown();

        // Refused by the network for lack of balance: the reason shows, not logged.
        status = voipCall(dial);
        // Makes the engine fail the current call with status 402; the screen must show the string
        // resource named for that status.
        SoftManager.getInstance().failCall(402);
        Start.idle(200);
        assertEquals(status.getContext().getString(R.string.incall_sip_402), status.getText().toString());
        waitForEngineDown();
        assertFalse(rowTexts((ListView) dial.findViewById(R.id.dial_call_log_list)).toString().contains("02022223333"));

        // Answered, then the far end hangs up: logged once.
        status = voipCall(dial);
        // A timer of at least one second shows the call was answered. The pattern accepts 00分01秒
        // through 00分09秒, and the wait is capped at ten seconds.
        for (int i = 0; i < 100 && !status.getText().toString().matches("00分0[1-9]秒"); i++) {
            Start.idle(100);
        }
        SoftManager.getInstance().remoteHangup();
        Start.idle(300);
        assertEquals(status.getContext().getString(R.string.incall_hangup_by_callee), status.getText().toString());
        List<String> rows = rowTexts((ListView) dial.findViewById(R.id.dial_call_log_list));
        // A single row at the top with no count, so neither earlier attempt was logged.
        assertTrue(rows.toString(), rows.get(0).startsWith("[02022223333, "));
    }

    /** Dials 02022223333 by VoIP and returns the call screen's status once the engine is calling. */
    static TextView voipCall(KcDialActivity dial) {
        type(dial, "02022223333");
        pressCall(dial);
        Activity voip = launchStarted(IncallActivity.class).get();
        // Polls for up to five seconds until the engine names a callee, then checks that it is the
        // typed number.
        for (int i = 0; i < 50 && SoftManager.getInstance().getCallee() == null; i++) {
            Start.idle(100);
        }
        assertEquals("02022223333", SoftManager.getInstance().getCallee());
        return (TextView) voip.findViewById(R.id.tv_dialing_stat_incall);
    }

    static void waitForEngineDown() {
        // Polls for up to five seconds until the engine is no longer initialised, then fails if it
        // still is.
        for (int i = 0; i < 50 && SoftManager.getInstance().isInitialised(); i++) {
            Start.idle(100);
        }
        assertFalse(SoftManager.getInstance().isInitialised());
    }

    /** Empties the call log kept in memory and has the service read it back from the phonecallhistory table, as a restart does. */
    static void reloadCallLog(KcDialActivity dial) {
        KcCoreService.callGroups.clear();
        KcCoreService.cachedItems.clear();
        // The load runs asynchronously from the activity's context, hence the polling below.
        KcUtil.startLoadCallLog(dial);
        // A non-empty cachedItems is the sign that reading back has begun. The extra 300 ms
        // afterwards lets the list redraw.
        for (int i = 0; i < 50 && KcCoreService.cachedItems.isEmpty(); i++) {
            Start.idle(100);
        }
        Start.idle(300);
    }
}
