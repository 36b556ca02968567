/*
 * Drives the app's calling paths end to end under Robolectric: logging in, choosing callback or
 * VoIP dialing, typing on the dial tab's keys, pressing call and following the screen the app then
 * starts. It also holds the static helpers that CallLogTest imports. The helpers share the
 * application's queue of started activities: pressCall drains it before each call, launchStarted
 * takes intents from it until the wanted screen appears, and each screen launched is later passed
 * to close so its receivers and listeners go with it. Waiting is done by polling Start.idle in
 * bounded loops, each followed by an assertion.
 */
package com.quadalor.activity.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.ToneGenerator;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gl.softphone.IncallActivity;
import com.gl.softphone.SoftManager;
import com.quadalor.KC2011;
import com.quadalor.R;
import com.quadalor.Start;
import com.quadalor.activity.contacts.ContactsTest;
import com.quadalor.activity.phone.KcCallScreenActivity;
import com.quadalor.activity.phone.PhoneCallState;
import com.quadalor.activity.service.KcCallDisplayActivity;
import com.quadalor.activity.service.KcDialSettingActivity;
import com.quadalor.activity.service.KcHelpActivity;
import com.quadalor.activity.service.KcLoginActivity;
import com.quadalor.activity.service.KcSetKeypadToneActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeBindPhoneActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.base.PrefsUtil;
import com.quadalor.service.KcCoreService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calling: a logged-in user dials from the dial tab, by callback (KcCallScreenActivity,
 * the stand-in places the call) and by VoIP (IncallActivity on the simulated engine), and then
 * finds, deletes and clears the calls in the dial tab's call log.
 */
@RunWith(RobolectricTestRunner.class)
public class CallingTest {

    /**
     * Created for each test. A test that stops the server early sets this to null, which tearDown
     * checks.
     */
    Server server;

