/*
 * Reads and writes app settings in one private SharedPreferences file. Every getter goes through
 * value, which fetches the raw stored object, so a key written with one type can still be read as
 * another: an int stored as 5 reads back as the string "5", and a string " 12 " reads back as the
 * int 12. Several constants are aliases holding the same string, so they address the same stored
 * entry. Writes use commit, so they finish before the method returns.
 */
package com.quadalor.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置存取：所有键都存放在同一个 SharedPreferences 文件里。
 * 字符串读取在键不存在时返回 ""；读取时按所需类型转换已存的值。
 */
public class PrefsUtil {

    /** 配置文件名 */
    public static final String PREFS_NAME = "kc_preferences";

    /** 按键音开关（写入与读取用同一个键） */
    public static final String KEY_KEYPAD_TONE = "KEYPAD_TONE";
    public static final String KEYPAD_TONE_KEY = KEY_KEYPAD_TONE;
    /** 注销后跳过注册，启动时直接进入登录界面 */
    public static final String KEY_LOGGED_OUT = "SKIP_REGISTER";
    public static final String KEY_SKIP_REGISTER = KEY_LOGGED_OUT;
    /** 广告“今日不再显示”日期前缀 */
    public static final String KEY_AD_DATE = "AD_DATE";
    /** 资费页面地址 */
    public static final String KEY_PRICE_URL = "price_url";
    public static final String priceUrlKey = KEY_PRICE_URL;
    /** 充值帮助页面地址 */
    public static final String KEY_RECHARGE_URL = "recharge_url";
    /** 广告开关 "yes"/"no" */
    public static final String AD_SWITCH_KEY = "ad_switch";
    public static final String JKEY_SHOW_AD_YN = AD_SWITCH_KEY;
    /**
     * AD_SWITCH_KEY, JKEY_SHOW_AD_YN and APP_IS_PRO_VERSION are one key, so writing through any of
     * them changes what the other two read.
     */
    public static final String APP_IS_PRO_VERSION = AD_SWITCH_KEY;
    /** 通话记录开关 */
    public static final String KEY_CALL_LOG_SWITCH = "call_log_switch";
    /** 通话前保存的系统铃声模式、扬声器状态 */
    public static final String RING_MODE_STATE = "jkey_ring_mode_state";
    public static final String SPEAKERPHONE_STATE = "jkey_speakerphone_state";
    /** 帮助界面开关 */
    public static final String succeedRegisterReceiver = "succeedRegisterReceiver";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    static Object value(Context context, String key) {
        // A missing key yields null here; each typed getter turns that null into its own default.
        return prefs(context).getAll().get(key);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        Object v = value(context, key);
        // Any stored type is converted with String.valueOf, so a stored boolean true comes back as
        // "true".
        return v == null ? defValue : String.valueOf(v);
    }

    public static String getStringWithDefault(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        Object v = value(context, key);
        // Number covers Integer, Long and Float, so a stored long or float is narrowed by
        // intValue; for example 3.9f gives 3.
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof String) {
            try {
                // Strings are trimmed and then parsed; text that is not an integer, such as "abc",
                // falls through to defValue.
                return Integer.parseInt(((String) v).trim());
            } catch (NumberFormatException e) {
            }
        }
        return defValue;
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        Object v = value(context, key);
        if (v instanceof Boolean) {
            return ((Boolean) v).booleanValue();
        }
        // An empty string counts as unset and yields defValue; any other string is true only if it
        // equals "true" ignoring case, so "yes" reads as false.
        if (v instanceof String && ((String) v).length() > 0) {
            return Boolean.parseBoolean((String) v);
        }
        return defValue;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void setData(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static String getDataString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getDataString(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static int getDataInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getDataInt(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    public static boolean getDataBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getDataBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static void putDataString(Context context, String key, String value) {
        putString(context, key, value);
    }

    /** 已保存帐号和密码 */
    public static boolean isLoggedIn(Context context) {
        // Both the account id and the password must be non-empty; a missing key reads as "" and so
        // counts as absent.
        return getString(context, "PREFS_ID_OF_KC").length() > 0
                && getString(context, "PREFS_PASSWORD_OF_KC").length() > 0;
    }

    /**
     * hasAccount, hasStoredAccount and isRegistered are plain aliases of isLoggedIn and test the
     * same two keys.
     */
    public static boolean hasAccount(Context context) {
        return isLoggedIn(context);
    }

    public static boolean hasStoredAccount(Context context) {
        return isLoggedIn(context);
    }

    public static boolean isRegistered(Context context) {
        return isLoggedIn(context);
    }
}
