/*
 * Sends a third-party login request to login/thirdLogin with language, device, session, platform
 * and device-number params plus tp and ta as given; ThirdPartyLoginCallback turns the reply into a
 * UserInfo.
 */
package com.weldeno.login;

import com.weldeno.http.HttpClient2;
import com.weldeno.http.RequestListener;
import com.weldeno.http.RequestParams2;

public class ThirdPartyLogin {
	static final String TAG=ThirdPartyLogin.class.getSimpleName();

	public static void thirdPartyLogin(int tp, String ta, RequestListener<UserInfo> callback) {
		RequestParams2 rp=new RequestParams2();
		rp.setPassportPath("login/thirdLogin");

		rp.putLanguage();
		rp.putDeviceIds();
		rp.putSessionParams(true, false);

		rp.putPlatform();
		rp.putDeviceNo();

		rp.putParam("tp", tp);
		rp.putParam("ta", ta);

		HttpClient2.request(rp, new ThirdPartyLoginCallback(callback));
	}

}
