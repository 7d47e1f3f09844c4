/*
 * Base for a channel integration: subclasses implement the abstract platform steps, and the public
 * wrappers let callers in other packages start init, login and pay, each call with a fresh
 * RequestParams. Core-server login answers come back through loginGetCallBack, which stores the
 * token in the static LoginInfomayi field and routes the result to the game's listener. Game
 * reports go out through the shared requestManager. The lifecycle and account hooks do nothing
 * unless a subclass overrides them.
 */
package com.lanvadex.msdk.api.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestManager;
import com.lanvadex.msdk.http.RequestParams;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 渠道平台的基类, 渠道接入继承它
 */
public abstract class ZsPlatform {

	protected Context context;
	protected InitBeanmayi init;
	protected TgPlatFormListener listener;
	public RequestManager requestManager;
	protected boolean upingData25g;
	private LoginInfomayi loginInfo = new LoginInfomayi();

	public ZsPlatform(Context context, InitBeanmayi init, TgPlatFormListener listener) {
		this.context = context;
		this.init = init;
		this.listener = listener;
		this.requestManager = new RequestManager();
	}

	protected abstract void polling_judge();

	protected abstract void game_more_realname();

	protected abstract void game_more_realname_login(Bundle bundle, int type);

	public abstract void tgpla_qq_members(HashMap<String, String> infos, TgQQvipListener listener);

	protected abstract void initPaltform(TgPlatFormListener listener, boolean flag);

	protected abstract void overTimePlatfromDeal();

	protected abstract void loginPaltform(RequestParams loginParams, LoginInfomayi loginInfo, int type);

	protected abstract void payPaltform(RequestParams payParams, Context context, HashMap<String, String> infos,
			JSONObject jsonObject);

	// ZSwanCore 调用的入口 (它在别的包里, 调不到上面的 protected 方法)
	public void initPlatform() {
		// Always passes false as the flag, along with the listener given to the constructor.
		initPaltform(listener, false);
	}

	public void login(int type) {
		// A new RequestParams per call, so fields put during an earlier login never carry into
		// this one.
		loginPaltform(new RequestParams(), loginInfo(), type);
	}

	public void pay(Context context, HashMap<String, String> infos, JSONObject jsonObject) {
		payPaltform(new RequestParams(), context, infos, jsonObject);
	}

	public LoginInfomayi loginInfo() {
		return loginInfo;
	}

	/**
	 * 核心服务器登录返回: {"code":200,"msg":..,"data":{"token":..}}
	 * type 1 首次登录, 其他为切换账号
	 */
	protected void loginGetCallBack(String content, int type) {
		// Starts as failure (2); only a code of 200 with data.token present turns it into 1. A
		// non-JSON body, a missing key or any other code all report failure: {"code":500} gives
		// flag 2 and leaves the earlier token in place.
		int flag = 2;
		try {
			JSONObject json = new JSONObject(content);
			if (json.getInt("code") == 200) {
				LoginInfomayi.zhognshangToken = json.getJSONObject("data").getString("token");
				flag = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// type 1 goes to LoginCallback and every other value to ChangeAccountCallback; both get an
		// empty Bundle.
		if (type == 1) {
			listener.LoginCallback(flag, new Bundle());
		} else {
			listener.ChangeAccountCallback(flag, new Bundle());
		}
	}

	public void changeAccount1(Context context) {
	}

	public void exitGame(Context context) {
	}

	public void zhuxiao(Context context) {
	}

	/**
	 * 游戏信息上报到核心服务器
	 */
	public void sendInfoAboutGame(String name, HashMap<String, String> infos) {
		// The outcome is only printed; the game gets no callback, and a failed report is not
		// retried.
		requestManager.gameInfo(name, infos, new RequestCallBack() {

			@Override
			public void onRequestSuccess(String content) {
				System.out.println("游戏信息上报成功");
			}

			@Override
			public void onRequestError(String errorMsg) {
				System.out.println("游戏信息上报失败" + errorMsg);
			}

			@Override
			public void onRequestTimeout(String msg) {
				System.out.println("游戏信息上报超时");
			}
		});
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}
}
