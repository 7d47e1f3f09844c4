/*
 * Broadcast receiver that reacts to any broadcast with a non-empty action. It tells
 * RoleStatReporter about the change, then sends the stored role data again if the network is up.
 * The receiver and the role data are static, so every call to getInstance updates the data that
 * the next broadcast will report.
 */
package com.ixdevel.mwsdk.internal.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixdevel.mwsdk.UserExtraData;
import com.ixdevel.mwsdk.utils.LogUtil;
import com.ixdevel.mwsdk.utils.NetworkUtil;

/**
 * 网络变化广播接受者，网络可用时进行上报
 *
 */
class NetworkChangeReceiver extends BroadcastReceiver{
	private static NetworkChangeReceiver instance;
	
	private static UserExtraData userData;

	/**
	 * Always replaces the stored data. It creates the instance only when networkActive is true, so
	 * it can return null; an existing instance is returned whatever the flag.
	 */
	public static synchronized NetworkChangeReceiver getInstance(boolean networkActive,UserExtraData data){
		userData = data;
		if(instance == null && networkActive){
			instance = new NetworkChangeReceiver();
		}
		return instance;
	}

	/**
	 * Only drops the static reference.
	 */
	public static synchronized void release(){
		if(instance != null){
			instance = null;
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null && !TextUtils.isEmpty(intent.getAction())){
			RoleStatReporter.onNetworkChanged(context);
			/** 补报角色数据 */
			reportIfOnline(context);
		}
	}
	

	private void reportIfOnline(Context context){
		if(!NetworkUtil.isNetworkAvailable(context)){
			LogUtil.debugLog("NetworkChangeReceiver", "no network");
		}else{
			//有网络时上报用户数据
			RoleStatReporter.report(userData);
		}
	}
}
