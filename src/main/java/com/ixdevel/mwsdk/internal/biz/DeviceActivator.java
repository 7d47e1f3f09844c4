/*
 * Makes sure a device number is set in InternalConfig and reports the first activation of this
 * device to the server. execute runs refreshDeviceNo through TaskExecutor. It reads the number
 * cached for the app id, or generates a new one when none is cached. Only in the generated case
 * does it post an activation, and only when the network is up and no post happened in the last 30
 * seconds. The number is written to the file only after a successful post, so a failed or skipped
 * report leaves the file empty and the next run tries again.
 */
package com.ixdevel.mwsdk.internal.biz;

import android.content.Context;
import android.text.TextUtils;

import com.weldeno.task.TaskExecutor;
import com.ixdevel.mwsdk.internal.biz.http.HttpClient;
import com.ixdevel.mwsdk.internal.biz.http.Params;
import com.ixdevel.mwsdk.internal.biz.http.SyncResult;
import com.ixdevel.mwsdk.utils.DeviceUtil;
import com.ixdevel.mwsdk.utils.FileUtil;
import com.ixdevel.mwsdk.utils.LogUtil;
import com.ixdevel.mwsdk.utils.NetworkUtil;

/**
 * 设备激活
 *
 */
public class DeviceActivator implements BizAction{
	
	private Context context;
	
	/**
	 * Milliseconds since the epoch, starting at 0, so the first check sees a huge gap and is not
	 * throttled.
	 */
	private long lastActiveTime;//最后一次激活时间
	
	public DeviceActivator(Context context) {
		this.context = context;
	}

	@Override
	public void execute() {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				refreshDeviceNo();
			}
		});
	}
	
	/**
	 * Worked example: a post at 1,000,000 ms stores that time. A run at 1,020,000 ms is 20,000 ms
	 * later, which is within 30,000, so it is skipped. A run at 1,040,000 ms is 40,000 ms later
	 * and posts.
	 */
	final void refreshDeviceNo(){
		boolean isNeedActive = false;
		InternalConfig config = InternalConfig.getInstance();
		//先读取缓存的device no，如果没有，重新生成
		String deviceNo = FileUtil.readDeviceFile(context,config.getAppId());
		if(TextUtils.isEmpty(deviceNo)){
			LogUtil.debugLog("ActiveAcion", "device need active");
			deviceNo = DeviceUtil.getUniqueDeviceId(context);
			isNeedActive = true;
		}else{
			LogUtil.debugLog("ActiveAcion", "device already active");
		}
		// The number is published even before it is reported, so other requests can read it at
		// once.
		config.setDeviceNo(deviceNo);
		//统计激活设备
		if(isNeedActive){
			//如果没有开启网络服务，直接退出
			if(NetworkUtil.isNetworkAvailable(context)){
				long nowTime = System.currentTimeMillis();
				//判断上次数值是否在合理范围内,两次设备激活的时间差在30S内
				if(nowTime >= lastActiveTime && (nowTime - lastActiveTime) <= 30 * 1000){
					LogUtil.errorLog("ActiveAcion", "device active in 30s interval");
					return;
				}
				// The time is recorded before posting, so a failed post still blocks another
				// attempt for 30 seconds.
				lastActiveTime = nowTime;
				reportActive(deviceNo);
			}else{
				LogUtil.errorLog("ActiveAcion", "no network");
			}
		}
	}
	
	private void reportActive(String deviceNo){
		Params params = new Params();
		params.setUrl("stat/deviceActive");
		params.setKV("imei", DeviceUtil.getImei(context));
	
		// This call blocks, which is why refreshDeviceNo runs inside the task passed to
		// TaskExecutor.
		SyncResult result = HttpClient.postSyncJson(params);
		if(result.isSuccess()){
			LogUtil.debugLog("ActiveAcion", "active post success");
			int appId = InternalConfig.getInstance().getAppId();
			FileUtil.saveDeviceFile(context, deviceNo, appId);
			// Reads the file back to confirm the write; the outcome is only logged.
			if(isDeviceSaved(appId)){
				LogUtil.debugLog("ActiveAcion", "active save device success");
			}else{
				LogUtil.errorLog("ActiveAcion", "active save device failed");
			}
		}else{
			LogUtil.errorLog("ActiveAcion", "active post failed:" + result.msg);
		}
	}
	
	private boolean isDeviceSaved(int appId){
		return !TextUtils.isEmpty(FileUtil.readDeviceFile(context,appId));
	}
}
