/*
 * Builds form fields for each core-server call and posts them to a base URL plus a path name.
 * Every public method copies or creates an insertion-ordered map, adds its own fields and hands
 * the map to post. post turns the library's success or failure into the three RequestCallBack
 * outcomes.
 */
package com.lanvadex.msdk.http;

import android.content.Context;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 核心服务器的请求
 */
public class RequestManager {

	private static final int TIMEOUT = 10000;

	private static String url(String path) {
		// The base comes from the system property when it is set. The path is appended as is, so a
		// base given there must end with a slash.
		return System.getProperty("lanvadex.msdk.url", "https://msdk.lanvadex.example/") + path;
	}

	/**
	 * 登录: RequestParams 的字段加上 uid, token, userName, key
	 */
	public void loginPlatformRequst(RequestParams params, String uid, String token, String userName,
			LoginInfomayi info, RequestCallBack callBack, InitBeanmayi init, boolean flag) {
		// Copying leaves the caller's RequestParams unchanged and keeps its field order. The four
		// puts after it overwrite any same-named field, so a uid already in params is replaced.
		Map<String, String> fields = new LinkedHashMap<String, String>(params.getParams());
		fields.put("uid", uid);
		fields.put("token", token);
		fields.put("userName", userName);
		fields.put("key", init.getKey());
		post("login", fields, callBack);
	}

	public void logout(String token, RequestCallBack callBack, boolean flag) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("token", token);
		post("logout", fields, callBack);
	}

	/**
	 * 在线统计: online 1 上线, 0 下线
	 */
	public void statisticsOnline(boolean online, Context context, InitBeanmayi init, RequestCallBack callBack) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("online", online ? "1" : "0");
		fields.put("key", init.getKey());
		post("online", fields, callBack);
	}

	/**
	 * 下单: 游戏的支付信息加上 token
	 */
	public void order(HashMap<String, String> infos, String token, RequestCallBack callBack) {
		// token is put last, so it replaces any token key the game's infos already held.
		Map<String, String> fields = new LinkedHashMap<String, String>(infos);
		fields.put("token", token);
		post("order", fields, callBack);
	}

	/**
	 * 游戏信息上报: name 加上游戏的信息
	 */
	public void gameInfo(String name, HashMap<String, String> infos, RequestCallBack callBack) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		// Here name goes first and infos after it, so an infos entry called name wins over the
		// argument, the opposite of order's token.
		fields.put("name", name);
		fields.putAll(infos);
		post("gameinfo", fields, callBack);
	}

	private void post(String path, Map<String, String> fields, final RequestCallBack callBack) {
		new HttpUtils(TIMEOUT).send(HttpRequest.HttpMethod.POST, url(path), fields,
				new com.lidroid.xutils.http.callback.RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						callBack.onRequestSuccess(responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Only a failure whose cause is a SocketTimeoutException counts as a
						// timeout. Every other failure, including one with no cause, goes to
						// onRequestError with the library's message.
						if (error.getCause() instanceof SocketTimeoutException) {
							callBack.onRequestTimeout(msg);
						} else {
							callBack.onRequestError(msg);
						}
					}
				});
	}
}
