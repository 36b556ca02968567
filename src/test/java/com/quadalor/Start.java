/*
 * Drives the app under Robolectric the way a device's host would. `start` boots the local Server
 * and points the app's server prefs at it, then launches the launcher activity taken from the
 * package manager's launch intent. `follow` then repeatedly idles and launches whichever activity
 * the current screen asked for, until none is pending or twenty hops pass. `idle` interleaves
 * main-looper time, real sleeps for the app's own threads, and `startServices`, so a service a
 * screen asks for is created before the next hop. The tests share these helpers and must call
 * `server` before `login` or `main`, so that the app's requests go to the running server.
 */
package com.quadalor;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.quadalor.base.ActionManager;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.base.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's part for the app under Robolectric. It launches the manifest's launcher
 * activity, starts the services and activities that the app asks for, and stops at the first screen
 * that waits for the user; it prints that screen and saves it as target/start-screen.png.
 * Run: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 * The tests use the same host steps (server, launch, follow).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    /**
     * Returns early and passes when the manifest has no launcher or the launcher class is not on
     * the classpath. In those cases the run prints a reason instead of failing.
     */
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // `getLaunchIntentForPackage` returns null when no activity declares the MAIN action with
        // the LAUNCHER category.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("START: the manifest names no launcher activity");
            return;
        }
        String launcher = launch.getComponent().getClassName();
        Class<?> cls;
        try {
            cls = Class.forName(launcher);
        } catch (ClassNotFoundException e) {
            System.out.println("START: the launcher " + launcher + " is not in the build yet (see pom.xml excludes)");
            return;
        }
        // Started before the launch so that any request the first screens make while being created
        // already finds the server and the rewritten prefs.
        Server server = server();
        Activity screen = follow(launch(cls.asSubclass(Activity.class), launch));
        // Under Robolectric a `TabActivity`'s tab content stays empty until `tab` builds the
        // current tab's activity. Doing this before `texts` and `save` puts the tab's screen into
        // both the printout and the image.
        if (screen instanceof TabActivity) {
            System.out.println("START: tab " + tab((TabActivity) screen).getClass().getName());
        }
        System.out.println("START: screen " + screen.getClass().getName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("START:   " + text);
        }
        // A relative path, resolved against the working directory, which under Maven is the module
        // root, so the image lands in its target folder.
        File png = new File("target/start-screen.png");
        save(screen, png);
        System.out.println("START: saved " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Starts the server stand-in on this machine and points the app's own server settings at it,
     * as a user's device is pointed at its server: the TLS trust store, and the prefs
     * UriPrefixVice / UriPrefixPort / UriPrefixLoginPort that ActionManager reads.
     */
    public static Server server() throws Exception {
        // The server is started before its ports are read, because `httpPort` and `httpsPort` are
        // what the prefs below receive.
        Server server = new Server().start();
        // These are JVM-wide system properties. HTTPS connections that rely on the JVM's default
        // trust setup then accept the server's certificate, and the properties stay set for later
        // tests in the same JVM.
        System.setProperty("javax.net.ssl.trustStore", Server.trustStorePath());
        System.setProperty("javax.net.ssl.trustStorePassword", Server.trustStorePassword());
        Application app = RuntimeEnvironment.getApplication();
        // The host goes to `UriPrefixVice`, the plain HTTP port to `UriPrefixPort` and the HTTPS
        // port to `ActionManager`'s login port key. Ports are stored as decimal strings, so port
        // 8443 becomes "8443".
        PrefsUtil.putString(app, "UriPrefixVice", Server.HOST);
        PrefsUtil.putString(app, "UriPrefixPort", "" + server.httpPort());
        PrefsUtil.putString(app, ActionManager.LOGIN_PORT_KEY, "" + server.httpsPort());
        return server;
    }

    /** Logs in on the app's own login screen, as a user does, and drops the screens the login started. */
    public static void login(String account, String password) {
        Application app = RuntimeEnvironment.getApplication();
        // Launched with an empty intent rather than through the launcher, so the screen whose
        // fields are filled is the login screen itself.
        Activity login = launch(KcWelcomeNewLoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.et_login_account)).setText(account);
        ((TextView) login.findViewById(R.id.et_login_passwd)).setText(password);
        // `performClick` calls the button's listener directly, without touch events; the request
        // it sends is answered while the loop below idles.
        login.findViewById(R.id.btn_login).performClick();
        // Polls at most 50 times. Each `idle(200)` lasts at least 200 ms of wall time, so the
        // login reply gets roughly ten seconds before the assertion fails.
        for (int i = 0; i < 50 && !PrefsUtil.isLoggedIn(app); i++) {
            idle(200);
        }
        assertTrue("login stored the account", PrefsUtil.isLoggedIn(app));
        // Each `getNextStartedActivity` call removes one queued intent, so this empty loop
        // discards every screen the login asked for and the next start finds an empty queue.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the next start begins from the launcher, not from the login screen's next screen
        }
    }

    /** Starts the app from its launcher and follows it up to the main tab screen KC2011. */
    public static KC2011 main() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Launches `SplashActivity` directly with the launcher intent. The assertion then fails,
        // naming the screen reached, if the chain settles anywhere but `KC2011`.
        Activity screen = follow(launch(SplashActivity.class, launch));
        assertTrue("start reaches KC2011, not " + screen, screen instanceof KC2011);
        return (KC2011) screen;
    }

    /** Launches an activity as the host does. */
    public static Activity launch(Class<? extends Activity> cls, Intent intent) {
        // `setup` runs create, start, postCreate, resume and visible, so the returned activity has
        // an attached window. The controller is dropped, so later lifecycle steps go through the
        // activity itself.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        c.setup();
        return c.get();
    }

    /**
     * Does the host's part for a tab screen: Robolectric's TabHost records the tabs but starts no
     * activity for them, so this starts the current tab's activity as a child of the tab screen and
     * shows its window in the tab content, as LocalActivityManager does on a device.
     */
    public static Activity tab(TabActivity host) throws Exception {
        TabHost tabHost = host.getTabHost();
        // The current tab spec's content intent names the activity to build, and that same intent
        // is handed to it as its own.
        Intent intent = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // The parent is set before create, so `getParent` returns the tab screen from the child's
        // first lifecycle callback.
        shadowOf(c.get()).setParent(host);
        // The lifecycle stops at resume without `visible`. The child's decor view is therefore
        // never attached to a window of its own and can be placed into the tab content.
        c.create().start().postCreate(null).resume();
        FrameLayout content = (FrameLayout) host.findViewById(android.R.id.tabcontent);
        // The previous tab's decor view is removed first, so after any number of switches the
        // content holds exactly one child screen.
        content.removeAllViews();
        content.addView(c.get().getWindow().getDecorView());
        return c.get();
    }

    /** A finger's tap on a view: a touch down and up, as the host delivers them; then what the tap posts runs. */
    public static void tap(View v) {
        // Both events share one down time and event time and hit the view's centre in its own
        // coordinates; a 120×48 view is touched at (60, 24).
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        // `View` delivers a click by posting it on touch up, so idling the main looper is what
        // actually runs the click listener.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and the app's own threads for a while, starting the services it asks for. */
    public static void idle(long millis) {
        // Measured in wall time, not looper time. Each pass advances the main looper by 200 ms of
        // simulated time, starts pending services, and sleeps 50 ms so background threads
        // progress. The do-while runs at least once, so `idle(0)` still makes one pass.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            startServices();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and returns at once.
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Starts every service that the app asked the host to start. */
    public static void startServices() {
        ShadowApplication sa = shadowOf(RuntimeEnvironment.getApplication());
        Intent service;
        // Each call removes one queued intent. The loop also picks up services that a just-started
        // service requested itself, and ends only when the queue is empty.
        while ((service = sa.getNextStartedService()) != null) {
            try {
                Class<?> cls = Class.forName(service.getComponent().getClassName());
                // Every intent builds a fresh service instance, creates it and sends one start
                // command with flags 0 and start id 0. Starting the same service twice therefore
                // yields two instances.
                Robolectric.buildService(cls.asSubclass(android.app.Service.class), service).create().startCommand(0, 0);
            } catch (ClassNotFoundException e) {
                // A service class that is not on the classpath is reported and skipped, and the
                // remaining intents are still started.
                System.out.println("START: service " + service.getComponent() + " is not in the build");
            }
        }
    }

    /** Follows the activities that each screen starts, until one waits for the user. */
    public static Activity follow(Activity current) throws Exception {
        // At most twenty hops, each preceded by at least 1.5 s of idling. The method returns the
        // first screen that started nothing, or the twentieth screen launched if the chain never
        // settles.
        for (int i = 0; i < 20; i++) {
            idle(1500);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                return current;
            }
            ComponentName cn = next.getComponent();
            // An intent without a component, such as an implicit one, ends the walk at the current
            // screen instead of being resolved.
            if (cn == null) {
                return current;
            }
            // The new screen is launched with the started intent itself, so the extras and data
            // the previous screen set reach it.
            current = launch(Class.forName(cn.getClassName()).asSubclass(Activity.class), next);
        }
        return current;
    }

    /** The texts of the visible text views, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view whose own visibility is not `VISIBLE` is skipped together with its whole subtree,
        // so visible children of a gone parent never appear.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // The walk is depth-first, a parent before its children, children in index order. Null or
        // empty texts are left out, so a blank label adds no entry.
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private static void save(Activity screen, File png) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Both sizes are clamped to at least 1, so a window that was never laid out (width or
        // height 0) still gets a valid 1×1 bitmap; `createBitmap` rejects a zero size.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what makes this draw call produce real pixels in the
        // bitmap.
        root.draw(new Canvas(bitmap));
        // Creates the target folder when absent; the PNG is overwritten on every run.
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        try {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
