/*
 * Handles the IP location response: it parses the JSON body, joins province and city, and saves
 * the result through LocationStore for later reads by DeviceInitializer.getCachedLocation.
 * Failures are only logged.
 */
package com.weldeno.init;

import android.content.Context;
import android.text.TextUtils;

import com.weldeno.session.LocationStore;
import com.weldeno.util.LogUtil2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class LocationCallback extends RequestCallBack<String> {

	private final Context context;

	LocationCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil2.logError("LocationLogic onFailure:" + msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		// A null response or empty body returns without touching the stored location.
		if(info==null) {
			return;
		}
		String jsonContent=info.result;
		if(TextUtils.isEmpty(jsonContent)) {
			return;
		}
		try {
			JSONObject jo = new JSONObject(jsonContent);
			String province = jo.optString("province", "");
			String city = jo.optString("city", "");

			// Saved when either part is non-empty; province "A" with city "" stores "A", and both
			// empty keeps the old value.
			if (!TextUtils.isEmpty(province) || !TextUtils.isEmpty(city)) {
				LogUtil2.logInfo("LocationLogic province:" + province + ",city:" + city);
				LocationStore.saveLocation(context, province + city);
			}
		} catch (Exception e) {
			LogUtil2.logError("LocationLogic error:"+e.getMessage());
		}
	}
}
