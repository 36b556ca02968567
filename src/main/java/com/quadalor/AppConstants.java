/*
 * Holds app-wide values: broadcast action strings, JSON field names, brand and service settings,
 * the host and port tables used by AccessPointCheckThread, and product and carrier lookup tables.
 * Most fields are final constants. Several are plain public static fields that code replaces at
 * runtime: SplashInitTask overwrites CURRENT_VERSION and IS_REGISTER_ENABLED from the package
 * version and config.properties. Reads of those mutable fields before SplashInitTask runs, or
 * after its properties block fails, see the defaults declared here.
 */
package com.quadalor;

public class AppConstants {
	/** 定位点变化重新加载通讯录列表 */
	public static final String ACTION_REFRESH_LIST = "com.dorveren.wldh.refreshlistaction";
	/** 更新状态条提示内容 */
	public static final String ACTION_UPDATE_TIPS = "com.dorveren.wldh.updatetipscontent";
	/** 更新通知 */
	public static final String ACTION_LOAD_NOTICE = "com.dorveren.wldh.loadnotice";
	/** 启动通知弹出界面 */
	public static final String ACTION_SHOW_NOTICE = "com.dorveren.wldh.shownotice";
	/** 通知url打开系统浏览通知页面 */
	public static final String ACTION_NOTICE_ACTIVITY = "android.intent.action.dorveren.wldh.noticeactivity";
	/** 更新未读消息数量 */
	public static final String ACTION_UPDATE_NOTICE_NUM = "com.dorveren.wldh.updatenoticenum";

	public static final String RESULT_KEY = "result";
	public static final String REASON_KEY = "reason";
	public static final String MSG_KEY = "msg";
	/** 联系人照片URL数据标识 */
	public static final String PHOTO_URL_KEY = "Key_PHOTO_URL";
	/** 定义应用程序的BroadcastReceiver类名 */
	public static final String DIAL_RECEIVER_CLASS = "com.dorveren.wldh.dial.call.BroadcastReceiver";
	/** 程序包名前缀 */
	public static final String PACKAGE_PREFIX = "com.dorveren";
	public static final String EMPTY_M = "";
	/** 定义启动本地推送消息的Action */
	public static final String ACTION_LOCAL_PUSH = "android.alarm.localpush.action.dorveren.wldh";
	/** 定义签到事件的Action */
	public static final String ACTION_SIGN_IN = "android.alarm.signin.action.dorveren.wldh";
	public static final String EMPTY_U = "";
	public static final String WEIXIN_IMAGE_URL = "http://wap.voipapp.example/app_images/weix.jpg";
	public static final String EMPTY_W = "";
	public static final String EMPTY_X = "";
	public static final String EMPTY_Y = "";
	public static final String EMPTY_Z = "";

