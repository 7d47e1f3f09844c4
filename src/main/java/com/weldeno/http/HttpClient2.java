/*
 * Posts signed form requests and hands the answer to a callback chosen by the answer type:
 * JsonCallBack for JSON and ResponseCallBack for raw strings. request adds a conversion of the
 * JSON data to a Map. All three go through send, which signs the fields with the app key from
 * SdkSession before posting.
 */
package com.weldeno.http;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import com.weldeno.session.SdkSession;
import com.weldeno.util.EncryptUtil;
import com.weldeno.util.JsonUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpClient2 {

	/**
	 * 应答的data转为Map；令牌失效重试时JsonCallBack带着此适配重发，结果仍是Map
	 */
	public static void request(RequestParams2 params, final RequestListener<Map<String, String>> listener) {
		sendJson(params, new RequestListener<JSONObject>() {

			@Override
			public void onSuccess(JSONObject data) {
				listener.onSuccess(JsonUtil.toMap(data));
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				listener.onError(errorCode, errorMsg);
			}
		});
	}

	public static void sendJson(RequestParams2 params, RequestListener<JSONObject> listener) {
		send(params, new JsonCallBack(params, listener));
	}

	public static void sendString(RequestParams2 params, RequestListener<String> listener) {
		send(params, new ResponseCallBack<String>(params, listener));
	}

	private static void send(RequestParams2 params, ResponseCallBack<?> callBack) {
		Map<String, String> fields = params.getParams();
		// 签名：按键排序的key=value以&连接，末尾加AppKey，取md5
		StringBuilder sb = new StringBuilder();
		// The TreeMap copy sorts by key for the signature only. For example, fields b=2 and a=1
		// with app key K sign the string a=1&b=2&K, and its md5 becomes sn.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(fields).entrySet()) {
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		sb.append(SdkSession.getInstance().getAppKey());
		params.putParam("sn", EncryptUtil.md5(sb.toString()));

		new HttpUtils(params.getTimeout()).send(HttpRequest.HttpMethod.POST, params.getUrl(), fields, callBack);
	}
}
