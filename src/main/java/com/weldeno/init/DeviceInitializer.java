/*
 * Starts two init-time network calls: an IP location lookup whose reply LocationCallback caches,
 * and a device-activation report that DeviceActiveCallback follows with a save.
 */
package com.weldeno.init;

import android.content.Context;
import android.text.TextUtils;

import com.weldeno.http.HttpClient2;
import com.weldeno.http.RequestParams2;
import com.weldeno.session.LocationStore;
import com.weldeno.session.SdkSession;
import com.weldeno.util.LogUtil2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

public class DeviceInitializer {

	public static void requestLocation(Context context) {
		String location = getCachedLocation(context);
		long locationTime;
		if(!TextUtils.isEmpty(location)) {
			//如果已获取到位置，且2小时内，不再重复获取
			locationTime=LocationStore.getLocationTime(context);
			// The window is 1000*60*60*2 = 7,200,000 ms; a location cached 3,600,000 ms ago skips
			// the request.
			if (System.currentTimeMillis() - locationTime < 1000 * 60 * 60 * 2) {
				return;
			}
		}
		LogUtil2.logInfo("initLocation send");
		// A system property can replace the default lookup URL; 6000 is the timeout in
		// milliseconds.
		new HttpUtils(6000)
				.send(HttpRequest.HttpMethod.GET, System.getProperty("weldeno.location.url", "http://restapi.amap.com/v3/ip?key=AMAP_API_KEY_PLACEHOLDER"),
				new LocationCallback(context));
	}


	public static String getCachedLocation(Context context) {
		return LocationStore.getLocation(context);
	}


	public static void reportActive() {
		String deviceNo=SdkSession.getInstance().getDeviceNo();
		RequestParams2 rp=new RequestParams2();
		rp.setPassportPath("stat/deviceActive");
		// The number sent is the one InitManager put on the session, and the callback saves that
		// same value.
		rp.putParam("dn", deviceNo);
		rp.putSessionParams(true, false);
		rp.putDeviceIds();
		HttpClient2.sendJson(rp, new DeviceActiveCallback(deviceNo));
	}
}