	/**
	 * Holds the same value as AUTO_TYPE, but the two are separate constants, so changing one
	 * leaves the other as it is.
	 */
	public static final String MODE_AUTO = "auto";
	public static final String EMPTY_AA = "";
	public static final String EMPTY_AB = "";
	/** 定义签名生成密钥 */
	public static final String SIGNING_SECRET = "SIGNING_SECRET_PLACEHOLDER";
	/**
	 * Fills the first column of every PRODUCT_TABLE row, so changing it changes the brand field of
	 * all product rows.
	 */
	public static final String BRAND_CODE = "mm";
	public static final String EMPTY_AC = "";
	/** 广告scheme */
	public static final String AD_SCHEME = "mmadspace://";
	public static final String EMPTY_AD = "";
	/** 应用品牌名称 */
	public static final String BRAND_NAME = "MM";
	public static final String EMPTY_AE = "";
	/** 应用平台名称 */
	public static final String PLATFORM_NAME = "android";
	public static final String EMPTY_AI = "";
	public static final String EMPTY_AL = "";
	public static final String EMPTY_AR = "";
	public static final String SITE_URL = "http://wap.voipapp.example";
	/** 服务接口路径：http(s)://主机:端口/SERVICE_PATH/mm/接口 */
	public static final String SERVICE_PATH = "api";
	/**
	 * A ready-made JSON object whose result field is -99 and whose reason field holds a message.
	 * It uses the same names as RESULT_KEY and REASON_KEY.
	 */
	public static final String NETWORK_ERROR_JSON = "{\"result\":-99,\"reason\":\"\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc!\"}";
	public static final String EMPTY_B = "";
	public static final String EMPTY_C = "";
	/** 语音卡支付类型 */
	public static final String VOICE_TYPE = "voice";
	/** 普通注册类型 */
	public static final String REG_TYPE = "reg";
	/** 普通绑定类型 */
	public static final String BIND_TYPE = "bind";
	/** 第三方首接绑定类型 */
	public static final String AUTO_TYPE = "auto";
	/** 缓存数据标识 */
	public static final String UID_KEY = "uid";
	/** 缓存Key标识 */
	public static final String KEY_NAME = "key";
	/**
	 * SplashInitTask passes this to LocalPushManager.isAccountInfoMissing when it decides whether
	 * to arm local push.
	 */
	public static final String ACCOUNT_INFO_PATH = "";
	public static final String SOURCE_CODE = "21";
	/**
	 * Resolved through the generated R class, so a raw resource named ringback must exist or the
	 * build fails.
	 */
	public static final int RINGBACK_RES_ID = R.raw.ringback;
	/** 上传模板配置文件标志 */
	public static final String ACTION_UPLOAD_MOP = "com.dorveren.wldh.upmop";
	/** 请求注册赠费消息 */
	public static final String ACTION_REG_SEND_MONEY = "com.dorveren.wldh.regsendmoeny";
	/** 第一次绑定消息 */
	public static final String ACTION_FIRST_BIND = "com.dorveren.wldh.action.firstbind";
	/** 定义程序超时变量 */
	public static final String TIMEOUT_COUNT_KEY = "TimeoutCount";
	/** 发送短信消息 */
	public static final String ACTION_SEND_MSG = "com.dorveren.wldh.sendmsg";
	/** 更新未接来电个数消息 */
	public static final String ACTION_SHOW_CALL_LOG = "com.dorveren.wldh.show.calllog";
	/** 拨打电话消息 */
	public static final String ACTION_DIAL_CALL = "com.dorveren.wldh.dial.call";
	/** 获取订单列表成功消息 */
	public static final String ACTION_ORDER_LIST_OK = "com.dorveren.wldh.succeed_getorderlist";
	/** 定位点变化重新加载通讯录列表 */
	public static final String ACTION_CURRENT_LOAD_LIST = "com.dorveren.wldh.currentloadcontentlistaction";

	/**
	 * AccessPointCheckThread pings entry i and pairs it with PORT_CODES[i], so PORT_CODES needs at
	 * least as many entries as this array or that lookup throws ArrayIndexOutOfBoundsException.
	 */
	public static final String[] ACCESS_POINT_HOSTS = { "", "", "", "" };
	public static final String[] PORT_CODES = { "2001", "2002", "2003",
			"2004", "2005" };

