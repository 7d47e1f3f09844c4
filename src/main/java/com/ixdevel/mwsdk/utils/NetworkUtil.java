/*
 * Reports whether the device currently has a usable active network connection.
 */
package com.ixdevel.mwsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 功能：网络相关工具类
 */
public class NetworkUtil {

    /**
     * 判断是否有网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        // Stays false for a null context, a missing ConnectivityManager, no active network, or any
        // exception.
        boolean result = false;

        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    // isAvailable reports whether a connection is possible; it does not prove the
                    // network can be reached.
                    if (info != null && info.isAvailable()) {
                        result = true;
                    }
                }
            } catch (Exception e) {

            }
        }

        return result;
    }
}
