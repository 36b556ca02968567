/*
 * Exercises registration, login, password changes, phone binding and logout against a server that
 * each test starts fresh. start launches the launcher intent into SplashActivity and follows it to
 * the first real screen, which depends on whether the saved preferences show a login. Robolectric
 * only records started activities, so started drains the recorded intents until one of the wanted
 * class appears, open launches that screen, and login fills the login form and returns the KC2011
 * it opens. waitForToast and the other polling loops give asynchronous server replies bounded
 * time, and countdownDone waits out the register screen's timed messages so they cannot fire
 * during later steps.
 */
package com.quadalor.activity.sildingscreen;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.quadalor.KC2011;
import com.quadalor.R;
import com.quadalor.SplashActivity;
import com.quadalor.Start;
import com.quadalor.activity.service.KcFindPwdActivity;
import com.quadalor.activity.service.KcLoginActivity;
import com.quadalor.activity.service.KcPersonalActivity;
import com.quadalor.activity.service.KcRegisterActivity;
import com.quadalor.activity.service.KcRebindActivity;
import com.quadalor.activity.service.KcSettingActivity;
import com.quadalor.activity.service.KcUpdatePwdActivity;
import com.quadalor.activity.ui.KcMyMmActivity;
import com.quadalor.base.PrefsUtil;
import com.quadalor.json.me.JSONObject;
import com.quadalor.util.KcUtil;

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

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register (by phone, by SMS), login, change password, bind / rebind a phone, personal screen, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A new server per test, from setUp; tearDown stops it.
     */
    private Server server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Start.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Start.follow(Start.launch(SplashActivity.class, launch));
    }

    /** The next screen the app starts (others on the way are dropped), or null after 10 s. */
    private Intent started(Class<?> cls) {
        return started(cls, 50);
    }

    /**
     * Runs waits + 1 rounds of draining; with waits 0 it checks only what is already recorded,
     * without idling, to prove nothing was started.
     */
    private Intent started(Class<?> cls, int waits) {
        for (int i = 0; i <= waits; i++) {
            Intent next;
            // Intents for other classes are dropped as they are drained.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            // No idle after the last round, so the call returns as soon as the final check fails.
            if (i < waits) {
                Start.idle(200);
            }
        }
        return null;
    }

    /**
     * Fails with the class name if the screen was not started in time, and launches it with the
     * recorded intent so its extras arrive.
     */
    private <T extends Activity> T open(Class<T> cls) {
        Intent intent = started(cls);
        assertTrue(cls.getSimpleName() + " started", intent != null);
        return cls.cast(Start.launch(cls, intent));
    }

    /**
     * Waits up to 50 × 200 ms, then asserts, so a failure reports the last toast actually shown.
     */
    private void waitForToast(String text) {
        for (int i = 0; i < 50 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Start.idle(200);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The register screen's countdown has run its last tick (it polls for an account once a second). */
    private static void countdownDone(Activity register) {
        // Message 101 on the screen's mBaseHandler is the countdown tick; this waits up to 20 ×
        // 200 ms for none to be pending.
        for (int i = 0; i < 20 && ((KcWelcomeNewRegisterActivity) register).mBaseHandler.hasMessages(101); i++) {
            Start.idle(200);
        }
        assertFalse(((KcWelcomeNewRegisterActivity) register).mBaseHandler.hasMessages(101));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The my-MM tab as KC2011's tab host runs it: a child of the main screen. */
    private static KcMyMmActivity myMmTab(KC2011 main) {
        // Built from a controller with an explicit intent, so the parent can be set before setup
        // runs its lifecycle.
        ActivityController<KcMyMmActivity> c = Robolectric.buildActivity(KcMyMmActivity.class,
                new Intent(main, KcMyMmActivity.class));
        // Setting main as parent makes getParent() return the main screen, as inside the tab host.
        shadowOf(c.get()).setParent(main);
        return c.setup().get();
    }

    /**
     * Fails through open if KC2011 is not started within ten seconds of pressing login.
     */
    private KC2011 login(KcWelcomeNewLoginActivity login, String account, String password) {
        type(login, R.id.et_login_account, account);
        type(login, R.id.et_login_passwd, password);
        login.findViewById(R.id.btn_login).performClick();
        return open(KC2011.class);
    }

    /**
     * Register by SMS: back from the SMS app without sending, the server has no account for this device and the
     * screen says 注册失败; sent to the number that config/tpl gave this device, with its sid, the server makes the
     * sending phone's account and the device logs in with it and goes on to KC2011.
     */
    @Test
    public void registerBySmsLogsIn() throws Exception {
        String phone = "13600136000";
        Activity register = start();
        // The other-register button opens the screen offering registration by SMS.
        register.findViewById(R.id.other_register_btn).performClick();
        // Built with a controller so pause and resume can stand for leaving to the SMS app and
        // coming back.
        ActivityController<OtherRegistersActivity> c = Robolectric.buildActivity(OtherRegistersActivity.class,
                started(OtherRegistersActivity.class)).setup();
        c.get().findViewById(R.id.option1_layout).performClick();
        // Option 1 starts the SMS compose intent.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app).getNextStartedActivity().getAction());
        // Coming back without a sent SMS makes the screen's check find no account and show
        // error_register.
        c.pause().resume();
        waitForToast(c.get().getString(R.string.error_register));
        assertFalse(PrefsUtil.isLoggedIn(app));

        c.get().findViewById(R.id.option1_layout).performClick();
        Intent send = shadowOf(app).getNextStartedActivity();
        // The server receives the SMS from the phone in +86 form, sent to the number in the smsto:
        // URI with the prepared body; it returns the new uid, or null if the SMS is not a
        // registration.
        String uid = server.receiveSms("+86" + phone, send.getData().getSchemeSpecificPart(), send.getStringExtra("sms_body"));
        assertTrue("a registration SMS to the service number with this device's sid", uid != null);
        app.getContentResolver().notifyChange(Uri.parse("content://sms/"), null); // the SMS app keeps the sent SMS
        // Waits up to 150 × 200 ms for the app to log in with the new account.
        for (int i = 0; i < 150 && !PrefsUtil.isLoggedIn(app); i++) {
            Start.idle(200);
        }
        // Another resume, after which the screen moves on to KC2011.
        c.pause().resume();
        open(KC2011.class);
        assertEquals(uid, PrefsUtil.getString(app, "PREFS_ID_OF_KC"));
        assertEquals(phone, PrefsUtil.getString(app, "PREFS_PHONE_NUMBER"));
        // The stored password is the one the server sent to the phone by SMS.
        assertEquals(server.lastSmsTo(phone), PrefsUtil.getString(app, "PREFS_PASSWORD_OF_KC"));
    }

    @Test
    public void registerLoginChangePasswordRebindShowsAccount() throws Exception {
        String phone = "13800138000";
        Activity register = start();
        // With no saved login, the start ends on the register screen.
        assertTrue("fresh install: " + register, register instanceof KcWelcomeNewRegisterActivity);
        type(register, R.id.phone_et, phone);
        register.findViewById(R.id.next_btn).performClick();

        // account/reg answered 0: the login screen comes with the number, the password comes by SMS
        KcWelcomeNewLoginActivity login = open(KcWelcomeNewLoginActivity.class);
        // The login screen arrives with the number typed on the register screen.
        assertEquals(phone, text(login, R.id.et_login_account));
        countdownDone(register); // the user reads the SMS meanwhile
        // lastSmsTo returns the password the server texted to this number.
        String issued = server.lastSmsTo(phone);
        assertTrue("password sent", issued != null && issued.length() > 0);
        KC2011 main = login(login, phone, issued);
        waitForToast("保存成功！您现在就可以拨打电话啦！");
        String uid = PrefsUtil.getString(app, "PREFS_ID_OF_KC");
        assertTrue(uid.length() > 0);
        assertEquals(issued, PrefsUtil.getString(app, "PREFS_PASSWORD_OF_KC"));
        assertEquals(phone, PrefsUtil.getString(app, "PREFS_PHONE_NUMBER"));

        // my-MM tab (shows the account) -> personal screen
        KcMyMmActivity myMm = myMmTab(main);
        // tipstr_kc_my_mm is formatted with the uid first and the phone second.
        assertEquals(String.format(myMm.getString(R.string.tipstr_kc_my_mm), uid, phone), text(myMm, R.id.account_info_txt));
        myMm.findViewById(R.id.kc_avatar_lay).performClick();
        // Kept as a controller so the screen can be stopped and restarted after the rebind.
        ActivityController<KcPersonalActivity> pc = Robolectric.buildActivity(KcPersonalActivity.class,
                started(KcPersonalActivity.class));
        KcPersonalActivity personal = pc.setup().get();
        assertTrue(text(personal, R.id.kc_personal_text_id).endsWith(uid));
        assertTrue(text(personal, R.id.kc_personal_text_phone).endsWith(phone));

        // change password
        personal.findViewById(R.id.kc_personal_text_option_two).performClick();
        KcUpdatePwdActivity update = open(KcUpdatePwdActivity.class);
        String newPassword = "mm135790";
        // The old password is the one issued by SMS at registration.
        type(update, R.id.oldpwd, issued);
        type(update, R.id.newpwd, newPassword);
        type(update, R.id.confirmpwd, newPassword);
        update.findViewById(R.id.submit).performClick();
        waitForToast(update.getString(R.string.str_toast_process_change_password_success));
        // After a successful change the stored password is the new one.
        assertEquals(newPassword, PrefsUtil.getString(app, "PREFS_PASSWORD_OF_KC"));

        // the phone is bound since registration: rebind to another one with the code sent to it
        String newPhone = "13900139000";
        personal.findViewById(R.id.kc_personal_text_phone).performClick();
        KcRebindActivity rebind = open(KcRebindActivity.class);
        type(rebind, R.id.rebind_phone_et, newPhone);
        type(rebind, R.id.rebind_password_et, newPassword);
        rebind.findViewById(R.id.rebind_get_code_btn).performClick();
        waitForToast(rebind.getString(R.string.rebind_code_sent));
        // The code is the one the server texted to the new phone.
        type(rebind, R.id.rebind_code_et, server.lastSmsTo(newPhone));
        rebind.findViewById(R.id.rebind_submit_btn).performClick();
        waitForToast(rebind.getString(R.string.rebind_success));
        assertTrue(rebind.isFinishing());

        // back on the personal screen: the account with its new phone
        pc.pause().stop().restart().start().resume();
        assertTrue(text(personal, R.id.kc_personal_text_id).endsWith(uid));
        assertTrue(text(personal, R.id.kc_personal_text_phone).endsWith(newPhone));
        // the server took both: the new phone logs in with the new password
        JSONObject reply = KcUtil.requestLogin(newPhone, newPassword, app);
        assertEquals("0", reply.getString("result"));
        assertEquals(uid, reply.getString("uid"));
    }

    @Test
    public void bindPhoneAndQqFromPersonalScreen() throws Exception {
        String password = "mm8642";
        // An account with an empty phone, which has to log in by its uid.
        String uid = server.createAccount("", password);
        login((KcWelcomeNewLoginActivity) Start.launch(KcWelcomeNewLoginActivity.class, new Intent()), uid, password);

        // no phone yet: the personal screen offers to bind one
        Activity personal = Start.launch(KcPersonalActivity.class, new Intent());
        // With no phone bound, the personal screen shows its offer dialog on start.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.alert_dialog_positive).performClick();
        KcWelcomeBindPhoneActivity bind = open(KcWelcomeBindPhoneActivity.class);

        // an empty phone field: the screen's own message, no request
        type(bind, R.id.bind_phone_et, "");
        // The empty-field toast is asserted with no idle, so it comes without a server reply.
        bind.findViewById(R.id.bt_send_bingcode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        String phone = "13700137000";
        type(bind, R.id.bind_phone_et, phone);
        bind.findViewById(R.id.bt_send_bingcode).performClick();
        waitForToast("获取验证码成功，请稍后查看短信！");
        type(bind, R.id.et_bind_code, server.lastSmsTo(phone));
        bind.findViewById(R.id.bt_confirm_bind).performClick();
        // Binding finishes asynchronously; waits up to 10 s for the phone preference to be set.
        for (int i = 0; i < 50 && PrefsUtil.getString(app, "PREFS_PHONE_NUMBER").length() == 0; i++) {
            Start.idle(200);
        }
        assertEquals(phone, PrefsUtil.getString(app, "PREFS_PHONE_NUMBER"));
        // Lets the success dialog be shown after the preference is written.
        Start.idle(300);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("恭喜你，绑定成功，赶紧去体验免费通话吧！", text(done, R.id.alert_dialog_message));
        // The bound phone now logs in with the account's password.
        assertEquals("0", KcUtil.requestLogin(phone, password, app).getString("result"));

        // binding QQ: nobody signs in to QQ here, so the screen's own failure message shows
        personal.findViewById(R.id.kc_personal_text_option_one).performClick();
        BindSocialActivity social = open(BindSocialActivity.class);
        social.findViewById(R.id.kc_qq_bind).performClick();
        assertEquals(social.getString(R.string.w_qq_login_failed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The dialog version of text(Activity, int), for messages in alert dialogs.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyPhoneAndWrongPasswordsShowTheirMessages() throws Exception {
        String phone = "13600136000";
        String password = "mm1111";
        // The phone is already registered, so the second register attempt is refused by the
        // server.
        server.createAccount(phone, password);
        Activity register = start();
        type(register, R.id.phone_et, "");
        register.findViewById(R.id.next_btn).performClick();
        Start.idle(300);
        // The empty number is refused on the screen itself.
        assertEquals("请输入新手机号", ShadowToast.getTextOfLatestToast());
        // No dialog at all was shown, so no request went out.
        assertNull("no request, no countdown", ShadowDialog.getLatestDialog());
        // a number already registered: the server's reason, and the screen stays
        type(register, R.id.phone_et, phone);
        register.findViewById(R.id.next_btn).performClick();
        waitForToast("该手机号码已注册，请直接登录");
        // The dialog shown during the request is closed again once the refusal arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Zero waits: only what is already recorded is checked, and no login screen is among it.
        assertNull(started(KcWelcomeNewLoginActivity.class, 0));
        // The countdown still runs after a refused number, so it is waited out.
        countdownDone(register);

        // the register screen's 登录 button; a wrong password shows the server's reason and stores nothing
        register.findViewById(R.id.title_right_lv).performClick();
        KcWelcomeNewLoginActivity login = open(KcWelcomeNewLoginActivity.class);
        type(login, R.id.et_login_account, phone);
        type(login, R.id.et_login_passwd, "mm2222");
        login.findViewById(R.id.btn_login).performClick();
        waitForToast("账号或密码错误");
        Start.idle(300);
        assertFalse(PrefsUtil.isLoggedIn(app));
        // A failed login starts no main screen.
        assertNull(started(KC2011.class, 0));

        // 忘记密码: the password comes by SMS to the bound phone, and it logs in
        login.findViewById(R.id.title_right_lv).performClick();
        KcFindPwdActivity find = open(KcFindPwdActivity.class);
        type(find, R.id.edit_text, phone);
        find.findViewById(R.id.info_window_one_line_button).performClick();
        waitForToast(find.getString(R.string.kc_sent_valid_msg));
        // The forgot-password SMS carries the account's current password.
        assertEquals(password, server.lastSmsTo(phone));
        // The login screen still open from before is used again.
        login(login, phone, server.lastSmsTo(phone));
        KcUpdatePwdActivity update = (KcUpdatePwdActivity) Start.launch(KcUpdatePwdActivity.class, new Intent());
        type(update, R.id.oldpwd, "mm2222");
        type(update, R.id.newpwd, "mm3333");
        type(update, R.id.confirmpwd, "mm3333");
        update.findViewById(R.id.submit).performClick();
        // Checked right after the click with no idle, so the refusal for a wrong old password
        // comes without waiting for the server.
        assertEquals(update.getString(R.string.pwd_old_wrong), ShadowToast.getTextOfLatestToast());
        Start.idle(500);
        // After idling, neither the stored password nor the server's password has changed.
        assertEquals(password, PrefsUtil.getString(app, "PREFS_PASSWORD_OF_KC"));
        assertEquals("0", KcUtil.requestLogin(phone, password, app).getString("result"));
    }

    @Test
    public void logoutThenStartGoesToLoginUntilLoggedInAgain() throws Exception {
        String phone = "13500135000";
        server.createAccount(phone, "mm4444");
        // A fresh start ends on the register screen, whose title button opens the login screen.
        start().findViewById(R.id.title_right_lv).performClick();
        KC2011 main = login(open(KcWelcomeNewLoginActivity.class), phone, "mm4444");
        assertTrue(PrefsUtil.isLoggedIn(app));

        // The settings item of the my-MM tab, run with KC2011 as parent.
        myMmTab(main).findViewById(R.id.my_settings_item).performClick();
        KcSettingActivity settings = open(KcSettingActivity.class);
        settings.findViewById(R.id.exit_login_button).performClick();
        // The positive button of the confirmation dialog completes the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        assertFalse(PrefsUtil.isLoggedIn(app));
        // Logout leaves an empty string as the stored phone.
        assertEquals("", PrefsUtil.getString(app, "PREFS_PHONE_NUMBER"));

        // With no saved login, the start now ends on the login screen.
        Activity next = start();
        assertTrue("after logout the start opens the login screen: " + next, next instanceof KcWelcomeNewLoginActivity);
        // logged in again, the start reaches the main screen again
        login((KcWelcomeNewLoginActivity) next, phone, "mm4444");
        next = start();
        // The second login is saved, so the next start goes straight to KC2011.
        assertTrue("after a new login the start opens KC2011: " + next, next instanceof KC2011);
    }

    @Test
    public void olderRegisterAndLoginScreens() throws Exception {
        // the screens of links 401 and 402
        String phone = "13300133000";
        // These screens are launched directly, not through the start.
        KcRegisterActivity register = (KcRegisterActivity) Start.launch(KcRegisterActivity.class, new Intent());
        type(register, R.id.kc_et_content, phone);
        register.findViewById(R.id.kc_btn_submit).performClick();
        // Waits up to 10 s until the latest dialog is one with a message view, which the success
        // dialog has.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_message) == null; i++) {
            Start.idle(200);
        }
        assertEquals(register.getString(R.string.kuchuan_register_success_hint),
                text(ShadowDialog.getLatestDialog(), R.id.alert_dialog_message));

        KcLoginActivity login = (KcLoginActivity) Start.launch(KcLoginActivity.class, new Intent());
        type(login, R.id.edit_text, phone);
        // The password is the one the server texted at registration.
        type(login, R.id.edit_password, server.lastSmsTo(phone));
        login.findViewById(R.id.info_window_one_line_button).performClick();
        waitForToast(login.getString(R.string.strings_title_activity_login_success));
        // A successful login finishes this screen and stores the account's phone and password.
        assertTrue(login.isFinishing());
        assertEquals(server.lastSmsTo(phone), PrefsUtil.getString(app, "PREFS_PASSWORD_OF_KC"));
        assertEquals(phone, PrefsUtil.getString(app, "PREFS_PHONE_NUMBER"));
    }
}