    @Before
    public void setUp() throws Exception {
        server = Start.server();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void callbackAndVoipCallsReachTheCallLog() throws Exception {
        // The returned uid is how the server writes the caller in its call records, as
        // uid:caller->callee.
        String uid = server.createAccount("13800138000", "123456");
        logIn("13800138000", "123456");
        // Callback dialing is chosen and FirstCallState is left unset, so the first call shows the
        // notice checked below.
        chooseDialType(R.id.dial_type_zero);
        KcDialActivity dial = dialTab();

        // Callback: the first call shows the once-only notice; confirming it opens the call screen.
        type(dial, "13912345678");
        pressCall(dial);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(Start.texts(notice.getWindow().getDecorView()).contains("话费从MM账户中扣取，不会从您的手机中扣取任何话费，请放心拨打！"));
        notice.findViewById(R.id.alert_dialog_positive).performClick();
        ActivityController<? extends Activity> screen = launchStarted(KcCallScreenActivity.class);
        Activity callback = screen.get();
        TextView status = (TextView) callback.findViewById(R.id.tv_call_status);
        // The status names the account's number once the call is placed; the wait is capped at ten
        // seconds.
        for (int i = 0; i < 100 && !status.getText().toString().contains("13800138000"); i++) {
            Start.idle(100);
        }
        // Exactly one record, from the account's number to the typed one.
        assertEquals(Arrays.asList(uid + ":13800138000->13912345678"), server.calls());
        assertEquals(callback.getString(R.string.callscreen_call_answer_by) + "13800138000", status.getText().toString());
        close(screen);

        // VoIP: chosen in the dial settings, the call connects on the engine and the user hangs up.
        chooseDialType(R.id.dial_type_one);
        // Eleven deletes clear the eleven digits typed for the callback.
        for (int i = 0; i < 11; i++) {
            dial.findViewById(R.id.dial_delete).performClick();
        }
        type(dial, "02087654321");
        pressCall(dial);
        Activity voip = launchStarted(IncallActivity.class).get();
        TextView voipStatus = (TextView) voip.findViewById(R.id.tv_dialing_stat_incall);
        // Waits up to ten seconds for the timer to show the call connected.
        for (int i = 0; i < 100 && !voipStatus.getText().toString().matches("00分0[1-9]秒"); i++) {
            Start.idle(100);
        }
        assertEquals("02087654321", SoftManager.getInstance().getCallee());
        assertTrue(voipStatus.getText().toString(), voipStatus.getText().toString().matches("00分0[1-9]秒"));
        voip.findViewById(R.id.hangup_incall_layout).performClick();
        Start.idle(300);
        // Hanging up clears the engine's callee.
        assertEquals(null, SoftManager.getInstance().getCallee());
        assertEquals(voip.getString(R.string.calling_stat_hangup_stat_end), voipStatus.getText().toString());
        // The VoIP call went over the engine, not the server, which still holds only the callback.
        assertEquals(1, server.calls().size());
        // After hang-up the app starts a summary screen, which is taken from the started queue.
        Activity summary = launchStarted(KcDialogActivity.class).get();
        assertTrue(Start.texts(summary.getWindow().getDecorView()).toString().contains("您共通话约1分钟"));
        // The call screen finishes itself shortly after; this waits up to two seconds.
        for (int i = 0; i < 20 && !voip.isFinishing(); i++) {
            Start.idle(100);
        }
        assertTrue(voip.isFinishing());

        // Both calls are in the call log, the VoIP one first; one is deleted, then the rest cleared.
        ListView log = (ListView) dial.findViewById(R.id.dial_call_log_list);
        assertEquals(View.VISIBLE, log.getVisibility());
        List<String> rows = rowTexts(log);
        assertTrue(rows.toString(), rows.get(0).contains("02087654321") && rows.get(1).contains("13912345678"));
        // A long click on the second row's left part opens a dialog, and its second button removes
        // that row, as the next assertion shows.
        log.getChildAt(1).findViewById(R.id.callLeftRow).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.second_button).performClick();
        Start.idle(300);
        rows = rowTexts(log);
        assertTrue(rows.toString(), rows.toString().contains("02087654321") && !rows.toString().contains("13912345678"));
        // Menu item 1 of the dial tab asks to clear the log. Confirming it empties the adapter and
        // shows the empty view.
        shadowOf(dial).clickMenuItem(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        Start.idle(300);
        assertEquals(0, log.getAdapter().getCount());
        assertEquals(View.VISIBLE, dial.findViewById(R.id.dial_call_log_empty).getVisibility());
    }

    @Test
    public void callScreensFollowTheCallOnlyWhileTheyAreOpen() throws Exception {
        server.createAccount("13800138000", "123456");
        logIn("13800138000", "123456");
        // The first-call notice is skipped so the call screen opens directly.
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "FirstCallState", false);
        KcDialActivity dial = dialTab();

        // Callback: a second dial broadcast calls again while the screen is open; each success watches the phone.
        type(dial, "13912345678");
        pressCall(dial);
        ActivityController<? extends Activity> screen = launchStarted(KcCallScreenActivity.class);
        for (int i = 0; i < 100 && server.calls().size() < 1; i++) {
            Start.idle(100);
        }
        // The broadcast action that the open call screen listens for makes it place a second call,
        // counted by the server below.
        screen.get().sendBroadcast(new Intent("com.dorveren.wldh.dial.call.BroadcastReceiver"));
        for (int i = 0; i < 100 && server.calls().size() < 2; i++) {
            Start.idle(100);
        }
        // A longer idle after the second call, before the phone state changes.
        Start.idle(1000);
        TelephonyManager phone = (TelephonyManager) screen.get().getSystemService(Context.TELEPHONY_SERVICE);
        // Setting the shadow phone to ringing reaches the screen's phone listener, which sets the
        // static PhoneCallState.isRinging.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(PhoneCallState.isRinging);
        // Closed by the user before it closes itself: none of its listeners is left.
        close(screen);
        // Resets the flag by hand, so only a listener still registered after close could set it
        // again.
        PhoneCallState.callStateChanged = false;
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(PhoneCallState.callStateChanged);

        // VoIP: the screen reopened by the intent of its ongoing-call notification takes the call's hang-up.
        chooseDialType(R.id.dial_type_one);
        // Clears the eleven digits of the callback number.
        for (int i = 0; i < 11; i++) {
            dial.findViewById(R.id.dial_delete).performClick();
        }
        type(dial, "02087654321");
        pressCall(dial);
        launchStarted(IncallActivity.class);
        // Waits until the engine counts at least two seconds of call.
        for (int i = 0; i < 100 && SoftManager.getInstance().getCallDuration() < 2; i++) {
            Start.idle(100);
        }
        // Builds the intent the notification would carry: the marker extra, the number and the
        // current duration, with the keys spelled as the screen reads them.
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), IncallActivity.class)
                .putExtra("notifcation", "from_notification").putExtra("called_num", "02087654321")
                .putExtra("callduration", SoftManager.getInstance().getCallDuration());
        // A second IncallActivity is built directly from that intent, apart from the one launched
        // above.
        Activity reopened = Robolectric.buildActivity(IncallActivity.class, notice).setup().get();
        SoftManager.getInstance().remoteHangup();
        Start.idle(300);
        TextView status = (TextView) reopened.findViewById(R.id.tv_dialing_stat_incall);
        assertEquals(reopened.getString(R.string.incall_hangup_by_callee), status.getText().toString());
        // Waits up to three seconds for the reopened screen to finish itself.
        for (int i = 0; i < 30 && !reopened.isFinishing(); i++) {
            Start.idle(100);
        }
        assertTrue(reopened.isFinishing());
    }

    @Test
    public void refusedCallbacksShowWhyAndAreNotLogged() throws Exception {
        // The account has an empty phone number, so login uses the uid the server returned, and
        // the dial hint asks for a phone to be bound.
        String uid = server.createAccount("", "123456");
        logIn(uid, "123456");
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "FirstCallState", false);
        KcDialActivity dial = dialTab();
        assertEquals(dial.getString(R.string.c_dial_tip_bind), ((TextView) dial.findViewById(R.id.dial_hint_text)).getText().toString());

        type(dial, "13912345678");
        pressCall(dial);
        ActivityController<? extends Activity> screen = launchStarted(KcCallScreenActivity.class);
        Activity callback = screen.get();
        Intent bind = null;
        // The bind prompt is started by the call screen itself, so its own started queue is polled
        // and the intent launched by hand.
        for (int i = 0; i < 100 && bind == null; i++) {
            Start.idle(100);
            bind = shadowOf(callback).getNextStartedActivity();
        }
        assertNotNull(bind);
        Activity dialog = Start.launch(KcDialogActivity.class, bind);
        List<String> texts = Start.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("绑定手机", "回拨需要绑定手机才能使用！", "立即绑定")));
        Start.idle(200);
        assertEquals("回拨需要绑定手机才能使用", ((TextView) callback.findViewById(R.id.tv_call_status)).getText().toString());
        // The refusal placed no call on the server.
        assertTrue(server.calls().isEmpty());
        // The dialog's primary button leads to the bind-phone screen, which must be the next
        // started screen.
        dialog.findViewById(R.id.kc_dialog_primary).performClick();
        launchStarted(KcWelcomeBindPhoneActivity.class);
        close(screen);

        // The server cannot be reached: the screen says so.
        server.stop();
        server = null;
        type(dial, "13912345678");
        pressCall(dial);
        TextView status = (TextView) launchStarted(KcCallScreenActivity.class).get().findViewById(R.id.tv_call_status);
        // Waits up to ten seconds for the network-failure message.
        for (int i = 0; i < 100 && !status.getText().toString().equals("网络连接失败，请检查你的网络!"); i++) {
            Start.idle(100);
        }
        assertEquals("网络连接失败，请检查你的网络!", status.getText().toString());
        // The failed call did not reach the log.
        assertFalse(rowTexts((ListView) dial.findViewById(R.id.dial_call_log_list)).toString().contains("13912345678"));
    }

    @Test
    public void dialTabRefusesWhatItCannotCall() throws Exception {
        // This test logs nobody in, which the login prompt below relies on.
        KcDialActivity dial = dialTab();
        String invalid = dial.getString(R.string.phone_number_invalide_dial);

        // Too short, or with * or #: a toast, the input stays, no screen opens.
        type(dial, "12");
        pressCall(dial);
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The star key is kept in the input, giving 12*3 after the next digit.
        dial.findViewById(R.id.dial_key_star).performClick();
        type(dial, "3");
        pressCall(dial);
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        assertEquals("12*3", ((TextView) dial.findViewById(R.id.dial_input)).getText().toString());
        // Neither rejected press started a screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Not logged in: the call waits for the user to log in.
        for (int i = 0; i < 4; i++) {
            dial.findViewById(R.id.dial_delete).performClick();
        }
        type(dial, "13912345678");
        pressCall(dial);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(Start.texts(prompt.getWindow().getDecorView()).contains(dial.getString(R.string.dial_login_prompt)));
        prompt.findViewById(R.id.alert_dialog_positive).performClick();
        launchStarted(KcWelcomeNewLoginActivity.class);

        // The service code 521125 opens the client information page.
        for (int i = 0; i < 11; i++) {
            dial.findViewById(R.id.dial_delete).performClick();
        }
        type(dial, "521125");
        launchStarted(KcServiceInfoActivity.class);
    }

    @Test
    public void keypadFindsContactsByNameLettersAndCallsThemByName() throws Exception {
        // Registers ContactsTest's provider under the system contacts authority, so addContact and
        // the service's contact load both use it.
        Robolectric.buildContentProvider(ContactsTest.SystemContacts.class).create(ContactsContract.AUTHORITY);
        addContact("张伟", "13800001111");
        server.createAccount("13800138000", "123456");
        logIn("13800138000", "123456");
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "FirstCallState", false);
        // Loads contacts in the service and waits up to five seconds while its loading flag is
        // set, so the keypad search can find the contact.
        KcCoreService.loadContactsIfNeeded(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 50 && KcCoreService.isLoadingContacts; i++) {
            Start.idle(100);
        }
        KcDialActivity dial = dialTab();

        // "zhang" on the keypad letters is 94264.
        type(dial, "94264");
        ListView matches = (ListView) dial.findViewById(R.id.dial_match_list);
        for (int i = 0; i < 30 && !rowTexts(matches).toString().contains("张伟"); i++) {
            Start.idle(100);
        }
        assertTrue(rowTexts(matches).toString(), rowTexts(matches).get(0).contains("张伟"));

        // The full number of a contact is called under the contact's name.
        for (int i = 0; i < 5; i++) {
            dial.findViewById(R.id.dial_delete).performClick();
        }
        type(dial, "13800001111");
        // Lets the match list settle so the call screen can pick up the contact's name.
        Start.idle(300);
        pressCall(dial);
        Activity callback = launchStarted(KcCallScreenActivity.class).get();
        assertEquals("张伟", ((TextView) callback.findViewById(R.id.tv_called_name)).getText().toString());
    }

    /**
     * Inserts one raw contact with no account, then two data rows tied to its id, a structured
     * name and a phone number, the layout ContactsContract uses.
     */
    static void addContact(String name, String number) {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues v = new ContentValues();
        v.putNull(ContactsContract.RawContacts.ACCOUNT_TYPE);
        v.putNull(ContactsContract.RawContacts.ACCOUNT_NAME);
        long id = ContentUris.parseId(cr.insert(ContactsContract.RawContacts.CONTENT_URI, v));
        v = new ContentValues();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        v.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        v.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        cr.insert(ContactsContract.Data.CONTENT_URI, v);
        v = new ContentValues();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        v.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        cr.insert(ContactsContract.Data.CONTENT_URI, v);
    }

    @Test
    public void keypadTonesFollowTheirSetting() throws Exception {
        // Before the setting is changed, a key press plays no tone.
        type(dialTab(), "1");
        Start.idle(300);
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());

        ActivityController<KcSetKeypadToneActivity> setting = Robolectric.buildActivity(KcSetKeypadToneActivity.class).setup();
        // Clicking the row turns tones on, and the status text confirms it.
        setting.get().findViewById(R.id.keypad_tone_layout).performClick();
        Start.idle(100);
        assertEquals(setting.get().getString(R.string.tone_enabled_tip), ((TextView) setting.get().findViewById(R.id.status_text)).getText().toString());
        close(setting);
        // The dial tab is opened again after the setting changes.
        KcDialActivity dial = dialTab();
        List<Integer> played = new ArrayList<Integer>();
        // Each key is pressed through tone, so the list holds one tone per key, in order.
        for (int key : new int[] { R.id.dial_key_one, R.id.dial_key_zero, R.id.dial_key_five }) {
            played.add(tone(dial.findViewById(key)));
        }
        assertEquals(Arrays.asList(ToneGenerator.TONE_DTMF_1, ToneGenerator.TONE_DTMF_0, ToneGenerator.TONE_DTMF_5), played);

        // The in-call keypad plays each key's own tone too: *, 0 and #.
        server.createAccount("13800138000", "123456");
        logIn("13800138000", "123456");
        chooseDialType(R.id.dial_type_one);
        dial = dialTab();
        for (char digit : "02087654321".toCharArray()) {
            type(dial, "" + digit); // one key at a time, as tone() presses them
        }
        pressCall(dial);
        Activity voip = launchStarted(IncallActivity.class).get();
        played.clear();
        // The in-call keypad keys, pressed one at a time in the same way.
        for (int key : new int[] { R.id.tone_number_star, R.id.tone_number_0, R.id.tone_number_hash }) {
            played.add(tone(voip.findViewById(key)));
        }
        assertEquals(Arrays.asList(ToneGenerator.TONE_DTMF_S, ToneGenerator.TONE_DTMF_0, ToneGenerator.TONE_DTMF_P), played);
        voip.findViewById(R.id.hangup_incall_layout).performClick();
        Start.idle(300);
        assertEquals(null, SoftManager.getInstance().getCallee());
    }

    @Test
    public void callerIdOpensAndStops() throws Exception {
        String uid = server.createAccount("13800138000", "123456");
        server.setBalance(uid, 1000);
        logIn("13800138000", "123456");

        // The caller display screen is reached from the help screen's record row.
        Activity help = Start.launch(KcHelpActivity.class, new Intent());
        help.findViewById(R.id.kc_setting_record_layout_id).performClick();
        ActivityController<? extends Activity> screen = launchStarted(KcCallDisplayActivity.class);
        Activity display = screen.get();
        // Gives the screen time to load the service state before the switch is pressed.
        Start.idle(500);
        display.findViewById(R.id.switch_btn_img).performClick();
        waitForToast(display.getString(R.string.op_open_successful));
        assertEquals(1300 - 600, server.balance(uid));
        assertEquals(View.VISIBLE, display.findViewById(R.id.call_display_stop_layout).getVisibility());

        // The stop switch pauses the service and must confirm with its own toast.
        display.findViewById(R.id.s_switch_btn_img).performClick();
        waitForToast(display.getString(R.string.op_stoped_successful));

        // Opened again, the screen finds the service paused: the switch now resumes it, free of charge.
        close(screen);
        // Launched directly here rather than from a started intent.
        display = Start.launch(KcCallDisplayActivity.class, new Intent());
        Start.idle(500);
        display.findViewById(R.id.switch_btn_img).performClick();
        waitForToast(display.getString(R.string.op_recovered_successful));
        // The balance is unchanged from after the opening.
        assertEquals(1300 - 600, server.balance(uid));
    }

    /** Presses a key and gives the tone it played; one key at a time, as each key plays from its own thread. */
    static int tone(View key) {
        // The count before the press is the index where this key's tone will be stored.
        int before = ShadowToneGenerator.getPlayedTones().size();
        key.performClick();
        for (int i = 0; i < 20 && ShadowToneGenerator.getPlayedTones().size() <= before; i++) {
            Start.idle(100);
        }
        Start.idle(100); // the host's tone list is not read while the key's thread still adds to it
        // Exactly one tone per press, so the entry at index before belongs to this key.
        assertEquals(before + 1, ShadowToneGenerator.getPlayedTones().size());
        return ShadowToneGenerator.getPlayedTones().get(before).type();
    }

    static void waitForToast(String text) {
        // Polls up to ten seconds for the latest toast to match.
        for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Start.idle(100);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Logs in on the app's login screen. */
    static void logIn(String account, String password) {
        // Fills in the account and password and presses the login button. The login screen
        // finishing marks the end, after which the stored login state is checked.
        ActivityController<KcLoginActivity> screen = Robolectric.buildActivity(KcLoginActivity.class).setup();
        Activity login = screen.get();
        ((TextView) login.findViewById(R.id.edit_text)).setText(account);
        ((TextView) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.info_window_one_line_button).performClick();
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            Start.idle(100);
        }
        // Fails here if the login did not take, before any dialing depends on it.
        assertTrue(PrefsUtil.isLoggedIn(login));
        close(screen);
    }

    /** Picks a row on the dial settings screen (拨打设置). */
    static void chooseDialType(int rowId) {
        // The settings screen is started from the help screen's dial-setting row. Clicking a row
        // saves the type, and both screens are closed afterwards.
        ActivityController<KcHelpActivity> help = Robolectric.buildActivity(KcHelpActivity.class).setup();
        help.get().findViewById(R.id.kc_dial_setting_id).performClick();
        ActivityController<? extends Activity> settings = launchStarted(KcDialSettingActivity.class);
        settings.get().findViewById(rowId).performClick();
        close(settings);
        close(help);
    }

    static void type(KcDialActivity dial, String number) {
        // Key ids indexed by digit value, so charAt(i) - '0' picks the key: '7' gives index 7.
        // Only the characters 0 to 9 map to a key.
        int[] keys = { R.id.dial_key_zero, R.id.dial_key_one, R.id.dial_key_two, R.id.dial_key_three,
                R.id.dial_key_four, R.id.dial_key_five, R.id.dial_key_six, R.id.dial_key_seven,
                R.id.dial_key_eight, R.id.dial_key_nine };
        for (int i = 0; i < number.length(); i++) {
            dial.findViewById(keys[number.charAt(i) - '0']).performClick();
        }
        Start.idle(200);
        String input = ((TextView) dial.findViewById(R.id.dial_input)).getText().toString();
        // Uses endsWith rather than equals because the input may still hold digits typed earlier.
        assertTrue(input, input.endsWith(number));
    }

    /** Opens the main screen KC2011 on its first tab, the dial tab. */
    static KcDialActivity dialTab() throws Exception {
        // Start.tab returns the main screen's current tab, the dial tab on a fresh launch.
        KC2011 main = (KC2011) Start.launch(KC2011.class, new Intent());
        return (KcDialActivity) Start.tab(main);
    }

    /** Presses the call button of KC2011's dial bar, which shows while a number is typed. */
    static void pressCall(KcDialActivity dial) {
        // Drains the application's started queue so launchStarted sees only what the call press
        // starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop screens started before the call
        }
        // The call button sits in the parent KC2011's tab bar, not in the dial tab, and the bar
        // must be visible.
        View bar = dial.getParent().findViewById(R.id.tabBarLayout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.findViewById(R.id.menu_button).performClick();
        // Runs the main looper's pending tasks so the press takes effect before returning.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Launches the screen the app has just started, as the host does without delay. */
    static ActivityController<? extends Activity> launchStarted(Class<? extends Activity> cls) {
        Intent next;
        // Skips intents for other screens and intents without a component, and fails if the queue
        // runs out first.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(cls.getName() + " was not started", next);
        } while (next.getComponent() == null || !cls.getName().equals(next.getComponent().getClassName()));
        // setup takes the new activity through create, start and resume, as a visible screen.
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** Closes a screen as the host does once it has finished (its receivers go with it). */
    static void close(ActivityController<? extends Activity> screen) {
        // finish comes first so the activity is already finishing while it is paused, stopped and
        // destroyed.
        screen.get().finish();
        screen.pause().stop().destroy();
    }

    /** The texts of each call log row. */
    static List<String> rowTexts(ListView list) {
        List<String> rows = new ArrayList<String>();
        // Only the child views a ListView has laid out are read, so rows outside the visible area
        // are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(Start.texts(list.getChildAt(i)).toString());
        }
        return rows;
    }
}
