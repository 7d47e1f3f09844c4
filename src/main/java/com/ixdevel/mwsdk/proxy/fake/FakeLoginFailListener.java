/*
 * Button handler that fakes a failed login with code -1. Unlike init, SdkEventManager hands it to
 * DataManager.login rather than straight to the game listener.
 */
package com.ixdevel.mwsdk.proxy.fake;

import android.content.DialogInterface;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.LoginResult;
import com.ixdevel.mwsdk.utils.LogUtil;

final class FakeLoginFailListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.debugLog("login failed");
        CHPlatform.getInstance().getSdkEventManager().onLoginResult(LoginResult.createFaileResult(-1, "模拟登录失败"));
    }
}
