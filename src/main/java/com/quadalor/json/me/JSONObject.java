/*
 * Adapts org.json's JSONObject to a J2ME-style API. wrap converts org.json values on the way out,
 * turning nested objects and arrays into these wrapper types and JSON null into Java null. unwrap
 * reverses that on the way in, so nested data stays stored as plain org.json types while callers
 * see only the wrappers. JSONArray uses the same two helpers, which keeps both classes consistent.
 */
package com.quadalor.json.me;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * J2ME 风格的 JSONObject，基于 Android 的 org.json：get 对不存在的键返回 null，keys 返回 Enumeration，
 * 异常为非受检的 JSONException。
 */
public class JSONObject {
    final org.json.JSONObject json;

    public JSONObject() {
        json = new org.json.JSONObject();
    }

    public JSONObject(String source) {
        try {
            json = new org.json.JSONObject(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        } catch (NullPointerException e) {
            throw new JSONException("null source");
        }
    }

    /**
     * Shares the given object rather than copying it; getJSONObject and wrap rely on this so edits
     * to a returned nested object change its parent.
     */
    JSONObject(org.json.JSONObject json) {
        this.json = json;
    }

    /** 包装 org.json 的值；JSON null 视为 null */
    static Object wrap(Object value) {
        if (value instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) value);
        }
        if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        }
        // Compared by identity with the NULL sentinel, so a key holding JSON null reads as null
        // from get, the same as a missing key; use has to tell them apart.
        if (value == org.json.JSONObject.NULL) {
            return null;
        }
        return value;
    }

    static Object unwrap(Object value) {
        if (value instanceof JSONObject) {
            return ((JSONObject) value).json;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).array;
        }
        return value;
    }

    /** 不存在的键返回 null */
    public Object get(String key) {
        return wrap(json.opt(key));
    }

    public boolean has(String key) {
        // True even when the key holds JSON null.
        return json.has(key);
    }

    public int length() {
        return json.length();
    }

    public String getString(String key) {
        try {
            // A stored number 5 comes back as "5"; a missing key throws JSONException.
            return json.getString(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public int getInt(String key) {
        try {
            return json.getInt(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public long getLong(String key) {
        try {
            return json.getLong(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public boolean getBoolean(String key) {
        try {
            return json.getBoolean(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public JSONObject getJSONObject(String key) {
        try {
            return new JSONObject(json.getJSONObject(key));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public JSONArray getJSONArray(String key) {
        try {
            return new JSONArray(json.getJSONArray(key));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public String optString(String key) {
        // Returns "" rather than throwing when the key is missing.
        return json.optString(key);
    }

    public JSONObject put(String key, Object value) {
        try {
            // Wrapper values are stored as their org.json objects; org.json rejects NaN and
            // infinite numbers, which surface here as the unchecked JSONException.
            json.put(key, unwrap(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
        return this;
    }

    public JSONObject put(String key, int value) {
        // The primitive overloads box their argument and share the Object path, so all put calls
        // convert errors the same way.
        return put(key, Integer.valueOf(value));
    }

    public JSONObject put(String key, long value) {
        return put(key, Long.valueOf(value));
    }

    public JSONObject put(String key, boolean value) {
        return put(key, Boolean.valueOf(value));
    }

    public Enumeration keys() {
        return new KeyEnumeration(json.keys());
    }

    @Override
    public String toString() {
        return json.toString();
    }

    /** 把 org.json 的键迭代器转成 Enumeration */
    static class KeyEnumeration implements Enumeration {
        final Iterator iterator;

        KeyEnumeration(Iterator iterator) {
            this.iterator = iterator;
        }

        public boolean hasMoreElements() {
            return iterator.hasNext();
        }

        public Object nextElement() {
            return iterator.next();
        }
    }
}
