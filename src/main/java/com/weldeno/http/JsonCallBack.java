/*
 * Parses a reply body as JSON and unwraps it for the listener. A body that fails to parse is
 * reported as error -4. A parsed body whose code is not 200 goes to handleError with the body's
 * message, which may start a token refresh. Code 200 hands only the data object to onSuccess.
 */
package com.weldeno.http;

import org.json.JSONException;
import org.json.JSONObject;

import com.weldeno.util.JsonUtil;
import com.weldeno.util.LogUtil2;

public class JsonCallBack extends ResponseCallBack<JSONObject> {

	private static final String TAG = JsonCallBack.class.getSimpleName();
	
	public JsonCallBack(RequestParams2 params, RequestListener<JSONObject> listener) {
		super(params, listener);
	}
	
	@Override
	protected void retry() {
		// Overrides the base retry, which uses sendString, so a resend after a token refresh goes
		// out through sendJson instead.
		HttpClient2.sendJson(params, listener);
	}
	
	@Override
	public void deliverResult(String result) {
		
		JSONObject json = null;
		
		try {
			
			json = new JSONObject(result);
			
		} catch (JSONException e) {
			
			LogUtil2.logInfo(TAG, "onSuccess: JSONException:" + e.getMessage() + ", result_" + result);
			
			// json stays null after this, so the block below is skipped and only this error is
			// reported.
			handleError(-4, "未知错误(112)");
		}
		
		// With no listener, a parsed reply is dropped, including error codes, which then never
		// reach handleError.
		if (json != null && listener != null) {
			
			int code = JsonUtil.getCode(json);

			String errorMsg = JsonUtil.getMsg(json);

			// Any code other than 200 goes to handleError, so code 206, or a message starting
			// "[206]", triggers a token refresh.
			if (code != 200) {

				handleError(code, errorMsg);
				
			} else {

				JSONObject data = JsonUtil.getData(json);

				listener.onSuccess(data);
			}
		}
	}
}
