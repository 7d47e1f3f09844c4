/*
 * Derives device identifiers from telephony and Android settings and produces a seconds-resolution
 * timestamp string.
 */
package com.ixdevel.mwsdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 功能:获取设备的唯一标识符
 */
public class DeviceUtil {
    private static final String TAG = DeviceUtil.class.getSimpleName();
    /**
     * Reading the telephony values needs the phone-state permission; without it the calls may
     * throw.
     */
    public static String getUniqueDeviceId(Context context) {
        // imei获取
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Concatenation with "" turns a null ID into the text "null", so the hashes below always
        // have a string to work on.
        String device_id = "" + telephonyManager.getDeviceId();
        // SIM卡序列号获取
        String subscriberId = "" + telephonyManager.getSimSerialNumber();
        // android ID
        String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The Android ID hash fills the high 64 bits. The low 64 bits hold the device ID hash
        // shifted up 32 bits, OR'd with the SIM serial hash taken unsigned.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) device_id.hashCode() << 32) | (subscriberId.hashCode() & 0xffffffffL));
        // The UUID's text form is passed to an md5 helper, and that helper's result is returned as
        // the identifier.
        return com.weldeno.util.EncryptUtil.md5(deviceUuid.toString());
    }

    /**
     * 获取imei
     */
    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns "null" as text when the device gives no ID.
        return "" + telephonyManager.getDeviceId();
    }

    /**
     * Returns whole seconds since the epoch as text, or "0" if any step throws.
     */
    public static String getTimestamp() {
        String ret = "0";
        try {
            Timestamp restamp;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Formatting and re-parsing drops milliseconds, so the value is truncated to the
            // second.
            restamp = Timestamp.valueOf(format.format(new Date()));

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ret = sdf.parse(String.valueOf(restamp)).getTime() + "";
            // A 13-digit millisecond count keeps its first 10 digits, which are the whole seconds,
            // because milliseconds were already zeroed.
            ret = ret.substring(0, 10);
        } catch (Exception ex) {

        }
        return ret;
    }
}
