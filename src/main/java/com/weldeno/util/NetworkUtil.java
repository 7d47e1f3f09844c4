/*
 * Reports whether an active network exists and names its type. getNetworkType returns "wifi" for a
 * Wi-Fi connection and otherwise classifies by the telephony network type rather than the active
 * network's subtype, giving "2g", "3g", "3.5g", "4g", or "" when nothing matches; both methods
 * catch exceptions and fall back to false or "".
 */
package com.weldeno.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    private final static String NETWORK_TYPE_WIFI="wifi";
    private final static String NETWORK_TYPE_2G="2g";
    private final static String NETWORK_TYPE_3G="3g";
    private final static String NETWORK_TYPE_3g_5="3.5g";
    private final static String NETWORK_TYPE_4G="4g";

	/**
	 * 判断网络连接是否已开
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		// A null context or missing connectivity service gives false.
		if(ctx==null){
			return false;
		}
		boolean bisConnFlag = false;
		try {
			ConnectivityManager conManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conManager == null) {
				return false;
			}

			NetworkInfo activeNetwork = conManager.getActiveNetworkInfo();
			// Only an active network whose isAvailable is true returns true; every other path,
			// including an exception, returns bisConnFlag, which stays false.
			if (activeNetwork != null && activeNetwork.isAvailable()) {
				return true;
			}
		} catch (Exception ignored) {
		}
		return bisConnFlag;
	}

    /**
     * 获取当前网络类型
     */
    public static String getNetworkType(Context ctx){
        // The empty string is the answer for a missing service, no active network, or an unmapped
        // type.
        String netType="";
        try {
            //获得网络连接服务
            ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager == null) {
                return netType;
            }
            // 获取网络类型，如果为空，返回空的局
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if(networkInfo==null){
                return netType;
            }
            int netTypeCode=networkInfo.getType();
            // Only TYPE_WIFI is checked by type, so any other active network, such as Ethernet,
            // falls into the telephony branch.
            if(netTypeCode==ConnectivityManager.TYPE_WIFI){
                netType=NETWORK_TYPE_WIFI;
            }else{
                TelephonyManager telManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                if (telManager == null) {
                    return netType;
                }
                // The type comes from TelephonyManager, not from networkInfo, so it describes the
                // cellular data radio even when another transport is active.
                int netSubtype = telManager.getNetworkType();
                // Mapping: 1xRTT, CDMA, EDGE, GPRS and IDEN give "2g"; EVDO 0, A and B, UMTS,
                // HSPA, HSPAP and EHRPD give "3g"; HSDPA and HSUPA give "3.5g"; LTE gives "4g".
                // UNKNOWN and any type not listed leave netType as "".
                switch (netSubtype) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        netType=NETWORK_TYPE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        netType=NETWORK_TYPE_2G;
                        break;//电信的2g
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        netType=NETWORK_TYPE_2G;
                        break;//移动和联通的2g
                    case TelephonyManager.NETWORK_TYPE_GPRS://移动和联通的 2g
                        netType=NETWORK_TYPE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        netType=NETWORK_TYPE_3G;
                        break; //电信的 3g
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        netType=NETWORK_TYPE_3G;
                        break; //电信的 3g
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        netType=NETWORK_TYPE_3G;
                        break;//电信的 3g
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        netType=NETWORK_TYPE_3g_5;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        netType=NETWORK_TYPE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        netType=NETWORK_TYPE_3g_5;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        netType=NETWORK_TYPE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        netType=NETWORK_TYPE_3G;//联通的 3g
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType=NETWORK_TYPE_4G;
                        break; //电信的 4g
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netType=NETWORK_TYPE_3G;
                        break;//电信
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType=NETWORK_TYPE_2G;
                        break; //cdma
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        break;
                }
            }
        }catch(Exception ignored){
        }
        return netType;
    }
}
