/*
 * Adapts the login reply map into a UserInfo: it stores the account on the session before passing
 * it on, and routes every rejected reply through onError so the caller sees one failure path.
 */
package com.weldeno.login;

import android.text.TextUtils;

import com.weldeno.http.RequestListener;
import com.weldeno.session.SdkSession;
import com.weldeno.util.LogUtil2;

import java.util.Map;

class ThirdPartyLoginCallback implements RequestListener<Map<String, String>> {
	private final RequestListener<UserInfo> callback;

	ThirdPartyLoginCallback(RequestListener<UserInfo> callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(Map<String, String> data) {
		if (data != null) {
			String userId = data.get("userid");
			String token = data.get("token");
			String userName = data.get("username");
			String autoToken = data.get("auto_token");

			// userid, token and username must all be non-empty; auto_token is copied even when
			// absent, leaving autoToken null.
			if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {

				SdkSession session = SdkSession.getInstance();
				UserInfo userInfo = new UserInfo();
				userInfo.token = token;
				userInfo.userId = userId;
				userInfo.userName = userName;
				userInfo.autoToken = autoToken;

				session.setAccount(userInfo);

				if (callback != null) {
					callback.onSuccess(userInfo);
				}
				return;
			}
		}

		// Reached for a null map or any missing required field, with code 0.
		onError(0, "未知错误,接收参数失败(120)");
	}

	@Override
	public void onError(int code, String msg) {
		LogUtil2.logInfo(ThirdPartyLogin.TAG, "failed:" + msg);
		if (callback != null) {
			callback.onError(code, msg);
		}
	}
}
