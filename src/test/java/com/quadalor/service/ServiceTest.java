/*
 * Robolectric tests of KcCoreService and the server requests, each run against a fresh Server that
 * is stopped after the test. The helpers startApp and login drive the screens; each test then
 * polls with Start.idle until preferences, toasts or the server show the result. The tests cover
 * auto-registration from the SIM number and from an encrypted account file, replies for a missing
 * or unreachable network, the retry after a refused sign, and crash reports reaching the server.
 * They also cover a config/app reply without defaultconfig, which is served by a small HttpServer.
 */
package com.quadalor.service;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.quadalor.AccessPointCheckThread;
import com.quadalor.AppConstants;
import com.quadalor.CrashHandler;
import com.quadalor.R;
import com.quadalor.SplashActivity;
import com.quadalor.Start;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewRegisterActivity;
import com.quadalor.base.ActionManager;
import com.quadalor.base.JsonUtil;
import com.quadalor.base.PrefsUtil;
import com.quadalor.util.CryptUtil;
import com.quadalor.util.KcUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** KcCoreService and the server requests: auto-register, login, error replies, the sign rule. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    private Application app;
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

    /**
     * Launches SplashActivity with the launcher intent and follows the started activities,
     * returning the screen that is reached.
     */
    private Activity startApp() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Start.follow(Start.launch(SplashActivity.class, launch));
    }

    /**
     * Fills in the login fields and clicks the button, then waits up to 10 s for any toast as the
     * sign that the request has finished.
     */
    private void login(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_passwd)).setText(password);
        // Clearing the toasts first keeps an older toast from ending the wait early.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Start.idle(100);
        }
    }

    /** First run with the SIM's number: the auto-register task registers it, and the device logs in with the account made for it. */
    @Test
    public void autoRegisterWithTheSimNumberLogsIn() throws Exception {
        String phone = "13912345678";
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The SIM number carries the +86 prefix, and the test expects it to be stored without that
        // prefix.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+86" + phone);

        Activity register = startApp();
        // With no stored login, the splash leads to the register screen.
        assertTrue(register instanceof KcWelcomeNewRegisterActivity);
        // Auto-registration runs in the background, so the loop waits up to 150 × 200 ms for the
        // login.
        for (int i = 0; i < 150 && !PrefsUtil.isLoggedIn(app); i++) {
            Start.idle(200);
        }
        // The server texts the new password to the phone; the app must store that same password.
        String password = server.lastSmsTo(phone);
        assertNotNull("account/reg from service action com.kc.logic.autoregister", password);
        assertEquals(password, PrefsUtil.getString(app, "PREFS_PASSWORD_OF_KC"));
        assertEquals(phone, PrefsUtil.getString(app, "PREFS_PHONE_NUMBER"));
        assertEquals("the register gift of the account the server made", 300,
                server.balance(PrefsUtil.getString(app, "PREFS_ID_OF_KC")));
        Start.main(); // the next start goes on to KC2011
    }

    /** The auto-register task finds the brand's "mm" account file and logs in with it through loginAndSave. */
    @Test
    public void autoRegisterLogsInWithTheAccountFile() throws Exception {
        String uid = server.createAccount("13300008888", "987654");
        // The account file must sit at DATA_DIR + "mm" for the auto-register task to find it.
        File mm = new File(KcCoreService.DATA_DIR + "mm");
        mm.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(mm);
        // The file holds the account and password lines, RC4-encrypted with this key and written
        // as hex. The app reads them only if it decrypts with the same key.
        out.write(CryptUtil.rc4EncryptHex("账号:" + uid + "\n密码:987654\n", "MM_FILE_KEY_PLACEHOLDER").getBytes("UTF-8"));
        out.close();
        try {
            startApp();
            for (int i = 0; i < 50 && !PrefsUtil.isLoggedIn(app); i++) {
                Start.idle(100);
            }
        } finally {
            // Deleting the file in finally keeps it from reaching later tests even when the start
            // fails.
            mm.delete();
        }
        assertEquals(uid, PrefsUtil.getString(app, "PREFS_ID_OF_KC"));
        assertEquals("987654", PrefsUtil.getString(app, "PREFS_PASSWORD_OF_KC"));
        // The file holds no phone number, so this value has to come from the login reply for that
        // account.
        assertEquals("13300008888", PrefsUtil.getString(app, "PREFS_PHONE_NUMBER"));
    }

    /** A request made without network gets the app's own network error reply, and nothing reaches the server. */
    @Test
    public void missingNetworkComesBackAsTheAppsErrorReply() throws Exception {
        Activity register = startApp();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((EditText) register.findViewById(R.id.phone_et)).setText("13800002222");
        ShadowToast.reset();
        register.findViewById(R.id.next_btn).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Start.idle(100);
        }
        assertEquals("网络连接失败，请检查你的网络!", ShadowToast.getTextOfLatestToast());
        // No SMS sent to the number proves the request never reached the server.
        assertEquals(null, server.lastSmsTo("13800002222"));
    }

    /** A login signed with a token the server did not issue is refused; the app takes the new token and its retry logs in. */
    @Test
    public void refusedSignTakesTheServersTokenAndRetries() throws Exception {
        String phone = "13700003333";
        String uid = server.createAccount(phone, "112233");
        // A token and counters the server never issued, so the first login is refused.
        PrefsUtil.putString(app, "sign_tk", "tampered");
        PrefsUtil.putInt(app, "sign_an", 17);
        PrefsUtil.putInt(app, "sign_kn", 29);
        Activity login = Start.launch(KcWelcomeNewLoginActivity.class, new Intent(app, KcWelcomeNewLoginActivity.class));
        login(login, phone, "112233");
        assertEquals(uid, PrefsUtil.getString(app, "PREFS_ID_OF_KC"));
        assertFalse("tampered".equals(PrefsUtil.getString(app, "sign_tk")));
        // The changed counter shows that the server's new sign values replaced the seeded ones.
        assertTrue(PrefsUtil.getInt(app, "sign_an") != 17);
    }

    /** A crash in an app thread is reported by CrashHandler through ReportSender to the URL config/report gave. */
    @Test
    public void crashReportReachesTheServer() throws Exception {
        String uid = server.createAccount("13600007777", "161803");
        PrefsUtil.putString(app, "PREFS_ID_OF_KC", uid);
        PrefsUtil.putString(app, "PREFS_PASSWORD_OF_KC", "161803");
        PrefsUtil.putString(app, "PREFS_PHONE_NUMBER", "13600007777");
        startApp(); // the home screen's ValidateLoginTask asks config/report where reports go
        // config/report is answered in the background, so the test waits until the stored URL
        // names the test host.
        for (int i = 0; i < 50 && !PrefsUtil.getString(app, "ReportUrl").contains(Server.HOST); i++) {
            Start.idle(100);
        }
        assertTrue("config/report gave the report URL", PrefsUtil.getString(app, "ReportUrl").contains(Server.HOST));

        final List<Throwable> passedOn = new ArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // This recorder takes the place of the system's handler. CrashHandler is set up over it,
        // and the test expects the crash to be passed on to it once.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                passedOn.add(e); // the system's handler, which would end the process
            }
        });
        try {
            CrashHandler.getInstance().init(app, "test:device"); // as KcApplication.onCreate, over the system's handler
            Thread crashing = new Thread(new Runnable() {
                public void run() {
                    throw new IllegalStateException("KcCrashProbe");
                }
            });
            crashing.start();
            crashing.join();
        } finally {
            // Restored in finally so that later tests get the usual handler back.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Exactly one hand-off means the crash was passed on once, neither lost nor repeated.
        assertEquals(1, passedOn.size());
        String report = null;
        // The report is sent in the background; the loop polls the server's reports for up to 10
        // s.
        for (int i = 0; i < 100 && report == null; i++) {
            Start.idle(100);
            for (String r : server.reports()) {
                if (r.contains("KcCrashProbe")) {
                    report = r;
                }
            }
        }
        assertNotNull("the crash report reached the server", report);
        assertTrue(report, report.contains(uid));
    }

    /** A config/app reply that succeeds without its defaultconfig part is still taken: its flag is kept and it counts as applied. */
    @Test
    public void configReplyWithoutDefaultconfigIsApplied() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(Server.HOST, 0), 0);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                // The reply succeeds and has a flag but no defaultconfig field.
                byte[] reply = "{\"result\":\"0\",\"flag\":\"cfg7\"}".getBytes("UTF-8");
                ex.sendResponseHeaders(200, reply.length);
                ex.getResponseBody().write(reply);
                ex.close();
            }
        });
        http.start();
        try {
            // Routes ActionManager's requests to this HttpServer's port.
            ActionManager.getInstance(app).setUriPrefixPort("" + http.getAddress().getPort());
            // Cleared first so that the assertion below can only pass because of this request.
            AccessPointCheckThread.configApplied = false;
            // The server is stopped and the asserts run right after this call, so the test relies
            // on requestServer returning only once the reply has been handled.
            KcCoreService.requestServer(app, "config/app", new Hashtable(), AppConstants.AUTO_TYPE);
        } finally {
            http.stop(0);
        }
        assertTrue(AccessPointCheckThread.configApplied);
        // The reply's flag is kept under APPSERVER_DEFAULT_CONFIG.
        assertEquals("cfg7", PrefsUtil.getString(app, "APPSERVER_DEFAULT_CONFIG"));
    }

    /** A login whose server cannot be reached gives the app's own network failure reply, not null. */
    @Test
    public void unreachableLoginGivesTheAppsFailureReply() throws Exception {
        // Closing the socket after reading its port leaves a port with no listener, so the login
        // connection is refused.
        ServerSocket closed = new ServerSocket(0);
        PrefsUtil.putString(app, ActionManager.LOGIN_PORT_KEY, "" + closed.getLocalPort());
        closed.close();
        // The reply must be a JSON object carrying the app's network-failure reason, not null.
        assertEquals("网络连接失败，请检查你的网络!",
                JsonUtil.getString(KcUtil.requestLogin("10001", "123456", app), "reason"));
    }
}
