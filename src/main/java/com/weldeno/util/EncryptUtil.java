/*
 * Encoding helpers: Base64 without line breaks, and MD5 rendered as uppercase hex by toHex.
 */
package com.weldeno.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;

public class EncryptUtil {

	public static String encodeBase64(String data) {
		// Null or empty input gives null rather than an empty string.
		return TextUtils.isEmpty(data)
				? null
				: new String(Base64.encode(data.getBytes(), Base64.NO_WRAP));
	}

	public static String md5(String data) {
		String resultString = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data.getBytes());
			resultString = toHex(md.digest());
		} catch (Exception ex) {
			// Null input or a missing algorithm ends here, so md5 returns an empty string.
			ex.printStackTrace();
		}
		return resultString;
	}

	private static final char HEX_DIGITS[] = {
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
			'C', 'D', 'E', 'F' };

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		int n = bytes.length;
		for (int i = 0; i < n; i++) {
			// Masking before the shift stops sign extension: byte -81 is 0xAF, giving "A" then
			// "F".
			sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[(bytes[i] & 0x0f)]);
		}
		return sb.toString();
	}

}
