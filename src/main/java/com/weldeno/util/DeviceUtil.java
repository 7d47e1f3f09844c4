/*
 * Device helpers: a seconds timestamp string, a device id hashed from phone identifiers, and an
 * operator code from the subscriber id prefix.
 */
package com.weldeno.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class DeviceUtil {
	public static String getTimestamp() {
		String timestamp="0";
		try {
			// The time is formatted to whole seconds and parsed back, so milliseconds are zero;
			// the first 10 digits of a 13-digit millisecond value are its seconds. Any failure
			// leaves "0".
			Timestamp ts = Timestamp.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			timestamp= String.valueOf(sdf.parse(String.valueOf(ts)).getTime()).substring(0, 10);
		}catch (Exception ignored){}
		return timestamp;
	}

	public static String getDeviceId(Context context) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		// String concatenation turns a null identifier into "null", so hashing still works when an
		// id is unavailable.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		// The Android ID hash fills the high 64 bits; the device ID hash shifted left 32, ORed
		// with the SIM serial hash taken unsigned, fills the low 64.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
		// The UUID text is hashed with MD5 and returned as 32 uppercase hex characters, or "" if
		// hashing fails.
		return EncryptUtil.md5(deviceUuid.toString());
	}

	public static int getOperatorType(Context context) {
		int type=0;
		int OPERATOR_MOBILE=1;	//移动
		int OPERATOR_UNICOM=2;	//联通
		int OPERATOR_TELECOM=3;	//电信
		int OPERATOR_UNKNOWN=0;

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Prefixes map to codes 1, 2 or 3 as the constant names show; an empty or unmatched id
		// yields 0.
		String operator = tm.getSubscriberId();
		if (TextUtils.isEmpty(operator)) {
			type= OPERATOR_UNKNOWN;
		} else if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007")) {
			type=OPERATOR_MOBILE;
		} else if (operator.startsWith("46001") || operator.startsWith("46006")) {
			type=OPERATOR_UNICOM;
		} else if (operator.startsWith("46003") || operator.startsWith("46005")) {
			type=OPERATOR_TELECOM;
		}
		return type;
	}

}
