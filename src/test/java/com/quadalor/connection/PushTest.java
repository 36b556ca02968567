/*
 * Robolectric tests that drive the app's push side against a local Server, which is started before
 * each test and stopped after it. One test launches the app through SplashActivity and fires the
 * local-push alarm found by localPushAlarm twice. It checks the posted notification, the
 * PushSendIndex counter and how far ahead each next alarm is set. Two tests seed the stored
 * account and the push host and port in preferences, send a boot or connectivity broadcast, and
 * poll the server until it sees the push socket. The last test acts as the push server itself over
 * a raw ServerSocket, so it can split a reply into fragments and then close the connection.
 */
package com.quadalor.connection;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quadalor.SplashActivity;
import com.quadalor.Start;
import com.quadalor.base.PrefsUtil;
import com.quadalor.service.KcCoreService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push connection after boot and the local-push alarm. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * localPushAlarm matches on this action together with the LOCALPUSHACTION extra, so a change
     * to the app's action string must be made here as well.
     */
    private static final String LOCAL_PUSH = "android.alarm.localpush.action.dorveren.wldh";

    private Application app;
    private Server server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh Server for every test keeps one test's accounts and connections from reaching
        // another; tearDown stops it.
        server = Start.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The local-push alarm that sends the next message (LocalPushManager's request code 5) */
    private ShadowAlarmManager.ScheduledAlarm localPushAlarm() {
        // The shadow records every alarm the app sets without running it, so the test decides when
        // each one fires.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // getSavedIntent returns the Intent wrapped in the PendingIntent; the extra defaults
            // to -1, so an alarm without it never matches request code 5.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (LOCAL_PUSH.equals(intent.getAction()) && intent.getIntExtra("LOCALPUSHACTION", -1) == 5) {
                return alarm;
            }
        }
        // Returning null here makes the caller's assertNotNull fail with its own message.
        return null;
    }

    /**
     * First run schedules the marketing push; when its alarm goes off the notification is posted and the next one set;
     * that one sets the one after it with the delays that config/app served.
     */
    @Test
    public void localPushAlarmPostsItsNotification() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Start.follow(Start.launch(SplashActivity.class, launch));
        ShadowAlarmManager.ScheduledAlarm alarm = localPushAlarm();
        assertNotNull("first run sets the local-push alarm", alarm);
        // Taken before the alarm fires, this time is never later than the moment the app
        // reschedules, so the lower bounds below cannot be too strict.
        long before = System.currentTimeMillis();

        // fireAlarm sends the alarm's PendingIntent right away; Start.idle then gives the receiver
        // time to post the notification and set the next alarm.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
        Start.idle(300);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("【MM电话】注册即可获得最高60分钟免费通话", String.valueOf(posted.get(0).tickerText));
        // The notification's content intent must carry the notice action and the message link that
        // the first message was served with.
        Intent click = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals("android.intent.action.dorveren.wldh.noticeactivity", click.getAction());
        assertEquals("500", click.getStringExtra("messagelink"));

        ShadowAlarmManager.ScheduledAlarm next = localPushAlarm();
        assertNotNull("the next message of the group is scheduled", next);
        // PushSendIndex counts the messages sent from the group: 1 after the first fire and 2
        // after the second.
        assertEquals(1, PrefsUtil.getInt(app, "PushSendIndex"));
        // 3 h is 10,800,000 ms, and the 60,000 ms allows for clock slack, so the next trigger must
        // be at least before + 10,740,000 ms.
        assertTrue(next.getTriggerAtMs() >= before + 3 * 3600000L - 60000L);

        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(next);
        Start.idle(300);
        assertEquals(2, PrefsUtil.getInt(app, "PushSendIndex"));
        next = localPushAlarm();
        assertNotNull("alarms keep coming after the first", next);
        // The third delay is 12 h, which is 43,200,000 ms; after the slack the bound is before +
        // 43,140,000 ms.
        assertTrue(next.getTriggerAtMs() >= before + 12 * 3600000L - 60000L);
    }

    /** After boot the boot receiver starts KcCoreService, which reconnects a logged-in user's push socket. */
    @Test
    public void bootStartsTheServiceWhichReconnectsThePush() throws Exception {
        String uid = server.createAccount("13500005555", "271828");
        PrefsUtil.putString(app, "PREFS_ID_OF_KC", uid);
        PrefsUtil.putString(app, "PREFS_PASSWORD_OF_KC", "271828");
        // Without a stored host and port the service would have nowhere to connect after the
        // reboot.
        PrefsUtil.putString(app, "jkey_tcp_host", Server.HOST); // as config/app stored them before the reboot
        PrefsUtil.putString(app, "jkey_tcp_port", "" + server.pushPort());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast to the boot receiver.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // peekNextStartedService leaves the Intent in the queue, so the service it names can still
        // be checked.
        Intent service = shadowOf(app).peekNextStartedService();
        assertNotNull("the boot receiver starts a service", service);
        assertEquals(KcCoreService.class.getName(), service.getComponent().getClassName());
        // The connection is made off the main thread, so the test polls for up to 100 × 100 ms
        // rather than idling once.
        for (int i = 0; i < 100 && !server.pushConnected(uid); i++) {
            Start.idle(100);
        }
        assertTrue(server.pushConnected(uid));
        for (int i = 0; i < 50 && KcCoreService.getTcpSid(app).length() == 0; i++) {
            Start.idle(100);
        }
        // An empty sid means no connect reply has been read yet.
        assertTrue("the connect reply's sid is kept", KcCoreService.getTcpSid(app).length() > 0);
    }

    /** When the network comes back, the connectivity receiver's timer asks the service for a heartbeat, which connects. */
    @Test
    public void networkReturnReconnectsThePush() throws Exception {
        String uid = server.createAccount("13500009999", "577215");
        PrefsUtil.putString(app, "PREFS_ID_OF_KC", uid);
        PrefsUtil.putString(app, "PREFS_PASSWORD_OF_KC", "577215");
        PrefsUtil.putString(app, "jkey_tcp_host", Server.HOST);
        PrefsUtil.putString(app, "jkey_tcp_port", "" + server.pushPort());

        // The receiver's timer runs before the heartbeat, so the loop below allows up to 150 × 100
        // ms.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        for (int i = 0; i < 150 && !server.pushConnected(uid); i++) {
            Start.idle(100);
        }
        assertTrue(server.pushConnected(uid));
    }

    /**
     * A reply whose header and body each come in two TCP segments is read whole; when the server closes the socket
     * the connection is dropped, so the next heartbeat connects again.
     */
    @Test
    public void replyInPiecesIsReadAndTheServersCloseMakesTheNextHeartbeatReconnect() throws Exception {
        // Port 0 lets the system pick a free port. Binding to Server.HOST puts the socket on the
        // host that is written to the preferences below.
        ServerSocket tcp = new ServerSocket(0, 5, InetAddress.getByName(Server.HOST));
        // With this timeout, accept throws after 5 s instead of hanging when the service never
        // connects.
        tcp.setSoTimeout(5000);
        PrefsUtil.putString(app, "jkey_tcp_host", Server.HOST);
        PrefsUtil.putString(app, "jkey_tcp_port", "" + tcp.getLocalPort());
        // Only create is run; the test calls onStartCommand itself to send heartbeats when it
        // chooses.
        KcCoreService service = Robolectric.buildService(KcCoreService.class).create().get();
        Intent heartbeat = new Intent(app, KcCoreService.class).putExtra("action", "com.kc.tcp.heartbear");
        service.onStartCommand(heartbeat, 0, 1);
        Socket s = tcp.accept();
        byte[] body = "{\"result\":\"0\",\"sid\":\"s42\"}".getBytes("UTF-8");
        // The 8-byte header ends with the body length in one byte. The body here is 26 bytes, and
        // a body longer than 255 bytes would not fit in that byte.
        byte[] head = {0x20, 0, 0, 1, 0, 1, 0, (byte) body.length};
        OutputStream out = s.getOutputStream();
        // Three header bytes go out alone, and the 300 ms sleeps keep each write in its own
        // segment. The reader must loop until it holds all 8 header bytes and then all 26 body
        // bytes.
        out.write(head, 0, 3);
        out.flush();
        Thread.sleep(300);
        out.write(head, 3, 5);
        out.write(body, 0, 10);
        out.flush();
        Thread.sleep(300);
        // These are the last 16 body bytes (26 − 10).
        out.write(body, 10, body.length - 10);
        out.flush();
        for (int i = 0; i < 50 && KcCoreService.getTcpSid(app).length() == 0; i++) {
            Start.idle(100);
        }
        assertEquals("s42", KcCoreService.getTcpSid(app));

        // shutdownOutput sends end of stream to the app's reader, which must then drop the
        // connection.
        s.shutdownOutput();
        Start.idle(500);
        // This second heartbeat has to open a new connection. If it does not, the accept below
        // times out after 5 s and the test fails.
        service.onStartCommand(heartbeat, 0, 2);
        tcp.accept().close();
        s.close();
        tcp.close();
    }
}
