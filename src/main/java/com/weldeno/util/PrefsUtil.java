/*
 * Thin wrappers over one SharedPreferences file for long and string values, each write committed
 * before returning.
 */
package com.weldeno.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values share the private preferences file "weldeno_sp"; a null context turns writes into
 * no-ops and reads return defaults.
 */
public class PrefsUtil {
	private static SharedPreferences getPrefs(Context context) {

		// Each accessor goes through this method, which is why a null context reaches no
		// SharedPreferences call.
		return context==null ? null : context.getSharedPreferences("weldeno_sp", Context.MODE_PRIVATE);
	}

	public static void putLong(Context context, String key, long value) {
		SharedPreferences prefs=getPrefs(context);
		if(prefs!=null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong(key, value);
			commit(editor);
		}
	}

	public static long getLong(Context context, String key, long defaultValue) {
		SharedPreferences prefs=getPrefs(context);
		// A key stored with another type makes getLong throw ClassCastException rather than return
		// the default.
		return prefs!=null ? prefs.getLong(key,defaultValue) : defaultValue;
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences prefs=getPrefs(context);
		if(prefs!=null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, value);
			commit(editor);
		}
	}

	public static String getString(Context context, String key, String defaultValue) {
		SharedPreferences prefs=getPrefs(context);
		return prefs==null ? defaultValue : prefs.getString(key,defaultValue);
	}

	private static void commit(SharedPreferences.Editor editor) {
		// commit writes to disk before returning; its boolean result is not passed on.
		editor.commit();
	}
}
