/*
 * Unchecked wrapper for org.json failures, so callers need not declare it.
 */
package com.quadalor.json.me;

/**
 * JSON 解析异常（J2ME 风格，非受检异常）
 */
public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }
}
