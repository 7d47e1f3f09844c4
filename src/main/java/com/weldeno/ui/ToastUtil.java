/*
 * Shows text as a short toast; call it from a Looper thread.
 */
package com.weldeno.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
