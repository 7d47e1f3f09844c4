/*
 * Handles the success button of the simulated login dialog: it builds a success LoginResult filled
 * with fixed placeholder token, user ID and user name, and hands it to the SDK event manager.
 */
package com.ixdevel.mwsdk.proxy.fake;

import android.content.DialogInterface;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.LoginResult;
import com.ixdevel.mwsdk.utils.LogUtil;

final class FakeLoginSuccessListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.debugLog("login success");
        LoginResult result = LoginResult.createSuccessResult();
        result.sdkToken = "testToken";
        result.sdkUserId = "12345";
        result.sdkUserName = "fakeUserName";
        CHPlatform.getInstance().getSdkEventManager().onLoginResult(result);
    }
}
