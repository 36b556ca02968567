// Stands in for the request handlers of the app's server (the MM app server): /<SERVICE_PATH>/mm/<path> over HTTP,
// account/login over HTTPS, and the error-report upload that config/report points at. Checks the request signature as KcCoreService.buildSignedQuery
// makes it (the scheme is written out in that method's comment) and computes each reply from the request and the in-memory State.
// Under <SERVICE_PATH>/mm/weibo/ it also stands in for the Sina / Tencent sign-in services, which sign nobody in.
package standin;

import com.quadalor.AppConstants;
import com.quadalor.util.CryptUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Api implements HttpHandler {

    /** Key of the RC4-hex passwords of user/change_pwd (ChangePasswordClickListener) */
    static final String PASSWORD_KEY = "PLACEHOLDER_KEY";

    /** The goods catalogue of config/goods: goods id, name, description, price in cents, recommended */
    static final String[][] GOODS = { { "1024", "100元", "充100元送10元", "10000", "y" }, { "1002", "50元", "充50元送3元", "5000", "n" },
            { "1025", "200元", "充200元送30元", "20000", "n" }, { "1026", "300元", "充300元送50元", "30000", "n" } };
    /**
     * LocalPushDate: per group of local pushes the delay in ms before each of its messages, as many as
     * LocalPushManager has messages and steps for in that group
     */
    static final long[][] LOCAL_PUSH_DELAYS = { { 3600000L, 10800000L, 43200000L, 43200000L, 43200000L, 43200000L },
            { 900000L, 86400000L, 86400000L, 172800000L, 345600000L, 691200000L },
            { 172800000L, 86400000L, 172800000L, 345600000L, 691200000L }, { 259200000L, 259200000L, 259200000L } };
    /** The number that registration SMS go to */
    static final String SMS_NUMBER = "10690000000";

    final Server server;
    final State state;
    final boolean secure;

    Api(Server server, boolean secure) {
        this.server = server;
        this.state = server.state;
        this.secure = secure;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> error(String result, String reason) {
        return Json.obj("result", result, "reason", reason);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String prefix = "/" + server.servicePath + "/mm/";
        String uriPath = ex.getRequestURI().getPath();
        String path = uriPath.startsWith(prefix) ? uriPath.substring(prefix.length()) : "";
        String query = ex.getRequestURI().getRawQuery();
        String body = readBody(ex.getRequestBody());
        if ((query == null || query.length() == 0) && body.indexOf('=') > 0) {
            query = body;
        }
        if (!secure && path.startsWith("download/")) {
            serveFile(ex, path.substring("download/".length()));
            return;
        }
        Map<String, Object> reply;
        int status = 200;
        String location = null;
        if (!secure && path.startsWith("weibo/")) {
            // Sina / Tencent sign-in services (the app's weibo_* server prefs point here): they sign
            // nobody in. An authorize page sends the browser back to its redirect_uri with an error;
            // every API call is refused as not signed in.
            String redirect = null;
            for (String pair : (query == null ? "" : query).split("&")) {
                if (pair.startsWith("redirect_uri=")) {
                    redirect = decode(pair.substring("redirect_uri=".length()));
                }
            }
            // A real OAuth 2 authorize page, such as Sina's, sends the browser back with a code
            // once the user agrees; here the redirect always carries an error, so no code or token
            // is ever handed out.
            if (path.endsWith("/authorize") && redirect != null) {
                status = 302;
                location = redirect + (redirect.indexOf('?') < 0 ? "?" : "&") + "error=access_denied&error_code=21330";
            } else {
                status = 401;
                synchronized (state) {
                    state.weiboCalls.add(path + "?" + decode(query == null ? "" : query));
                }
            }
            reply = Json.obj("error", "invalid_access_token", "error_code", "21332");
        } else if (!secure && uriPath.equals(Server.REPORT_PATH)) {
            synchronized (state) {
                state.reports.add(decode(query == null ? "" : query)); // crash/error reports of ReportSender
            }
            reply = error("0", "");
        } else if (!secure && uriPath.equals(Server.PAY_NOTIFY_PATH)) {
            synchronized (state) {
                reply = payNotice(query == null ? "" : query); // the payment provider's notice of a paid order
            }
        } else if (path.length() == 0 || secure != path.equals("account/login")) {
            status = 404; // login only over TLS, the rest only over plain HTTP
            reply = error("404", "not found");
        } else {
            synchronized (state) {
                reply = answer(path, query == null ? "" : query);
            }
        }
        byte[] out = Json.write(reply).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (location != null) {
            ex.getResponseHeaders().set("Location", location);
        }
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /**
     * download/<name>: a file to download, such as the upgrade package whose url config/update hands out
     * (Server.setLatestVersion): 64 KB, the name's bytes repeated; under chunked/ sent in chunks, with no
     * Content-Length; under cut/ the connection breaks off halfway through.
     */
    private static void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] tag = name.getBytes("UTF-8");
        byte[] file = new byte[64 * 1024];
        for (int i = 0; i < file.length && tag.length > 0; i++) {
            file[i] = tag[i % tag.length];
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        boolean cut = name.startsWith("cut/");
        ex.sendResponseHeaders(200, cut || name.startsWith("chunked/") ? 0 : file.length);
        OutputStream os = ex.getResponseBody();
        if (cut) {
            os.write(file, 0, file.length / 2);
            os.flush();
            throw new IOException("connection broken off"); // the server closes the connection, no last chunk
        }
        os.write(file);
        os.close();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bo.write(buf, 0, n);
        }
        return bo.toString("UTF-8").trim();
    }

    /** Signature check (KcCoreService.buildSignedQuery), then the path's own reply */
    Map<String, Object> answer(String path, String query) {
        TreeMap<String, String> p = params(query);
        String sig = p.containsKey("sig") ? p.remove("sig") : "";
        State.Account user = p.containsKey("uid") ? state.accounts.get(p.get("uid")) : null;
        if (!signOk(p, sig, user)) {
            if (path.equals("account/login")) {
                String tk = Long.toHexString(state.random.nextLong() & Long.MAX_VALUE);
                int an = 1 + state.random.nextInt(9999);
                int kn = 1 + state.random.nextInt(9999);
                state.tokens.put(tk, new int[] { an, kn });
                Map<String, Object> r = error("403", "签名验证失败，请重试");
                r.put("tk", tk);
                r.put("an", Integer.valueOf(an));
                r.put("kn", Integer.valueOf(kn));
                return r;
            }
            return error("403", "签名验证失败");
        }
        if (path.startsWith("statistic/")) {
            state.statistics.add(path + "?" + p);
            return error("0", "");
        }
        if (path.equals("account/login")) {
            return login(p);
        }
        if (path.equals("account/reg")) {
            return register(p);
        }
        if (path.equals("account/reg_result")) {
            // the account registered for this device (account/reg or a registration SMS), to log in with
            State.Account a = state.byDevice(p.get("device_id"));
            if (a == null) {
                return error("2", "该设备没有注册的账号");
            }
            Map<String, Object> r = error("0", "");
            r.put("uid", a.uid);
            r.put("pwd", a.password);
            return r;
        }
        if (path.equals("user/find_pwd")) {
            return findPassword(p);
        }
        if (path.startsWith("config/")) {
            return config(path, p, user);
        }
        if (user == null) {
            return error("-2", "请先登录");
        }
        if (path.equals("user/change_pwd")) {
            return changePassword(p, user);
        }
        if (path.equals("user/bind_req")) {
            return bindRequest(p, user);
        }
        if (path.equals("user/bind_submit")) {
            return bindSubmit(p, user);
        }
        if (path.equals("user/wallet")) {
            return wallet(user);
        }
        if (path.equals("order/is_first")) {
            if (!md5(user.uid).equals(p.get("sign"))) {
                return error("1", "参数错误");
            }
            return error(user.recharged ? "1" : "0", "");
        }
        if (path.equals("bounty/award_money")) {
            Map<String, Object> r = error(user.rewardCents > 0 ? "0" : "1", "");
            r.put("money", String.valueOf(user.rewardCents));
            return r;
        }
        if (path.equals("user/giftpkg_leftime")) {
            long left = giftDaysLeft(user);
            Map<String, Object> r = error("0", "");
            r.put("leftime", String.valueOf(left));
            r.put("money", State.yuan(left > 0 ? user.giftCents : 0));
            return r;
        }
        if (path.equals("call")) {
            return call(p, user);
        }
        if (path.equals("user/show_num")) {
            return showNumber(p, user);
        }
        return error("404", "不支持的接口");
    }

    /** The decoded k=v pairs of a query, sorted by key */
    private static TreeMap<String, String> params(String query) {
        TreeMap<String, String> p = new TreeMap<String, String>();
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return p;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** base = sorted k=v (decoded) joined by '&'; secret = SIGNING_SECRET + tk + an + kn [+ md5(password) with uid] */
    private boolean signOk(TreeMap<String, String> p, String sig, State.Account user) {
        String tk = p.containsKey("tk") ? p.get("tk") : "";
        int[] ankn = tk.length() == 0 ? new int[] { 0, 0 } : state.tokens.get(tk);
        if (ankn == null) {
            return false;
        }
        String secret = AppConstants.SIGNING_SECRET + tk + ankn[0] + ankn[1];
        if (p.containsKey("uid")) {
            if (user == null) {
                return false;
            }
            secret += md5(user.password);
        }
        StringBuilder base = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (base.length() > 0) {
                base.append('&');
            }
            base.append(e.getKey()).append('=').append(e.getValue());
        }
        return md5(base + "&key=" + secret).equals(sig);
    }

    private Map<String, Object> login(Map<String, String> p) {
        State.Account a = state.find(p.get("account"));
        if (a == null) {
            return error("2", "账号不存在");
        }
        if (!md5(a.password).equalsIgnoreCase(String.valueOf(p.get("passwd")))) {
            return error("1", "账号或密码错误");
        }
        Map<String, Object> r = error("0", "登录成功");
        r.put("uid", a.uid);
        r.put("mobile", a.phone);
        return r;
    }

    private Map<String, Object> register(Map<String, String> p) {
        String phone = String.valueOf(p.get("phone"));
        if (phone.startsWith("+86")) {
            phone = phone.substring(3);
        }
        if (!validPhone(phone)) {
            return error("1", "请输入正确的手机号码");
        }
        if (state.byPhone(phone) != null) {
            return error("3", "该手机号码已注册，请直接登录");
        }
        State.Account a = state.newAccount(phone, state.randomDigits(6));
        a.deviceId = p.containsKey("device_id") ? p.get("device_id") : "";
        state.lastCode.put(phone, a.password);
        Map<String, Object> r = error("0", "注册成功，密码已通过短信发送到您的手机");
        r.put("uid", a.uid);
        return r;
    }

    static String registerBySms(State state, String phone, String to, String body) {
        int bar = body == null ? -1 : body.indexOf('|');
        String sid = bar < 0 ? "" : body.substring(0, bar);
        if (phone.startsWith("+86")) {
            phone = phone.substring(3);
        }
        if (!SMS_NUMBER.equals(to) || !state.isSid(sid) || !validPhone(phone)) {
            return null;
        }
        State.Account a = state.byPhone(phone);
        if (a == null) {
            a = state.newAccount(phone, state.randomDigits(6));
        }
        a.deviceId = sid;
        state.lastCode.put(phone, a.password);
        return a.uid;
    }

    /**
     * The payment provider's notice: the order (goods_id, price in cents) was paid for the account uid, or for the
     * account bound to number; the account is credited with the price of that goods in the catalogue.
     */
    private Map<String, Object> payNotice(String query) {
        TreeMap<String, String> p = params(query);
        String number = p.containsKey("number") ? p.get("number") : "";
        State.Account a = number.length() > 0 ? state.byPhone(number) : state.accounts.get(p.get("uid"));
        if (a == null) {
            return error("2", "账号不存在");
        }
        for (String[] g : GOODS) {
            if (g[0].equals(p.get("goods_id"))) {
                if (!g[3].equals(p.get("price"))) {
                    return error("1", "金额不符");
                }
                state.credit(a, Long.parseLong(g[3]));
                return error("0", "");
            }
        }
        return error("1", "商品不存在");
    }

    private Map<String, Object> findPassword(Map<String, String> p) {
        State.Account a = state.find(p.get("account"));
        if (a == null) {
            return error("2", "账号不存在");
        }
        if (a.phone.length() == 0) {
            return error("1", "该账号未绑定手机，无法找回密码");
        }
        state.lastCode.put(a.phone, a.password);
        return error("0", "密码已通过短信发送到您绑定的手机");
    }

    private Map<String, Object> changePassword(Map<String, String> p, State.Account a) {
        String oldPwd;
        String newPwd;
        try {
            oldPwd = CryptUtil.decryptHex(p.get("old_passwd"), PASSWORD_KEY);
            newPwd = CryptUtil.decryptHex(p.get("new_passwd"), PASSWORD_KEY);
        } catch (Exception e) {
            return error("1", "参数错误");
        }
        if (oldPwd == null || !oldPwd.equals(a.password)) {
            return error("1", "原密码错误");
        }
        if (newPwd == null || newPwd.length() == 0) {
            return error("1", "新密码不能为空");
        }
        a.password = newPwd;
        return error("0", "密码修改成功");
    }

    private Map<String, Object> bindRequest(Map<String, String> p, State.Account a) {
        String phone = String.valueOf(p.get("new_phone"));
        if (!md5(a.password).equalsIgnoreCase(String.valueOf(p.get("passwd")))) {
            return error("1", "密码错误");
        }
        if (!validPhone(phone)) {
            return error("1", "请输入正确的手机号码");
        }
        State.Account other = state.byPhone(phone);
        if (other != null && other != a) {
            return error("3", "该手机号码已被其他账号绑定");
        }
        String code = state.randomDigits(6);
        state.bindCodes.put(a.uid + "|" + phone, code);
        state.lastCode.put(phone, code);
        return error("0", "验证码已发送，请注意查收短信");
    }

    private Map<String, Object> bindSubmit(Map<String, String> p, State.Account a) {
        String phone = String.valueOf(p.get("new_phone"));
        String code = state.bindCodes.get(a.uid + "|" + phone);
        if (code == null || !code.equals(p.get("code"))) {
            return error("1", "验证码错误");
        }
        State.Account other = state.byPhone(phone);
        if (other != null && other != a) {
            return error("3", "该手机号码已被其他账号绑定");
        }
        state.bindCodes.remove(a.uid + "|" + phone);
        a.phone = phone;
        Map<String, Object> r = error("0", "绑定成功");
        r.put("mobile", phone);
        return r;
    }

    private long giftDaysLeft(State.Account a) {
        long end = State.plus(a.created, Calendar.DAY_OF_MONTH, State.REGISTER_GIFT_DAYS).getTime();
        long left = end - System.currentTimeMillis();
        return left <= 0 || a.giftCents <= 0 ? 0 : (left + 86399999L) / 86400000L;
    }

    private Map<String, Object> wallet(State.Account a) {
        long gift = giftDaysLeft(a) > 0 ? a.giftCents : 0;
        long total = a.basicCents + gift;
        Map<String, Object> r = error("0", "");
        r.put("basicbalance", State.yuan(a.basicCents));
        r.put("balance", State.yuan(total));
        r.put("valid_date", State.day(a.validUntil));
        r.put("vip_validtime", a.vipUntil != null && a.vipUntil.after(new Date()) ? State.day(a.vipUntil) : "");
        r.put("giftbalance", State.yuan(gift));
        r.put("calltime", String.valueOf(total / 29)); // minutes at 0.29 元 each
        r.put("balance_info", total > 0 ? "当前余额约可通话" + (total / 29) + "分钟" : "余额不足，请及时充值");
        r.put("coupon_info", a.coupons);
        r.put("packagelist", a.packages);
        return r;
    }

    private Map<String, Object> call(Map<String, String> p, State.Account a) {
        String callee = String.valueOf(p.get("callee"));
        if (a.phone.length() == 0) {
            return error("14", "回拨需要绑定手机才能使用");
        }
        if (callee.length() < 3 || callee.equals("null")) {
            return error("1", "被叫号码不正确");
        }
        if (a.basicCents + (giftDaysLeft(a) > 0 ? a.giftCents : 0) <= 0) {
            return error("402", "您的余额不足，请充值后再拨打");
        }
        state.calls.add(a.uid + ":" + a.phone + "->" + callee);
        Map<String, Object> r = error("0", "回拨已发起，请注意接听来电");
        r.put("caller", a.phone);
        r.put("callee", callee);
        return r;
    }

    private Map<String, Object> showNumber(Map<String, String> p, State.Account a) {
        String op = String.valueOf(p.get("operate"));
        Date now = new Date();
        if (op.equals("open")) {
            if (!validPhone(a.phone)) {
                return error("-1", "您所在的地区暂不支持此业务");
            }
            if (a.showPaidUntil == null || !a.showPaidUntil.after(now)) {
                if (!state.charge(a, State.SHOW_NUM_MONTH_CENTS)) {
                    return error("1", "余额不足，请充值后再开通");
                }
                a.showPaidUntil = State.plus(now, Calendar.MONTH, 1);
            }
            a.showStatus = 1;
            a.showFlag = 1;
        } else if (op.equals("cancel")) {
            if (a.showStatus != 1) {
                return error("1", "业务未开通");
            }
            a.showStatus = 2;
        } else if (op.equals("recover")) {
            if (a.showStatus != 2) {
                return error("1", "业务未暂停");
            }
            if (a.showPaidUntil == null || !a.showPaidUntil.after(now)) {
                return error("1", "业务已到期，请重新开通");
            }
            a.showStatus = 1;
        } else if (op.equals("stop")) {
            if (a.showStatus == 0) {
                return error("1", "业务未开通");
            }
            a.showStatus = 0;
            a.showFlag = 2;
        } else if (!op.equals("search")) {
            return error("1", "参数错误");
        }
        if (a.showStatus != 0 && a.showPaidUntil != null && !a.showPaidUntil.after(now)) {
            a.showStatus = 0; // period over, nothing renews it
            a.showFlag = 2;
        }
        Map<String, Object> r = error("0", "");
        r.put("status", String.valueOf(a.showStatus));
        r.put("flag", String.valueOf(a.showFlag));
        r.put("renewal_time", State.day(a.showPaidUntil));
        return r;
    }

    private Map<String, Object> config(String path, Map<String, String> p, State.Account user) {
        if (path.equals("config/app")) {
            return appConfig();
        }
        if (path.equals("config/sysmsg")) {
            int after = toInt(p.get("flag"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            int last = after;
            for (Map<String, Object> m : state.sysMsgs) {
                int id = toInt((String) m.get("id"));
                if (id > after) {
                    list.add(m);
                    last = Math.max(last, id);
                }
            }
            Map<String, Object> r = error("0", "");
            r.put("favourable_info", "充值100元送10元，充值越多送得越多");
            r.put("pay_info", "支持支付宝、银联、充值卡充值");
            r.put("flag", String.valueOf(last));
            r.put("syslist", list);
            return r;
        }
        if (path.equals("config/update")) {
            String v = p.containsKey("v") ? p.get("v") : "";
            boolean newer = state.latestVersion.length() > 0 && compareVersions(state.latestVersion, v) > 0;
            Map<String, Object> r = error("0", "");
            r.put("version", newer ? state.latestVersion : v);
            r.put("url", newer ? state.upgradeUrl : "");
            r.put("info", newer ? state.upgradeInfo : "");
            r.put("mandatory", newer ? state.upgradeMandatory : "manual");
            r.put("tipsnumber", newer ? "3" : "0");
            return r;
        }
        if (path.equals("config/goods")) {
            List<Object> goods = new ArrayList<Object>();
            for (int i = 0; i < GOODS.length; i++) {
                goods.add(Json.obj("sort_id", String.valueOf(i + 1), "bid", AppConstants.BRAND_CODE, "goods_id", GOODS[i][0],
                        "recommend_flag", GOODS[i][4], "name", GOODS[i][1], "des", GOODS[i][2], "price", GOODS[i][3],
                        "buy_limit", "0", "goods_type", "money", "total_flag", ""));
            }
            Map<String, Object> r = error("0", "");
            r.put("flag", state.goodsFlag);
            r.put("goods", goods);
            r.put("bannerimageurl", state.bannerImageUrl);
            return r;
        }
        if (path.equals("config/report")) {
            Map<String, Object> r = error("0", "");
            r.put("url", "http://" + Server.HOST + ":" + server.httpPort() + Server.REPORT_PATH);
            return r;
        }
        if (path.equals("config/tpl") && user == null && p.containsKey("device_id")) {
            // a device before login: the number to send a registration SMS to, and the device's sid for its body
            Map<String, Object> r = error("0", "");
            r.put("flag", "");
            r.put("tpl", Json.obj("register_on_sid", state.sidFor(p.get("device_id")), "JKEY_SENDNOTESERVICESPHONE", SMS_NUMBER));
            return r;
        }
        if (path.equals("config/tpl")) {
            if (user == null) {
                return error("-2", "请先登录");
            }
            if (!md5(user.password).equalsIgnoreCase(String.valueOf(p.get("pwd")))) {
                return error("1", "密码错误");
            }
            String invite = "我在用MM电话打电话，省钱又清晰，快来试试吧！" + AppConstants.SITE_URL + "/a" + user.uid;
            Map<String, Object> tpl = Json.obj("friend_invite", invite, "qqdx_share_content", invite,
                    "weibo_share_content", invite, "weixin_share_content", invite, "weixinquan_share_content", invite,
                    "register_on_sid", user.deviceId, "JKEY_SENDNOTESERVICESPHONE", SMS_NUMBER);
            Map<String, Object> r = error("0", "");
            r.put("flag", state.tplFlag);
            r.put("tpl", tpl);
            return r;
        }
        return error("404", "不支持的接口");
    }

    private Map<String, Object> appConfig() {
        List<Object> hosts = new ArrayList<Object>();
        hosts.add(Server.HOST);
        List<Object> pushPorts = new ArrayList<Object>();
        pushPorts.add(String.valueOf(server.pushPort()));
        List<Object> sipPorts = new ArrayList<Object>();
        sipPorts.add(String.valueOf(server.httpPort()));
        List<Object> payTypes = new ArrayList<Object>();
        payTypes.add(Json.obj("paytype", "alipay", "name", "支付宝"));
        payTypes.add(Json.obj("paytype", "upmp", "name", "银联"));
        payTypes.add(Json.obj("paytype", AppConstants.VOICE_TYPE, "name", "充值卡"));
        List<Object> pushDates = new ArrayList<Object>();
        for (long[] group : LOCAL_PUSH_DELAYS) {
            List<Object> g = new ArrayList<Object>();
            for (long delay : group) {
                g.add(Long.valueOf(delay));
            }
            pushDates.add(g);
        }
        SimpleDateFormat monthDay = new SimpleDateFormat("M.d");
        Date today = new Date();
        String validDates = monthDay.format(today) + "-" + monthDay.format(State.plus(today, Calendar.DAY_OF_MONTH, 30));
        Map<String, Object> boot = Json.obj(
                "paytypes", payTypes,
                "ad_switch", "0",
                "url_online", "",
                "plugins", Json.obj("location", "", "alipay", ""),
                "recommend_award", Json.obj("title", "邀请好友", "prompt", "每邀请一位好友注册送1元", "onshow", "1",
                        "content", Json.obj("headline", "邀请好友得话费", "detail", "好友注册并登录后，您将获得1元话费")),
                "push_connect_url", Json.obj("ip", hosts, "port", pushPorts),
                "service_phone", "4000000000",
                "driect_call", Json.obj("sip_addr", hosts, "sip_port", sipPorts),
                "push_rechargeTips", "余额不足时请及时充值",
                "LocalPushDate", pushDates,
                "promotion_title", "推荐有奖",
                "promotion_money", "1",
                "promotion_commission", "10%",
                "promotion_valid_date", validDates,
                "rewards_praise_num", "21",
                "reward_ad_description", "",
                "reward_ad_valid_date", validDates);
        Map<String, Object> r = error("0", "");
        r.put("flag", state.configFlag);
        r.put("defaultconfig", Json.obj("bootini", boot));
        return r;
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? toInt(x[i]) : 0) - (i < y.length ? toInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
