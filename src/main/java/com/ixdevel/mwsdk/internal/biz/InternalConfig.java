/*
 * Process-wide singleton that holds the state the actions share. It keeps the SDK params and the
 * channel info derived from them, the login result, the latest role data, the device number, and
 * the msdk role and order ids. getInstance creates it lazily. clearConfig wipes only the per-user
 * fields, so the device number and the app id still work after a logout.
 */
package com.ixdevel.mwsdk.internal.biz;

import android.text.TextUtils;

import com.ixdevel.mwsdk.ChannelInfo;
import com.ixdevel.mwsdk.LoginResult;
import com.ixdevel.mwsdk.UserExtraData;
import com.ixdevel.mwsdk.internal.SDKParams;

/**
 * 内部配置类
 *
 */
public class InternalConfig {
	
	private ChannelInfo channelInfo;//渠道配置信息
	
	private LoginResult loginResult;
	
	private UserExtraData userData;//用户游戏服务器数据
	
	private String msdkRoleId;
	private String msdkOrder;
	
	private String deviceNo;
	
	private SDKParams developInfo;
	
	private static InternalConfig config;
	
	public String getMsdkRoleId() {
		return msdkRoleId;
	}



	public void setMsdkRoleId(String msdkRoleId) {
		this.msdkRoleId = msdkRoleId;
	}



	public String getMsdkOrder() {
		return msdkOrder;
	}



	public void setMsdkOrder(String msdkOrder) {
		this.msdkOrder = msdkOrder;
	}



	public String getDeviceNo() {
		return deviceNo;
	}



	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}



	/**
	 * setDevelopInfo must run first; until then channelInfo is null and this throws
	 * NullPointerException.
	 */
	public int getAppId() {
		return channelInfo.getAppId();
	}


	public ChannelInfo getChannelInfo() {
		return channelInfo;
	}
	
	public SDKParams getSDKParams(){
		return developInfo;
	}
	
	public void setDevelopInfo(SDKParams info){
		developInfo = info;
		// The channel info is rebuilt from the same params, so the two fields always match.
		channelInfo = ChannelInfo.create(info);
	}
	
	/**
	 * Keeps the previous role id when the new data has none. For example, if enter-game stored
	 * role "r1" and a later update has an empty role id, that update is given "r1". The caller's
	 * object is changed, and data must not be null.
	 */
	public void updateUserData(UserExtraData data){
		if(TextUtils.isEmpty(data.getRoleID()) && userData != null){
			data.setRoleID(userData.getRoleID());
		}
		userData = data;
	}
	
	public UserExtraData getUserData() {
		return userData;
	}

	public void setUserData(UserExtraData userData) {
		this.userData = userData;
	}



	public LoginResult getLoginResult() {
		return loginResult;
	}



	public void setLoginResult(LoginResult loginResult) {
		this.loginResult = loginResult;
	}

	
	/**
	 * Returns an empty string instead of null when no one is logged in, so request params get ""
	 * for the user id.
	 */
	public String getUserId(){
		return loginResult == null ? "" : loginResult.sdkUserId;
	}
	
	private InternalConfig(){
	}
	
	public static InternalConfig getInstance(){

		// Double-checked: the lock is taken only while no instance exists yet.
		if(config == null){
			synchronized (InternalConfig.class) {
				if(config == null){
					config = new InternalConfig();
				}
			}

		}
		return config;
	}

	public static void clearConfig(){
		InternalConfig config = getInstance();
		config.loginResult = null;
		config.msdkOrder =  null;
		config.msdkRoleId =  null;
		config.userData =  null;
	}
}
