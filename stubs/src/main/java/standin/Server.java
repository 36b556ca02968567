// Stands in for the app's server (the MM app server): a small working replacement on 127.0.0.1,
// ports chosen at start. HTTP serves /<SERVICE_PATH>/mm/<path>, HTTPS (a self-signed key made with the JDK's keytool)
// serves /<SERVICE_PATH>/mm/account/login, a TCP socket serves the push connection. Accounts, passwords, bound phones,
// balances, calls, notices and config live in memory (State); replies are computed in Api and Push.
// Tests and the start program trust the key with -Djavax.net.ssl.trustStore=trustStorePath() (PKCS12, password
// trustStorePassword()), point the app's prefs UriPrefixVice / UriPrefixPort / UriPrefixLoginPort at HOST, httpPort()
// and httpsPort(), and read what the server "sends" by SMS with lastSmsTo(phone).
package standin;

import com.quadalor.AppConstants;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Server {

    public static final String HOST = "127.0.0.1";
    /** Where config/report sends the app's error reports (ReportSender posts them here) */
    static final String REPORT_PATH = "/reportlist.action";
    /** Where the payment provider sends its notice of a paid order (billing.PaymentProvider) */
    public static final String PAY_NOTIFY_PATH = "/paynotify.action";
    private static final String STORE_PASSWORD = "standin";
    private static File keyStore;
    private static File trustStore;

    final State state = new State();
    final String servicePath;
    private HttpServer http;
    private HttpsServer https;
    private Push push;
    private ExecutorService pool;

    public Server() {
        this(AppConstants.SERVICE_PATH);
    }

    public Server(String servicePath) {
        this.servicePath = servicePath;
    }

    public Server start() throws IOException {
        pool = Executors.newCachedThreadPool(new DaemonThreads());
        http = HttpServer.create(new InetSocketAddress(HOST, 0), 0);
        Api api = new Api(this, false);
        http.createContext("/" + servicePath + "/mm/", api);
        http.createContext(REPORT_PATH, api);
        http.createContext(PAY_NOTIFY_PATH, api);
        http.setExecutor(pool);
        https = HttpsServer.create(new InetSocketAddress(HOST, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/" + servicePath + "/mm/account/login", new Api(this, true));
        https.setExecutor(pool);
        push = new Push(state);
        http.start();
        https.start();
        push.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            push.close();
            pool.shutdownNow();
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    public int pushPort() {
        return push.socket.getLocalPort();
    }

    /** PKCS12 trust store holding the server's self-signed certificate (for javax.net.ssl.trustStore) */
    public static synchronized String trustStorePath() throws IOException {
        makeKeys();
        return trustStore.getAbsolutePath();
    }

    public static String trustStorePassword() {
        return STORE_PASSWORD;
    }

    /** The last password (account/reg, user/find_pwd) or bind code (user/bind_req) "sent" by SMS to the phone, or null */
    public String lastSmsTo(String phone) {
        synchronized (state) {
            return state.lastCode.get(phone);
        }
    }

    /**
     * An SMS that the phone sent to the number, as the SMS network hands it over. A registration SMS ("<sid>|..."
     * to the JKEY_SENDNOTESERVICESPHONE that config/tpl serves, sid one that this server gave a device) makes the
     * account of the sending phone, or finds it, for that device; account/reg_result then answers the device with it.
     * Returns the uid, or null if the SMS was no registration.
     */
    public String receiveSms(String phone, String to, String body) {
        synchronized (state) {
            return Api.registerBySms(state, phone, to, body);
        }
    }

    /** Makes an account as account/reg would (phone "" = none bound) and returns its uid */
    public String createAccount(String phone, String password) {
        synchronized (state) {
            return state.newAccount(phone, password).uid;
        }
    }

    /** Sets the basic balance (a rise counts as a recharge order, seen by order/is_first) */
    public void setBalance(String uid, long cents) {
        synchronized (state) {
            State.Account a = state.accounts.get(uid);
            if (cents > a.basicCents) {
                state.credit(a, cents - a.basicCents);
            }
            a.basicCents = cents;
        }
    }

    /** Basic + gift balance in cents */
    public long balance(String uid) {
        synchronized (state) {
            State.Account a = state.accounts.get(uid);
            return a.basicCents + a.giftCents;
        }
    }

    /** Callback calls made through "call", each "uid:caller->callee", oldest first */
    public List<String> calls() {
        synchronized (state) {
            return new ArrayList<String>(state.calls);
        }
    }

    /** statistic/* requests received, each "path?{params}" */
    public List<String> statistics() {
        synchronized (state) {
            return new ArrayList<String>(state.statistics);
        }
    }

    /** Calls the sign-in services refused (shares, posts, tokens), each "weibo/<path>?<URL-decoded params>", oldest first */
    public List<String> weiboCalls() {
        synchronized (state) {
            return new ArrayList<String>(state.weiboCalls);
        }
    }

    /** Gives the account an unused coupon as user/wallet lists it; money and activation condition as the server sends them (cents) */
    public void addCoupon(String uid, String name, String money, String activeCondition) {
        synchronized (state) {
            state.accounts.get(uid).coupons.add(Json.obj("name", name, "money", money, "start_time", "2024-01-01",
                    "end_time", "2024-12-31", "flag", "n", "active_condition", activeCondition));
        }
    }

    /** Error reports posted by the app's ReportSender (URL-decoded form bodies), oldest first */
    public List<String> reports() {
        synchronized (state) {
            return new ArrayList<String>(state.reports);
        }
    }

    /** Adds a system message served by config/sysmsg (link: a page code like "405", or a web address) */
    public void addSysMsg(String title, String content, String link) {
        synchronized (state) {
            boolean web = link.startsWith("http");
            Map<String, Object> m = Json.obj("id", String.valueOf(state.sysMsgs.size() + 1), "content", content,
                    "title", title, "url", web ? Api.encode(link) : "", "redirect_target", web ? "" : link,
                    "redirect_type", web ? "out" : "in", "redirect_btn_text", "查看");
            state.sysMsgs.add(m);
        }
    }

    /** The recharge tab's banner image that config/goods names (a web address) */
    public void setBannerImage(String url) {
        synchronized (state) {
            state.bannerImageUrl = url;
        }
    }

    /** Makes config/update offer this version to older clients (mandatory "force" or "manual") */
    public void setLatestVersion(String version, String url, String mandatory) {
        synchronized (state) {
            state.latestVersion = version;
            state.upgradeUrl = url;
            state.upgradeMandatory = mandatory;
            state.upgradeInfo = "MM电话 " + version + " 已发布，建议立即升级。";
        }
    }

    /**
     * Pushes a type-6 notice to the uid's push connection; true if sent now, false if kept for its next connect.
     * link: a page code like "405" or a web address; displayType as the app's notice receiver reads it.
     */
    public boolean pushNotice(String uid, String title, String content, String link, String displayType) {
        Map<String, Object> n;
        synchronized (state) {
            int id = state.nextNoticeId++;
            boolean web = link.startsWith("http");
            n = Json.obj("url", web ? Api.encode(link) : "", "redirect_target", web ? "" : link,
                    "display_type", displayType, "msg_id", String.valueOf(id), "content", content, "title", title,
                    "button_text", "查看", "redirect_type", web ? "out" : "in", "push_id", String.valueOf(id));
        }
        return push.notice(uid, n);
    }

    /** Sends the kick-out (0,3) to the uid's push connection and closes it; false if it had none */
    public boolean kick(String uid) {
        return push.kick(uid);
    }

    /** Whether the uid has a live push connection (after a successful connect packet) */
    public boolean pushConnected(String uid) {
        return push.connected(uid);
    }

    private static SSLContext sslContext() throws IOException {
        try {
            makeKeys();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(keyStore);
            ks.load(in, STORE_PASSWORD.toCharArray());
            in.close();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Once per JVM: a self-signed key for 127.0.0.1 by the JDK's keytool, and a trust store with its certificate */
    private static synchronized void makeKeys() throws IOException {
        if (keyStore != null) {
            return;
        }
        File dir = Files.createTempDirectory("standin-tls").toFile();
        File ks = new File(dir, "server.p12");
        File ts = new File(dir, "trust.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        if (!new File(keytool).exists() && !new File(keytool + ".exe").exists()) {
            keytool = "keytool";
        }
        ProcessBuilder pb = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + HOST + ", O=MM stand-in",
                "-ext", "SAN=ip:" + HOST + ",dns:localhost", "-keystore", ks.getAbsolutePath(),
                "-storetype", "PKCS12", "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD, "-noprompt");
        pb.redirectErrorStream(true);
        pb.redirectOutput(new File(dir, "keytool.log"));
        Process p = pb.start();
        try {
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed, see " + new File(dir, "keytool.log"));
            }
            KeyStore server = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(ks);
            server.load(in, STORE_PASSWORD.toCharArray());
            in.close();
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("standin", server.getCertificate("standin"));
            OutputStream out = new FileOutputStream(ts);
            trust.store(out, STORE_PASSWORD.toCharArray());
            out.close();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        dir.deleteOnExit(); // deleted last: files go in reverse order of registration
        new File(dir, "keytool.log").deleteOnExit();
        ks.deleteOnExit();
        ts.deleteOnExit();
        keyStore = ks;
        trustStore = ts;
    }

    /** Daemon threads, so a test JVM can end while the server still runs */
    static final class DaemonThreads implements ThreadFactory {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }
    }
}
