/*
 * Adapts org.json's JSONArray to the J2ME-style API used elsewhere: every accessor delegates to
 * the wrapped array and turns the checked org.json.JSONException into the unchecked JSONException.
 * Values leaving through get are wrapped by JSONObject.wrap and values entering through put are
 * unwrapped, so callers only ever see the J2ME types.
 */
package com.quadalor.json.me;

/**
 * J2ME 风格的 JSONArray，基于 Android 的 org.json：get 越界返回 null。
 */
public class JSONArray {
    final org.json.JSONArray array;

    public JSONArray() {
        array = new org.json.JSONArray();
    }

    public JSONArray(String source) {
        try {
            array = new org.json.JSONArray(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        } catch (NullPointerException e) {
            throw new JSONException("null source");
        }
    }

    /**
     * Wraps without copying, so changes made through this wrapper and through the original array
     * are the same changes.
     */
    JSONArray(org.json.JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    /** 越界或 JSON null 返回 null */
    public Object get(int index) {
        return JSONObject.wrap(array.opt(index));
    }

    public String getString(int index) {
        try {
            return array.getString(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public int getInt(int index) {
        try {
            return array.getInt(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public JSONObject getJSONObject(int index) {
        try {
            // The returned wrapper shares the nested object, so puts on it change this array's
            // contents.
            return new JSONObject(array.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public JSONArray getJSONArray(int index) {
        try {
            return new JSONArray(array.getJSONArray(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public JSONArray put(Object value) {
        array.put(JSONObject.unwrap(value));
        return this;
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
