/*
 * Exit dialog confirm button: goes straight to SdkEventManager.onExit, which calls the game
 * listener's onExit; nothing else happens here.
 */
package com.ixdevel.mwsdk.proxy.fake;

import android.content.DialogInterface;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.utils.LogUtil;

final class FakeExitConfirmListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.debugLog("exit confirm");
        CHPlatform.getInstance().getSdkEventManager().onExit();
    }
}
