/*
 * Decides whether a failure means the login token must be refreshed.
 */
package com.weldeno.http;

import android.text.TextUtils;

public class TokenErrorChecker {

	/**
	 * True when the code is 206 or the message starts with "[206]"; e.g. code 500 with "[206] ..."
	 * counts, and code 206 needs no message.
	 */
	public static boolean isTokenError(int errorCode, String errorMsg) {

		boolean msgError = !TextUtils.isEmpty(errorMsg)
				&& errorMsg.startsWith("[206]");

		return errorCode == 206 || msgError;
	}

}
