/*
 * Synchronized singleton facade the game calls. init must come first, because it builds the
 * IxdeVelYsdk platform and starts it, and every other method uses platform. Most methods record
 * the latest activity and forward to platform. pay first places an order through the platform's
 * requestManager and calls platform.pay only on a code-200 reply; every other outcome reaches the
 * game listener as payCallback with status 2.
 */
package com.lanvadex.msdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.sdk.IxdeVelYsdk;
import com.lanvadex.msdk.api.sdk.ZsPlatform;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 游戏调用的入口, 转给渠道平台
 */
public class ZSwanCore {

	private static ZSwanCore instance;

	private ZsPlatform platform;
	private TgPlatFormListener listener;
	private Activity activity;
	private TextView floatView;

	private ZSwanCore() {
	}

	public static synchronized ZSwanCore getInstance() {
		if (instance == null) {
			instance = new ZSwanCore();
		}
		return instance;
	}

	/**
	 * Overwrites activity, listener and platform on every call, so a second init replaces the
	 * earlier platform.
	 */
	public void init(Activity activity, String key, TgPlatFormListener listener) {
		this.activity = activity;
		this.listener = listener;
		platform = new IxdeVelYsdk(activity, new InitBeanmayi(key), listener);
		platform.initPlatform();
	}

	public void login(Activity activity) {
		this.activity = activity;
		// 1 为首次登录
		platform.login(1);
	}

	public void changeAccount(Activity activity) {
		this.activity = activity;
		platform.changeAccount1(activity);
	}

	/**
	 * 先向核心服务器下单, 返回的 data ({"order":..}) 交给渠道支付
	 */
	public void pay(final Activity activity, final HashMap<String, String> map) {
		this.activity = activity;
		// Passes the static LoginInfomayi.zhognshangToken as it stands at call time.
		platform.requestManager.order(map, LoginInfomayi.zhognshangToken, new RequestCallBack() {

			@Override
			public void onRequestSuccess(String content) {
				JSONObject data;
				try {
					JSONObject json = new JSONObject(content);
					// Any code other than 200, for example 500, fails the payment. A missing code
					// or data field makes getInt or getJSONObject throw, which leads to the catch
					// below.
					if (json.getInt("code") != 200) {
						payFailed();
						return;
					}
					data = json.getJSONObject("data");
				} catch (Exception e) {
					e.printStackTrace();
					payFailed();
					return;
				}
				// Sits outside the try, so an exception thrown by platform.pay is not turned into
				// a payFailed callback.
				platform.pay(activity, map, data);
			}

			@Override
			public void onRequestError(String errorMsg) {
				payFailed();
			}

			@Override
			public void onRequestTimeout(String msg) {
				payFailed();
			}
		});
	}

	private void payFailed() {
		// Error, timeout and bad replies all give the same status 2 with an empty Bundle, so the
		// game cannot tell them apart.
		listener.payCallback(2, new Bundle());
	}

	public void zhuxiao(Activity activity) {
		this.activity = activity;
		platform.zhuxiao(activity);
	}

	public void exitGame(Activity activity) {
		this.activity = activity;
		platform.exitGame(activity);
	}

	/**
	 * Records no activity; name and infos go to the platform unchanged.
	 */
	public void sendInfoAboutGame(String name, HashMap<String, String> infos) {
		platform.sendInfoAboutGame(name, infos);
	}

	/**
	 * 浮标: 只显示一次
	 */
	public void showFolatcent() {
		// floatView is never reset, so after the first call this returns at once, even for a new
		// activity.
		if (floatView != null) {
			return;
		}
		// Uses the activity saved by the last init or forwarding call; activity.getWindow() below
		// needs it to be non-null.
		floatView = new TextView(activity);
		floatView.setText("浮标");
		floatView.setTextColor(Color.WHITE);
		floatView.setBackgroundColor(Color.parseColor("#FF8800"));
		floatView.setPadding(16, 8, 16, 8);
		// Wrap-content size pinned to top-start on the window's decor view, so the label overlays
		// the game's content.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
		((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, params);
	}

	/**
	 * The lifecycle forwarders from here on do not update activity, and they need init to have
	 * created platform.
	 */
	public void onStart() {
		platform.onStart();
	}

	public void onRestart() {
		platform.onRestart();
	}

	public void onResume() {
		platform.onResume();
	}

	public void onPause() {
		platform.onPause();
	}

	public void onStop() {
		platform.onStop();
	}

	public void onDestroy() {
		platform.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		platform.onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent) {
		platform.onNewIntent(intent);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		platform.onWindowFocusChanged(hasFocus);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		platform.onConfigurationChanged(newConfig);
	}
}
