/*
 * Handles string HTTP replies, mapping transport and empty-body failures to negative codes and
 * forwarding errors to the listener: -1 transport failure, -2 no response object, -3 empty body.
 * Token errors are not passed on directly. Instead, the handler asks GameStatApi for a new token,
 * rewrites the token entries of the same RequestParams2, and resends through retry. Only if that
 * refresh fails does the listener see the error. Subclasses override deliverResult to parse the
 * body.
 */
package com.weldeno.http;

import android.text.TextUtils;

import com.weldeno.heartbeat.GameStatApi;
import com.ixdevel.mwsdk.internal.biz.http.HttpClient;
import com.weldeno.util.LogUtil2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ResponseCallBack<T> extends RequestCallBack<String> {

	final static String TAG = ResponseCallBack.class.getSimpleName();

	protected RequestListener<T> listener;

	/**
	 * Kept so a token refresh can rewrite these same parameters and resend them.
	 */
	protected RequestParams2 params;

	public ResponseCallBack(RequestParams2 params, RequestListener<T> listener) {

		this.params = params;

		this.listener = listener;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		// -2: the library gave no response object.
		if (responseInfo == null) {

			LogUtil2.logInfo(TAG, "onSuccess: responseInfo null");

			handleError(-2, "未知错误(110)");

		} else {

			String result = responseInfo.result;

			// -3: the body is null or empty.
			if (TextUtils.isEmpty(result)) {

				LogUtil2.logInfo(TAG, "onSuccess: result null");

				handleError(-3, "未知错误(111)");

			} else {

				// Newlines are removed only in the log line; deliverResult gets the body
				// unchanged.
				LogUtil2.logInfo(TAG, "onSuccess:" + result.replace("\n", ""));

				deliverResult(result);
			}
		}
	}

	@SuppressWarnings("unchecked")
	protected void deliverResult(String result) {
		listener.onSuccess((T) result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {

		// -1: transport failure, with the message built by HttpClient from the exception.
		String errorMessage = HttpClient.getExceptionMsg(error, msg);

		handleError(-1, errorMessage);
	}

	protected void handleError(int code, String errorMessage) {

		LogUtil2.logInfo(TAG, "onFailure: code:" + code + ", errorMsg:"
				+ errorMessage);

		// Token errors never reach the listener here; they go to the refresh path instead.
		if (TokenErrorChecker.isTokenError(code, errorMessage)) {

			handleTokenError(errorMessage);
		} else if (listener != null) {

			listener.onError(code, errorMessage);
		}
	}

	protected void handleTokenError(final String msg) {

		LogUtil2.logInfo(TAG, "handleTokenError");

		// On a new token, t and ui are rewritten and sn removed, then the same request is resent
		// through retry.
		GameStatApi.refreshToken(new RequestListener<String>() {

			@Override
			public void onSuccess(String t) {

				LogUtil2.logInfo(TAG, "handleTokenError refresh success");

				params.putTokenParams();

				params.removeSn();

				retry();
			}

			@Override
			public void onError(int code, String msg2) {

				LogUtil2.logInfo(TAG, "handleTokenError failed:" + msg2
						+ ", code:" + code);

				if (listener != null) {

					// Reports the refresh's code together with the original request's message, not
					// the refresh message msg2.
					listener.onError(code, msg);
				}
			}
		});
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void retry() {

		// The raw cast lets the resend reuse the listener whatever T is.
		HttpClient2.sendString(params, (RequestListener) listener);
	}
}
