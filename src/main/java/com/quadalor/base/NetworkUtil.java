/*
 * Reports connectivity from the ConnectivityManager's active network: activeNetwork fetches it,
 * isNetworkAvailable and its alias isConnected turn it into a yes/no answer, and getNetworkType
 * maps it to a small integer code.
 */
package com.quadalor.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态
 */
public class NetworkUtil {

    static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network, so
        // callers see "not connected" rather than an exception.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** 网络是否可用 */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * 网络类型
     *
     * @return 0 无网络；1 wifi；2 3G；3 GPRS
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Only non-WiFi connections reach here; the five listed subtypes give 3 and every other
        // subtype, including any not listed, gives 2.
        switch (info.getSubtype()) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return 3;
        default:
            return 2;
        }
    }
}
