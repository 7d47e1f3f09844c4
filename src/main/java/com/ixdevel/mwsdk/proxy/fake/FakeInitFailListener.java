/*
 * Button handler that fakes a failed init by sending an InitResult with code -1 through
 * SdkEventManager, which passes it unchanged to the game listener.
 */
package com.ixdevel.mwsdk.proxy.fake;

import android.content.DialogInterface;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.InitResult;
import com.ixdevel.mwsdk.utils.LogUtil;

final class FakeInitFailListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.debugLog("init failed");
        CHPlatform.getInstance().getSdkEventManager().onInitResult(InitResult.createFaileResult(-1, "模拟初始化失败"));
    }
}
