/*
 * Holds at most one static modal progress dialog. start always dismisses the previous one first,
 * and stop clears the reference.
 */
package com.ixdevel.mwsdk.internal;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求时的加载框
 */
public class LoadingDialog {

    private static ProgressDialog dialog;

    /**
     * context为null时不显示
     */
    public static void start(Context context) {
        stop();
        if (context == null) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        // Not cancelable, so the dialog stays on screen until stop is called.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void stop() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