	/**
	 * Not final: SplashInitTask sets it from config.properties. For a user who is not logged in,
	 * it decides whether statistic/cpc is sent or auto registration starts.
	 */
	public static boolean IS_REGISTER_ENABLED = false;
	/** 网络不可用时的提示信息 */
	public static String NETWORK_UNAVAILABLE_MSG = "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u4ee5\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc!";
	/** 查询手机归属地地址 */
	public static String PHONE_QUERY_URL = "http://wap.numberlookup.example/location/PhoneNumberQuery.dat";
	/** 推荐文字 */
	public static String RECOMMEND_TEXT = "\u7ed9\u5927\u5bb6\u63a8\u8350\u4e00\u4e2a\u514d\u8d39\u6253\u7535\u8bdd\u7684\u8f6f\u4ef6\u201cMM\u201d\uff0c\u53ef\u7528\u7f51\u7edc\u7535\u8bdd\u514d\u8d39\u62e8\u6253\u5168\u56fd\u5ea7\u673a\u548c\u624b\u673a\uff0c\u6211\u7528\u4e86\u771f\u7684\u7701\u4e86\u5f88\u591a\u94b1\uff0c\u5927\u5bb6\u6765\u4e0b\u8f7d\u8bd5\u8bd5\u5427!";
	public static String EMPTY_O = "";
	/** 邀请短信文字 */
	public static String INVITE_SHARE_TEXT = "\u6211\u548c2100\u4e07\u7528\u6237\u4e00\u8d77\u5411\u4f60\u63a8\u8350MM\u7535\u8bdd\uff0c\u7701\u94b1\u901a\u8bdd\u9996\u9009\u5e94\u7528\uff011\u5143\u53ef\u625350\u5206\u949f\u957f\u9014\uff0c\u4f60\u4e5f\u8bd5\u8bd5\u5427\uff01http://wap.voipapp.example";
	public static String EMPTY_Q = "";
	public static String SHARE_URL = "http://wap.voipapp.example";
	/** 分享链接地址（邀请链接为 SHARE_BASE_URL + "/g" + uid） */
	public static String SHARE_BASE_URL = SHARE_URL;
	/**
	 * Copies the value of SHARE_URL when the class initializes, as SHARE_BASE_URL does. Assigning
	 * SHARE_URL later leaves both unchanged.
	 */
	public static String DEFAULT_SHARE_URL = SHARE_URL;
	/** 分享标题 */
	public static String SHARE_TITLE = "MM\u7535\u8bdd";
	public static String DEFAULT_PREFETCH_NUMBER = "";
	/** 默认端口序号 */
	public static String DEFAULT_PORT_CODE = "2001";
	public static String VERSION_1 = "1.0";
	public static String RED_PACKET_URL = "http://www.voipapp.example/wap/hongbao/index.html";
	public static String RED_PACKET_SHARE_TEXT = "\u6211\u901a\u8fc7MM\u9886\u5230\u8bb8\u591a\u8bdd\u8d39\uff0c\u5305\u4e2a\u7ea2\u5305\u6d3e\u7ed9\u4f60\u3002\u9886\u53d6\u5730\u5740\uff1ahttp://wap.voipapp.example";
	public static String EMPTY_AS = "";
	/**
	 * SplashInitTask replaces this with the installed version name and also stores it under
	 * DfineV. The literal is seen only before that happens or if that block throws first.
	 */
	public static String CURRENT_VERSION = "1.1.0";
	public static String INVITE_COUNT_DEFAULT = "5";
	public static String EMPTY_AW = "";
	public static String ACTION_DORVEREN_APP = "android.intent.action.dorveren.wldh";
	public static String CUSTOM_PROVIDER_AUTHORITY = "com.dorveren.wldh.provider.customprovider";

	/**
	 * <p>
	 * 充值商品表
	 * </p>
	 * 1.商品所属品牌<br>
	 * 2.商品的提交代码<br>
	 */
	public static final String[][] PRODUCT_TABLE = {
			{ BRAND_CODE, "1024", "", "", "", "10000", "0", "money", "" },
			{ BRAND_CODE, "1002", "", "", "", "5000", "0", "money", "" },
			{ BRAND_CODE, "1025", "", "", "", "20000", "0", "money", "" },
			{ BRAND_CODE, "1026", "", "", "", "30000", "0", "money", "" },
	};
	/**
	 * <p>
	 * 运营商代码表
	 * </p>
	 */
	public static final String[][] CARRIER_TABLE = {
			{ "", "211", "701" },
			{ "", "213", "702" },
			{ "", "31", "704" },
			{ "", "236", "707" },
			{ "", "225", "705" },
			{ "", "225", "706" },
	};

}
