/*
 * Completes the device-activation report: on success it hands the captured device number to a
 * SaveDeviceNoTask on TaskExecutor, which writes the per-game device file; on error nothing is
 * written, so that file stays absent.
 */
package com.weldeno.init;

import android.content.Context;

import com.weldeno.http.RequestListener;
import com.weldeno.session.SdkSession;
import com.weldeno.task.TaskExecutor;

import org.json.JSONObject;

class DeviceActiveCallback implements RequestListener<JSONObject>{

	private final String deviceNo;

	DeviceActiveCallback(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	@Override
	public void onSuccess(JSONObject jo) {
		Context context = SdkSession.getInstance().getContext();
		TaskExecutor.execute(new SaveDeviceNoTask(this, context, deviceNo));
	}

	@Override
	public void onError(int code, String msg) {
		//注册失败，不存储设备号;下次运行时，本机首次检测设备号时，会再次向服务器登记
		// 如非首次注册，一旦存在本地设备号，一定是合法的
	}
}
