/*
 * Checks base screen behaviour against the local Server through two settings screens.
 * `KcSettingActivity` is used for its dialogs, its server-backed privacy check and its logout;
 * `KcSetKeypadToneActivity` for a toggle that survives a relaunch. `setUp` creates the account and
 * writes its id and password straight into the prefs, skipping the login screen, so each test
 * starts as a stored user. `tearDown` stops the server.
 */
package com.quadalor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quadalor.R;
import com.quadalor.Start;
import com.quadalor.activity.service.KcSetKeypadToneActivity;
import com.quadalor.activity.service.KcSettingActivity;
import com.quadalor.activity.ui.BottomPanelDialog;
import com.quadalor.base.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The foundation as the screens use it: KcBaseActivity's AlertBuilder dialogs and the
 * BottomPanelDialog, a KcCoreService reply handled by the screen's KcBroadcastReceiver, and
 * PrefsUtil-backed state read back under its other key name. (TopPanelDialog, whose one user is
 * KC2011's system messages, is driven by StartFlowTest.systemMessageShowsOnce.)
 */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    private Server server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = Start.server();
        // `createAccount` returns the uid the server assigned; that uid, not the phone number, is
        // what the prefs store and the hint must show.
        uid = server.createAccount("13800138000", "123456");
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "PREFS_ID_OF_KC", uid);
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "PREFS_PASSWORD_OF_KC", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks first and then idles 100 ms, up to 40 times, about four seconds. When nothing matches
     * it throws an `AssertionError` naming the dialog class, so the failure says which dialog was
     * expected.
     */
    private static Dialog waitForDialog(Class<?> cls) {
        for (int i = 0; i < 40; i++) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (cls.isInstance(d) && d.isShowing()) {
                return d;
            }
            Start.idle(100);
        }
        throw new AssertionError("no " + cls.getSimpleName() + " shown");
    }

    /**
     * The visible texts of a dialog's window, collected in view-tree order.
     */
    private static List<String> texts(Dialog d) {
        return Start.texts(d.getWindow().getDecorView());
    }

    @Test
    public void settingsScreenDialogsAndLogout() throws Exception {
        Activity settings = Start.launch(KcSettingActivity.class, new Intent());
        // First visit with a stored account: the AlertBuilder hint shows the account and password.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        // The list's `toString` serves both as the assertion message and as the text searched, so
        // uid and password may sit in any entries.
        String message = texts(hint).toString();
        assertTrue(message, message.contains(uid) && message.contains("123456"));
        hint.findViewById(R.id.alert_dialog_negative).performClick();
        assertFalse(hint.isShowing());

        // Privacy password: the server says never recharged, so the bottom panel refuses.
        settings.findViewById(R.id.kc_privacy_icon).performClick();
        // The panel appears only after the server's reply is handled, so the test waits for it
        // instead of taking the latest dialog at once.
        Dialog panel = waitForDialog(BottomPanelDialog.class);
        assertTrue(texts(panel).contains("亲，充值后才能设置隐私密码哦！"));
        panel.findViewById(R.id.second_button).performClick();
        assertFalse(panel.isShowing());

        // Logout through the yes/no dialog clears the stored account.
        settings.findViewById(R.id.exit_login_button).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(texts(exit).contains(settings.getString(R.string.exit_hint)));
        exit.findViewById(R.id.alert_dialog_positive).performClick();
        // Reads the stored account through the activity's context; after the positive click the
        // prefs must no longer count as logged in.
        assertFalse(PrefsUtil.isLoggedIn(settings));
        assertTrue(settings.isFinishing());

        // The hint was shown once; the screen now offers no logout.
        int shown = ShadowDialog.getShownDialogs().size();
        // Comparing the shown-dialog count before and after the relaunch proves the once-only hint
        // did not open again.
        Activity again = Start.launch(KcSettingActivity.class, new Intent());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(View.GONE, again.findViewById(R.id.exit_login_button).getVisibility());
    }

    @Test
    public void keypadToneSettingIsReadBack() {
        Activity tone = Start.launch(KcSetKeypadToneActivity.class, new Intent());
        TextView status = (TextView) tone.findViewById(R.id.status_text);
        // A fresh app starts with the tone disabled; one click switches the status text to
        // enabled.
        assertEquals(tone.getString(R.string.tone_disabled_tip), status.getText().toString());
        tone.findViewById(R.id.keypad_tone_layout).performClick();
        Start.idle(100);
        assertEquals(tone.getString(R.string.tone_enabled_tip), status.getText().toString());
        // The first screen is finished, so the second instance can only learn the setting from
        // what was stored.
        tone.finish();

        Activity back = Start.launch(KcSetKeypadToneActivity.class, new Intent());
        assertEquals(back.getString(R.string.tone_enabled_tip),
                ((TextView) back.findViewById(R.id.status_text)).getText().toString());
    }
}
