/*
 * Sets up the SDK's business layer and sends each game call to a new action object.
 * attachBaseContext loads the plugin parameters into the shared InternalConfig, installs a default
 * event listener and starts device activation. login, setRoleInfo and getOrder each create an
 * action that holds the listener current at that moment. Replacing the listener later only affects
 * actions created after the change. init and clear reset the per-user state in InternalConfig, and
 * clear also restores the default listener.
 */
package com.ixdevel.mwsdk.internal.biz;

import android.content.Context;

import com.ixdevel.mwsdk.DefaultSdkEventListener;
import com.ixdevel.mwsdk.ISdkEventListener;
import com.ixdevel.mwsdk.LoginResult;
import com.ixdevel.mwsdk.PayParams;
import com.ixdevel.mwsdk.UserExtraData;
import com.ixdevel.mwsdk.internal.PluginLoader;
import com.ixdevel.mwsdk.internal.SDKParams;

/**
 * 数据管理类
 *
 */
public class DataManager {
	
	private Context context;
	
	private ISdkEventListener sdkEventListener;
	
	private BizAction activeAction;
	
	private static final String TAG = "DataManager";
	
	public void attachBaseContext(Context context){
		this.context = context;
		// The plugin info must be loaded first, because the activator reads the app id from the
		// channel info that setDevelopInfo builds.
		loadPluginInfo();
		setDafaultListener();
		deviceActive();
	}
	
	private void loadPluginInfo(){
		PluginLoader.getInstance().load(context);
		SDKParams info = PluginLoader.getInstance().getSDKParams(context);
		InternalConfig.getInstance().setDevelopInfo(info);
	}
	
	private void setDafaultListener(){
		sdkEventListener = new DefaultSdkEventListener();
	}
	
	private void deviceActive(){
		// The activator is created once and reused, so its 30-second throttle carries over across
		// repeated init calls.
		if(activeAction == null){
			activeAction = new DeviceActivator(context);
		}
		activeAction.execute();
	}
	
	public ISdkEventListener getEventListener(){
		return sdkEventListener;
	}
	
	/**
	 * A null listener falls back to the default one, so actions can call the listener without
	 * checking for null.
	 */
	public void addListener(ISdkEventListener listener){
		if(listener != null){
			sdkEventListener = listener;
		}else{
			setDafaultListener();
		}
	}
	
	public void init(){
		InternalConfig.clearConfig();
		deviceActive();
	}

	public void login(LoginResult loginResult){
		new LoginAction(loginResult,sdkEventListener).execute();
	}

	public void setRoleInfo(UserExtraData data){
		new RoleInfoAction(data, sdkEventListener).execute();
	}
	
	public void getOrder(PayParams params){
		new PayAction(params, sdkEventListener).execute();
	}
	
	/**
	 * 回收或注销账号
	 */
	public void clear(){
		// Device number, channel info and SDK params survive this, because clearConfig resets only
		// login, order, role and user data.
		setDafaultListener();
		InternalConfig.clearConfig();
	}
	
	
	
}
