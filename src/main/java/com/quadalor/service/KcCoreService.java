/*
 * Runs the app's background work as a sticky service. onStartCommand reads the intent's "action"
 * extra and starts one task: loading call history, loading notices, auto-registration, a plugin
 * download, a push-connection heartbeat, or a server config fetch. Static helpers build signed GET
 * requests against the app server and store reply data in preferences. They also keep process-wide
 * lists of contacts and grouped call logs, which loaders fill and the UI reads after an
 * ACTION_SHOW_CALL_LOG broadcast. Instance state lives only while the service exists; the static
 * lists and flags outlive it and are shared by all threads.
 */
package com.quadalor.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quadalor.AccessPointCheckThread;
import com.quadalor.AppConstants;
import com.quadalor.base.ActionManager;
import com.quadalor.base.JsonUtil;
import com.quadalor.base.Logger;
import com.quadalor.base.NetworkUtil;
import com.quadalor.base.PrefsUtil;
import com.quadalor.base.db.provider.ActionDb;
import com.quadalor.base.db.provider.CallHistoryContract;
import com.quadalor.connection.ConnectionManager;
import com.quadalor.item.CallLogGroup;
import com.quadalor.item.CallLogItem;
import com.quadalor.item.KcContactItem;
import com.quadalor.json.me.JSONObject;
import com.quadalor.util.CallRecordUtil;
import com.quadalor.util.KcUtil;
import com.quadalor.connection.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * 核心服务：接口请求与签名、服务器返回的配置保存、通讯录与通话记录的内存列表、心跳闹铃与推送长连接、自动注册。
 * 由 startService 的 extra "action" 决定要做的事。
 */
public class KcCoreService extends Service {

	/** 通讯录联系人（ContactLoader 填充）；allContacts 是同一个列表 */
	public static final ArrayList<KcContactItem> contactItems = new ArrayList<KcContactItem>();
	/**
	 * Same object as contactItems, not a copy; clearing or adding through either name changes
	 * both.
	 */
	public static final ArrayList<KcContactItem> allContacts = contactItems;
	/** 收藏联系人（CommonContactProvider 填充）；favoriteContacts 是同一个列表 */
	public static final ArrayList<KcContactItem> dbItems = new ArrayList<KcContactItem>();
	public static final ArrayList<KcContactItem> favoriteContacts = dbItems;
	/** 按号码分组的通话记录（CallLogGroup） */
	public static final ArrayList callGroups = new ArrayList();
	/** callGroups 按时间排序后的副本（CallRecordUtil.sortCallRecords） */
	public static final ArrayList cachedItems = new ArrayList();
	/** 加载联系人时已加入的 联系人编号:号码 */
	public static final HashMap cacheMap = new HashMap();

	public static String saveDir;
	/**
	 * Computed once when the class loads, from the external storage path at that moment.
	 */
	public static String DATA_DIR = Environment.getExternalStorageDirectory().getPath() + "/data/wldh/";
	public static String phoneModel = Build.MODEL;
	public static boolean enabledFlag = false;
	/**
	 * Guarded by startContactLoader's lock so that no second ContactLoader is started while it is
	 * true.
	 */
	public static boolean isLoadingContacts = false;

	public Context context;
	public boolean isPolling = false;
	public boolean isRunning = false;
	public Thread pollingThread;
	public String phoneNumber;

