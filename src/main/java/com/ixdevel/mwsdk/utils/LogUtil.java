/*
 * Writes SDK messages to logcat under the tag "chmw_tag". Debug and error messages get a "chmw_"
 * prefix plus the caller's tag, and are dropped when empty or when the switch is off. releaseLog
 * writes unconditionally without the prefix.
 */
package com.ixdevel.mwsdk.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    private static String TAG = "CHMWSDK";
    private static final String LOG_TAG = "chmw_tag";
    private static final String LOG_MSG_PREFIX = "chmw_";
    private static final boolean LOG_ENNABLE = true;
    /**
     * true:打开 false:关闭
     */
    private static final boolean LOG_SWITCH = LOG_ENNABLE | Log.isLoggable(TAG, Log.VERBOSE);

    public static boolean isDebugEnable() {
        return LOG_SWITCH;
    }

    /**
     * debug时打印SDK的日志
     */
    public static void debugLog(String tag, String msg) {
        if (!TextUtils.isEmpty(msg) && LOG_SWITCH) {
            // debugLog("Params", "x") logs "chmw_Params_x", and an empty tag logs "chmw_x".
            Log.d(LOG_TAG, LOG_MSG_PREFIX + (TextUtils.isEmpty(tag) ? "" : tag + "_") + msg);
        }
    }

    public static void debugLog(String msg) {
        debugLog("", msg);
    }

    /**
     * debug时打印SDK的错误日志
     */
    public static void errorLog(String tag, String msg) {
        if (!TextUtils.isEmpty(msg) && LOG_SWITCH) {
            Log.e(LOG_TAG, LOG_MSG_PREFIX + (TextUtils.isEmpty(tag) ? "" : tag + "_") + msg);
        }
    }

    public static void errorLog(String msg) {
        errorLog("", msg);
    }

    /**
     * release时也打印错误日志
     */
    public static void releaseLog(String msg) {
        // The message is not checked for emptiness, and no prefix is added.
        Log.e(LOG_TAG, msg);
    }
}
