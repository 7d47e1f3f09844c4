/*
 * Holds the single payment callback and a pending result string, and delivers one result to that
 * callback.
 */
package com.weldeno.pay;

import com.weldeno.api.CHPCallBack;

public class PayResultDispatcher {

    private static CHPCallBack callback;
    private static String pendingResult;

    public static void setPendingResult(String result) {
        pendingResult = result;
    }

    public static String getPendingResult() {
        return pendingResult;
    }

    public static void setCallback(CHPCallBack cb) {
        callback = cb;
    }

    public static void dispatch(String result, boolean success) {
        deliver(result, success);
    }

    /**
     * Delivery clears both the callback and the pending result, so a second dispatch is ignored
     * until setCallback is called again. With no callback, the result is dropped and the pending
     * result stays.
     */
    private static void deliver(String result, boolean success) {
        if (callback != null) {
            if (success) {
                callback.success(result);
            } else {
                callback.failed(result);
            }
            callback = null;
            pendingResult = null;
        }
    }
}
