/*
 * Null-tolerant readers for the app's JSONObject. A null object, or a key for which get yields
 * null, gives the default; getInt also returns 0 whenever json.getInt throws a RuntimeException.
 */
package com.quadalor.base;

import com.quadalor.json.me.JSONObject;

/**
 * 读取 JSON 字段，不抛异常：对象为 null 或键不存在时返回 "" / 0
 */
public class JsonUtil {

    public static String getString(JSONObject json, String key) {
        if (json == null || json.get(key) == null) {
            return "";
        }
        return json.getString(key);
    }

    public static int getInt(JSONObject json, String key) {
        if (json == null || json.get(key) == null) {
            return 0;
        }
        try {
            return json.getInt(key);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