	private LocalBinder binder;
	private ServiceHandler handler;
	private HeartbeatReceiver heartbeatReceiver;
	private ServiceChangeObserver contactsObserver;
	private ConnectionManager connectionManager;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// context is this service itself; instance helpers such as loginAndSave use it for
		// preferences and requests.
		context = this;
		binder = new LocalBinder(this);
		handler = new ServiceHandler(this);
		connectionManager = new ConnectionManager();
		heartbeatReceiver = new HeartbeatReceiver(this);
		// Both alarm actions set by setHeartbeatAlarm and setWorkupAlarm are delivered to
		// heartbeatReceiver while the service is alive.
		IntentFilter filter = new IntentFilter("com.kc.tcp.heartbear");
		filter.addAction("com.kc.tcp.workup_system");
		registerReceiver(heartbeatReceiver, filter);
		contactsObserver = new ServiceChangeObserver(this, handler);
		// Passing true also watches descendant URIs, so edits to any single contact are reported
		// to ServiceChangeObserver.
		getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
		// Startup work runs on its own thread so onCreate returns without blocking the main
		// thread.
		new Thread(new StartupTask(this)).start();
	}

	@Override
	public void onDestroy() {
		// Undoes each registration made in onCreate and closes the push connection; leaving one
		// out would keep a receiver or observer registered past the service.
		unregisterReceiver(heartbeatReceiver);
		getContentResolver().unregisterContentObserver(contactsObserver);
		connectionManager.disconnect("service destroy");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system passes a null intent when it restarts this START_STICKY service, so action is
		// null both for such restarts and for starts without the extra.
		String action = intent == null ? null : intent.getStringExtra("action");
		Logger.info("KcCoreService", "onStartCommand action = " + action);
		if ("com.kc.logic.loadcalllog".equals(action)) {
			new Thread(new LocalDataLoader(this)).start();
			// SysCallLogLoader is chosen while LoadedSysCallLog is false and CallHistoryLoader
			// once it is true; LocalDataLoader starts in both cases.
			if (!PrefsUtil.getBoolean(this, "LoadedSysCallLog", false)) {
				new SysCallLogLoader(this).start();
			} else {
				new CallHistoryLoader(this).start();
			}
		} else if ("com.kc.logic.loadnotice".equals(action)) {
			KcUtil.loadNotices(this, Uri.parse("content://" + AppConstants.CUSTOM_PROVIDER_AUTHORITY + "/notice"));
		} else if ("com.kc.logic.autoregister".equals(action)) {
			new RegisterThread(this).start();
		} else if ("com.kc.logic.alipaydown".equals(action)) {
			new Thread(new AlipayDownloadTask(this, this)).start();
		} else if ("com.kc.tcp.heartbear".equals(action) || (action == null && PrefsUtil.isLoggedIn(this))) {
			// 推送长连接：断开则重连，否则发心跳并检查超时
			if (!connectionManager.isConnected()) {
				// Reached by the heartbeat alarm action and by a null action when an account is
				// stored; a null action without an account falls through to the config fetch
				// below, so these two tests must stay in this order.
				connectionManager.reconnect();
			} else {
				connectionManager.sendHeartbeat();
				connectionManager.checkTimeout(this);
			}
		} else if (action == null) {
			// 开机、信号变化启动：未登录用户重新取服务器配置
			new Thread(new ServerConfigTask(this)).start();
		}
		// START_STICKY asks the system to recreate the service after it is killed; unrecognised
		// actions return here without doing any work.
		return START_STICKY;
	}

	// ------------------------------------------------------------------ 闹铃

	public void setWorkupAlarm(Context context) {
		// Each alarm uses its own request code (2 here, 1 for the heartbeat), so setting one never
		// replaces the other's PendingIntent.
		setAlarm(context, "com.kc.tcp.workup_system", 2, ConnectionManager.RECONNECT_DELAY);
	}

	public void setHeartbeatAlarm(Context context) {
		setAlarm(context, "com.kc.tcp.heartbear", 1, ConnectionManager.RECEIVE_CHECK_INTERVAL);
	}

	private void setAlarm(Context context, String action, int requestCode, long interval) {
		Intent intent = new Intent(action);
		intent.putExtra("packname", context.getPackageName());
		intent.putExtra("action", action);
		// The same action and request code with FLAG_UPDATE_CURRENT yield a matching
		// PendingIntent, so calling again replaces the earlier alarm instead of adding a second
		// one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP wakes the device; the first broadcast comes one interval from now and then
		// repeats every interval.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pendingIntent);
	}

	// ------------------------------------------------------------------ 自动注册

	/** 用帐号文件里的帐号登录，成功则像登录界面一样保存帐号 */
	public boolean loginAndSave(String id, String pwd) {
		JSONObject json = KcUtil.requestLogin(id, pwd, context);
		// Only a result of "0" counts as success; nothing is stored otherwise.
		if (!"0".equals(JsonUtil.getString(json, "result"))) {
			return false;
		}
		PrefsUtil.putString(context, "PREFS_PHONE_NUMBER", JsonUtil.getString(json, "mobile"));
		PrefsUtil.putString(context, "PREFS_ID_OF_KC", JsonUtil.getString(json, "uid"));
		// The password is stored as given; buildSignedQuery later hashes it into the signing key,
		// and isLoggedIn requires both this and the uid to be non-empty.
		PrefsUtil.putString(context, "PREFS_PASSWORD_OF_KC", pwd);
		return true;
	}

	/** 由 IMSI 判断运营商，取本机号码，然后开始注册轮询（ServiceHandler 消息 2） */
	public void detectOperator() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = null;
		try {
			// getSubscriberId and getPhoneNumber can throw, for example without phone permission;
			// the values are then left null and registration polling still starts.
			imsi = tm.getSubscriberId();
			phoneNumber = KcUtil.getPhoneNumber(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The first CARRIER_TABLE row whose column 0 is a prefix of the IMSI is logged; the match
		// has no other effect.
		for (int i = 0; imsi != null && i < AppConstants.CARRIER_TABLE.length; i++) {
			if (imsi.startsWith(AppConstants.CARRIER_TABLE[i][0])) {
				Logger.info("KcCoreService", "operator = " + AppConstants.CARRIER_TABLE[i][1]);
				break;
			}
		}
		if (phoneNumber != null && phoneNumber.startsWith("+86")) {
			// Drops the +86 prefix, so a number read as +86 followed by 11 digits is stored as the
			// 11 digits alone.
			phoneNumber = phoneNumber.substring(3);
		}
		handler.sendEmptyMessage(2);
	}

	/**
	 * "reg" 有本机号码时先以它请求 account/reg；然后最多 30 秒，每 3 秒向服务器查询为本设备（推送 sid）注册的帐号
	 * （account/reg 或注册短信所注册），有则登录并保存
	 */
	public void pollRegister(String tag) {
		if ("reg".equals(tag) && phoneNumber != null && phoneNumber.length() > 0) {
			// run is called directly, so the account/reg request finishes on this thread before
			// polling begins.
			new RegisterRequestTask(this).run();
		}
		// Up to 10 rounds with a 3000 ms pause after each. The loop ends early once isRegistered
		// sees stored credentials, or on a successful login, which stores them. The requests are
		// synchronous, so this method must be called off the main thread.
		for (int i = 0; i < 10 && !PrefsUtil.isRegistered(context); i++) {
			Hashtable params = new Hashtable();
			params.put("device_id", getTcpSid(context));
			JSONObject json = sendRequest(context, "account/reg_result", params, AppConstants.KEY_NAME);
			if ("0".equals(JsonUtil.getString(json, "result"))
					&& loginAndSave(JsonUtil.getString(json, "uid"), JsonUtil.getString(json, "pwd"))) {
				return;
			}
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				// An interrupt ends polling at once rather than resuming the loop.
				return;
			}
		}
	}

	public void initContacts() {
		startContactLoader(context, 1);
	}

	public static void startAutoRegister(Context context) {
		KcUtil.startAutoRegister(context);
	}

	// ------------------------------------------------------------------ 接口请求

	/**
	 * 签名后的查询串（服务器按同样算法校验）:
	 * 1. 复制调用方参数，加入 brandid=AppConstants.BRAND_CODE、pv=AppConstants.PLATFORM_NAME、
	 *    v=AppConstants.CURRENT_VERSION、tk=配置 sign_tk（未下发时为 ""）。
	 * 2. authType "uid"，或 "auto" 且已登录时，加入 uid=配置 PREFS_ID_OF_KC；"key" 不加 uid。
	 * 3. 参数按键名升序（String.compareTo），以原值拼成 k1=v1&k2=v2...
	 * 4. 密钥 = SIGNING_SECRET + tk + sign_an + sign_kn（整数，默认 0）；带 uid 时再加 md5(明文密码)。
	 * 5. sig = md5(UTF-8 的 "拼串&key=密钥")，32 位小写十六进制。
	 * 6. 返回同样顺序、值经 URLEncoder(UTF-8) 编码的 k=v 串，末尾加 &sig=签名。
	 */
	public static String buildSignedQuery(Context context, Hashtable params, String authType) {
		// Copies the caller's table so the added keys never leak back into it; a null params is
		// treated as empty.
		Hashtable all = params == null ? new Hashtable() : new Hashtable(params);
		String tk = PrefsUtil.getString(context, "sign_tk");
		all.put("brandid", AppConstants.BRAND_CODE);
		all.put("pv", AppConstants.PLATFORM_NAME);
		all.put("v", AppConstants.CURRENT_VERSION);
		all.put("tk", tk);
		boolean withUid = AppConstants.UID_KEY.equals(authType)
				|| (AppConstants.AUTO_TYPE.equals(authType) && PrefsUtil.isLoggedIn(context));
		// Integers are appended as decimal text: with tk "ab", sign_an 3 and no sign_kn, the key
		// is SIGNING_SECRET followed by "ab30".
		String secret = AppConstants.SIGNING_SECRET + tk + PrefsUtil.getInt(context, "sign_an")
				+ PrefsUtil.getInt(context, "sign_kn");
		if (withUid) {
			all.put("uid", PrefsUtil.getString(context, "PREFS_ID_OF_KC"));
			secret += md5Hex(PrefsUtil.getString(context, "PREFS_PASSWORD_OF_KC"));
		}
		List keys = new ArrayList(all.keySet());
		// String order is by UTF-16 code unit, so uppercase keys sort before lowercase and
		// "device_id" sorts between "brandid" and "pv"; the fixed keys plus uid sort as brandid,
		// pv, tk, uid, v.
		Collections.sort(keys);
		StringBuffer base = new StringBuffer();
		StringBuffer query = new StringBuffer();
		for (int i = 0; i < keys.size(); i++) {
			String key = (String) keys.get(i);
			// Hashtable holds no null values, so every key has a value; non-string values are
			// signed and sent as their toString text.
			String value = all.get(key).toString();
			base.append(i > 0 ? "&" : "").append(key).append("=").append(value);
			query.append(key).append("=").append(urlEncode(value)).append("&");
		}
		// The signature covers the raw values while the query carries encoded ones, so a value "a
		// b" is signed as a b and sent as a+b. The base is joined with & while the query already
		// ends with &, so sig follows directly.
		return query.append("sig=").append(md5Hex(base + "&key=" + secret)).toString();
	}

	static String md5Hex(String value) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// OR-ing 0x100 keeps a leading zero: byte 0x0a becomes 0x10a, hex "10a", and
				// substring(1) leaves "0a", so every byte gives exactly two digits.
				hex.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
			}
			return hex.toString();
		} catch (Exception e) {
			// On any failure the hash is the empty string, which is then signed or joined as empty
			// text.
			return "";
		}
	}

	static String urlEncode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			// Falls back to the raw value when encoding fails; a null value also comes back as
			// null.
			return value;
		}
	}

	/** GET 接口，返回应答文本；无网络或失败时返回 AppConstants.NETWORK_ERROR_JSON */
	static String requestString(Context context, String path, Hashtable params, String authType) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			// No network and every failure below return the same NETWORK_ERROR_JSON text, so
			// callers cannot tell a timeout from a non-200 reply or an empty body.
			return AppConstants.NETWORK_ERROR_JSON;
		}
		try {
			String url = "http://" + ActionManager.getInstance(context).getServerAddress() + "/"
					+ AppConstants.SERVICE_PATH + "/mm/" + path + "?" + buildSignedQuery(context, params, authType);
			Logger.info("KcCoreService", "url = " + url);
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 15 s to connect and 30 s to read; either timeout throws into the catch below.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				String body = new String(StreamUtil.readAll(conn.getInputStream()), "UTF-8").trim();
				Logger.info("KcCoreService", "reply = " + body);
				if (body.length() > 0) {
					return body;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return AppConstants.NETWORK_ERROR_JSON;
	}

	/** 异步请求，应答以 action 广播（extra "msg"）；action 为空时不广播 */
	public static void sendRequestAsync(Context context, String path, Hashtable params, String action, String authType) {
		// Each call starts its own thread, so replies are not ordered relative to other requests.
		new Thread(new RequestTask(context, path, params, action, authType)).start();
	}

	/**
	 * Although it shares its name with the synchronous overload, this five-argument form is
	 * asynchronous and returns nothing.
	 */
	public static void sendRequest(Context context, String path, Hashtable params, String action, String authType) {
		sendRequestAsync(context, path, params, action, authType);
	}

	/** 同步请求 */
	public static JSONObject sendRequest(Context context, String path, Hashtable params, String authType) {
		String reply = requestString(context, path, params, authType);
		try {
			// JSONException is unchecked, so catching RuntimeException turns any unparseable reply
			// into the standard error object instead of throwing.
			return new JSONObject(reply);
		} catch (RuntimeException e) {
			return new JSONObject(AppConstants.NETWORK_ERROR_JSON);
		}
	}

	/** 同步取服务器配置（config/app）；成功时保存配置并置 AccessPointCheckThread.configApplied */
	public static void requestServer(Context context, String path, Hashtable params, String authType) {
		JSONObject json = sendRequest(context, path, params, authType);
		if ("0".equals(JsonUtil.getString(json, "result"))) {
			// The parser runs on the calling thread, so configApplied is set only after the config
			// has been stored.
			new ServiceConfigParser(json, context).run();
			AccessPointCheckThread.configApplied = true;
		}
	}

	/** 未登录用户取服务器配置，及本设备的模板配置（短信注册的号码 JKEY_SENDNOTESERVICESPHONE 与 register_on_sid） */
	public static void fetchServerConfig(Context context) {
		Hashtable params = new Hashtable();
		// Sends the flag saved from the previous reply; handleReply saves the template reply's
		// flag under APPSERVER_TEMPLATE_CONFIG, so the next call sends it.
		params.put("flag", PrefsUtil.getString(context, "APPSERVER_DEFAULT_CONFIG"));
		// This first request is synchronous and the second asynchronous, so the app config is
		// applied before the template request starts, and the whole method must run off the main
		// thread.
		requestServer(context, "config/app", params, AppConstants.KEY_NAME);
		Hashtable tpl = new Hashtable();
		tpl.put("flag", PrefsUtil.getString(context, "APPSERVER_TEMPLATE_CONFIG"));
		tpl.put("device_id", getDeviceId(context));
		sendRequestAsync(context, "config/tpl", tpl, "com.eliao.action.appserver_template_config", AppConstants.KEY_NAME);
	}

	public static void bindThirdParty(String token, String appId, String openid, String platform, Context context) {
		Hashtable params = new Hashtable();
		params.put("token", token);
		params.put("appid", appId);
		params.put("openid", openid);
		params.put("platform", platform);
		// Passes an empty action, which matches no case in handleReply.
		sendRequestAsync(context, "user/bind_third", params, "", AppConstants.UID_KEY);
	}

	/** 取错误报告的上传地址（应答 url 存入配置 ReportUrl，ReportSender 使用） */
	public static void fetchReportControl(Context context) {
		sendRequestAsync(context, "config/report", null, "com.kc.logic.reportcontrol", AppConstants.AUTO_TYPE);
	}

	public static void reportStatistics(String content, String type, Context context) {
		// Built by hand, not through buildSignedQuery, so this query carries no sig; brandid is
		// inserted without URL encoding.
		String params = "type=" + urlEncode(type) + "&uid=" + urlEncode(PrefsUtil.getString(context, "PREFS_ID_OF_KC"))
				+ "&brandid=" + AppConstants.BRAND_CODE + "&v=" + urlEncode(AppConstants.CURRENT_VERSION) + "&ptype="
				+ urlEncode(phoneModel) + "&content=" + urlEncode(content);
		new Thread(new ReportSender(params, context)).start();
	}

	/** 保存没有界面接收的应答内容（结果为 "0" 时） */
	static void handleReply(Context context, String action, String reply) {
		JSONObject json;
		try {
			json = new JSONObject(reply);
		} catch (RuntimeException e) {
			return;
		}
		// Unparseable replies, a null action and any result other than "0" all leave preferences
		// untouched.
		if (action == null || !"0".equals(JsonUtil.getString(json, "result"))) {
			return;
		}
		if (action.equals("com.quadalor.action.upgrade")) {
			PrefsUtil.putString(context, "JKey_UpgradeUrl", JsonUtil.getString(json, "url"));
			PrefsUtil.putString(context, "JKey_UpgradeInfo", JsonUtil.getString(json, "info"));
			PrefsUtil.putString(context, "JKey_UpgradeMandatory", JsonUtil.getString(json, "mandatory"));
			PrefsUtil.putString(context, "jkey_upgradetipsnumber", JsonUtil.getString(json, "tipsnumber"));
		} else if (action.equals("com.kc.logic.recordinstall")) {
			PrefsUtil.putBoolean(context, "recordinstall", false);
		} else if (action.equals("com.kc_reportactive")) {
			PrefsUtil.putString(context, "report_on_active_day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		} else if (action.equals("com.eliao.action.term_conf_goods_cfg")) {
			PrefsUtil.putString(context, "APPSERVER_GOODS_CONFIG_FLAG", JsonUtil.getString(json, "flag"));
			if (json.get("goods") != null) {
				// Stored as the JSON text of the goods value, whether object or array, for later
				// parsing.
				PrefsUtil.putString(context, "RechargeGoodsInfo", json.get("goods").toString());
			}
			PrefsUtil.putString(context, "bannerimageurl", JsonUtil.getString(json, "bannerimageurl"));
			context.sendBroadcast(new Intent("rechage_package"));
		} else if (action.equals("com.eliao.action.appserver_template_config")) {
			PrefsUtil.putString(context, "APPSERVER_TEMPLATE_CONFIG", JsonUtil.getString(json, "flag"));
			// 模板中的每一项按同名配置保存（分享文字、邀请短信、广告配置、价格/充值网址等）
			JSONObject tpl = (JSONObject) json.get("tpl");
			for (Enumeration keys = tpl == null ? null : tpl.keys(); keys != null && keys.hasMoreElements();) {
				String key = (String) keys.nextElement();
				// Each entry is stored as text: a nested object becomes its JSON text, and a JSON
				// null becomes the string "null" because get returns null and String.valueOf turns
				// it into that word.
				PrefsUtil.putString(context, key, String.valueOf(tpl.get(key)));
			}
		} else if (action.equals("com.kc.logic.countaction")) {
			// A successful countaction reply deletes every row in ActionDb's table.
			ActionDb.clearActions(context);
		} else if (action.equals("com.kc.logic.reportcontrol") && JsonUtil.getString(json, "url").length() > 0) {
			PrefsUtil.putString(context, "ReportUrl", JsonUtil.getString(json, "url"));
		}
	}

	// ------------------------------------------------------------------ 工具

	public static String getDeviceId(Context context) {
		String id = null;
		try {
			id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (id == null || id.length() == 0) {
			// Falls back to ANDROID_ID when the telephony device id is unavailable or empty; the
			// result is "" only when both are missing, and never null.
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	/** 推送连接下发的 sid */
	public static String getTcpSid(Context context) {
		return PrefsUtil.getString(context, "tcpsid");
	}

	public static boolean isServiceRunning(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 100 running services are examined; a match needs both the package name
		// and this class's name.
		List services = am.getRunningServices(100);
		for (int i = 0; services != null && i < services.size(); i++) {
			ActivityManager.RunningServiceInfo info = (ActivityManager.RunningServiceInfo) services.get(i);
			if (info.service.getPackageName().equals(packageName)
					&& info.service.getClassName().equals(KcCoreService.class.getName())) {
				return true;
			}
		}
		return false;
	}

	public static String nullToEmpty(String value) {
		return value == null ? "" : value;
	}

	public static boolean isValidPhoneNumber(String number) {
		// Valid means KcUtil.getValidPhoneNumber returns non-null when called with a null Context.
		return KcUtil.getValidPhoneNumber(null, number) != null;
	}

	public static boolean isWifiConnected(Context context) {
		return NetworkUtil.getNetworkType(context) == 1;
	}

	/** 读 DATA_DIR 下的帐号备份文件；不存在时返回 null */
	public static byte[] readEncryptedData(Context context, String name) {
		File file = new File(DATA_DIR + name);
		if (!file.isFile()) {
			return null;
		}
		try {
			return StreamUtil.readAll(new FileInputStream(file));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String readAccountFile(Context context, String name) {
		byte[] data = readEncryptedData(context, name);
		// Decoded with the platform default charset and trimmed, so trailing newlines in the file
		// are ignored.
		return data == null ? null : new String(data).trim();
	}

	/** 在 WiFi 下把插件或归属地库下载到 saveDir（已存在则不再下载） */
	public static void downloadFile(String url, boolean isWifi, Context context) {
		if (!isWifi || url == null || url.length() == 0) {
			return;
		}
		String dir = saveDir != null ? saveDir : context.getFilesDir().getPath() + File.separator;
		// The file name is everything after the last '/', so a url ending in /lib/loc.dat is saved
		// as loc.dat in dir.
		File file = new File(dir + url.substring(url.lastIndexOf('/') + 1));
		// Any file already at the final name is never downloaded again, which is why data is first
		// written to a .tmp file and renamed only after the whole body is written.
		if (file.exists()) {
			return;
		}
		File temp = new File(file.getPath() + ".tmp");
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(temp);
			out.write(StreamUtil.readAll(new URL(url).openStream()));
			out.close();
			temp.renameTo(file);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed download leaves no .tmp file behind.
			temp.delete();
		}
	}

	/** 让服务下载支付宝插件 */
	public static void sendAlipayDownAction(Context context) {
		Intent intent = new Intent(context, KcCoreService.class);
		intent.putExtra("action", "com.kc.logic.alipaydown");
		context.startService(intent);
	}

	// ------------------------------------------------------------------ 通讯录

	public static void loadContactsIfNeeded(Context context) {
		// Mode 0 here and mode 1 in initContacts are passed to ContactLoader unchanged.
		startContactLoader(context, 0);
	}

	private static synchronized void startContactLoader(Context context, int loadMode) {
		// The method lock plus the flag let only one loader start; once the flag is set, further
		// calls start nothing until isLoadingContacts is false again.
		if (!isLoadingContacts) {
			isLoadingContacts = true;
			new Thread(new ContactLoader(context, loadMode)).start();
		}
	}

	/** 手机联系人号码: 列 1 姓名、2 号码、4 联系人编号（按排序键） */
	public static Cursor queryPhoneContacts(Context context) {
		// Column 0 is the data row id and column 3 is the sort key used for ordering.
		return context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone._ID,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID },
				null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
	}

	// ------------------------------------------------------------------ 通话记录

	static Uri callLogUri() {
		return Uri.parse("content://" + AppConstants.CUSTOM_PROVIDER_AUTHORITY + "/" + CallHistoryContract.tableName);
	}

	/** 读通话记录表，按号码分组到 callGroups，再排序并通知界面 */
	public static void loadCallLogFromUri(Context context, Uri uri) {
		Cursor c = context.getContentResolver().query(uri, null, null, null,
				CallHistoryContract.callTimestampColumn + " desc");
		// callGroups is cleared only when the query succeeds; a null cursor keeps the old groups,
		// which are still re-sorted and announced.
		if (c != null) {
			callGroups.clear();
			while (c.moveToNext()) {
				CallLogItem item = new CallLogItem(c.getString(c.getColumnIndex(CallHistoryContract.callNameColumn)),
						c.getString(c.getColumnIndex(CallHistoryContract.callNumberColumn)),
						c.getLong(c.getColumnIndex(CallHistoryContract.callTimestampColumn)),
						c.getString(c.getColumnIndex(CallHistoryContract.callTimeLengthColumn)),
						c.getInt(c.getColumnIndex(CallHistoryContract.directCallColumn)),
						c.getString(c.getColumnIndex(CallHistoryContract.callLocalColumn)));
				item.ctype = c.getString(c.getColumnIndex(CallHistoryContract.callTypeColumn));
				item.callMoney = c.getString(c.getColumnIndex(CallHistoryContract.callMoneyColumn));
				// Rows arrive newest first, so each group's first item is its newest call;
				// findCallGroup keys groups by that first item's number.
				addToGroup(item);
			}
			c.close();
		}
		for (int i = 0; i < callGroups.size(); i++) {
			// Each group's logs are then sorted with DescendingItemComparator, independently of
			// the query order.
			Collections.sort(((CallLogGroup) callGroups.get(i)).getLogs(), new DescendingItemComparator());
		}
		notifyCallLogLoaded(context);
	}

	private static void addToGroup(CallLogItem item) {
		// A linear search over all groups runs for every row, so loading cost grows with rows
		// times groups.
		CallLogGroup group = findCallGroup(item.callNumber);
		if (group == null) {
			group = new CallLogGroup();
			callGroups.add(group);
		}
		group.getLogs().add(item);
	}

	/** 首次运行：把系统通话记录导入通话记录表，再读入 */
	public static void loadSystemCallLog(Context context) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls.CACHED_NAME,
					CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE }, null, null,
					CallLog.Calls.DATE + " desc");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (c != null) {
			while (c.moveToNext()) {
				String number = c.getString(1);
				// A missing cached name falls back to the number; every imported row is marked
				// directCall 1 with an empty location.
				CallLogItem item = new CallLogItem(c.getString(0) == null ? number : c.getString(0), number,
						c.getLong(2), c.getString(3), 1, "");
				item.ctype = c.getString(4);
				insertCallLog(context, item);
			}
			c.close();
		}
		// Reads the app table back after the import, so imported rows and later app rows go
		// through one grouping path.
		loadCallLogFromUri(context, callLogUri());
		loadContactsIfNeeded(context);
	}

	private static void insertCallLog(Context context, CallLogItem item) {
		ContentValues values = new ContentValues();
		values.put(CallHistoryContract.callNameColumn, item.callName);
		values.put(CallHistoryContract.callNumberColumn, item.callNumber);
		values.put(CallHistoryContract.callTypeColumn, item.ctype);
		values.put(CallHistoryContract.callTimestampColumn, item.callTimestamp);
		values.put(CallHistoryContract.callTimeLengthColumn, item.callTimeLength);
		values.put(CallHistoryContract.callMoneyColumn, item.callMoney);
		values.put(CallHistoryContract.callLocalColumn, item.local);
		values.put(CallHistoryContract.directCallColumn, item.directCall);
		context.getContentResolver().insert(callLogUri(), values);
	}

	/** 排序并广播 ACTION_SHOW_CALL_LOG，拨号页收到后重新显示通话记录 */
	public static void notifyCallLogLoaded(Context context) {
		// Sorting comes first so that receivers of the broadcast read the already-sorted copy.
		CallRecordUtil.sortCallRecords();
		KcUtil.sendActionBroadcast(context, AppConstants.ACTION_SHOW_CALL_LOG);
	}

	public static void refreshCallGroups(Context context) {
		// Re-sorts only; no broadcast is sent.
		CallRecordUtil.sortCallRecords();
	}

	/** 用通讯录里的姓名更新通话记录 */
	public static void refreshContactNames(Context context) {
		for (int i = 0; i < callGroups.size(); i++) {
			ArrayList logs = ((CallLogGroup) callGroups.get(i)).getLogs();
			for (int j = 0; j < logs.size(); j++) {
				CallLogItem item = (CallLogItem) logs.get(j);
				// Each item's name is replaced by whatever CallRecordUtil.getContactName returns
				// for its number.
				item.callName = CallRecordUtil.getContactName(context, item.callNumber);
			}
		}
		notifyCallLogLoaded(context);
	}

	public static void saveCallLogItem(Context context, CallLogItem item) {
		insertCallLog(context, item);
		addToGroup(item);
		// The group is looked up again after addToGroup, so it exists even when this number had
		// none before; re-sorting keeps the new item in time order.
		Collections.sort(findCallGroup(item.callNumber).getLogs(), new DescendingItemComparator());
		notifyCallLogLoaded(context);
	}

	public static void deleteCallLogByNumber(Context context, String number) {
		context.getContentResolver().delete(callLogUri(), CallHistoryContract.callNumberColumn + "=?",
				new String[] { number });
		// ArrayList.remove(null) returns false when no group matches, so deleting an unknown
		// number only touches the table.
		callGroups.remove(findCallGroup(number));
		notifyCallLogLoaded(context);
	}

	public static void clearCallLog(Context context) {
		context.getContentResolver().delete(callLogUri(), null, null);
		callGroups.clear();
		notifyCallLogLoaded(context);
	}

	/** 号码对应的通话记录组；没有时返回 null */
	public static CallLogGroup findCallGroup(String number) {
		for (int i = 0; i < callGroups.size(); i++) {
			CallLogGroup group = (CallLogGroup) callGroups.get(i);
			// TextUtils.equals treats two nulls as equal, so a null number matches a group whose
			// first log has a null number; an empty group is skipped.
			if (group.getFirstLog() != null && TextUtils.equals(group.getFirstLog().callNumber, number)) {
				return group;
			}
		}
		return null;
	}
}
