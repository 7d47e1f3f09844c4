/*
 * Handles the exit dialog's cancel button; dialog and which are ignored, and
 * FakeDialogs.dispatchResult receives 0, 0 and the text exit cancel.
 */
package com.ixdevel.mwsdk.proxy.fake;

import android.content.DialogInterface;

import com.ixdevel.mwsdk.utils.LogUtil;

/**
 * Cancelling exit has no event of its own; it is reported as a generic result.
 */
final class FakeExitCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.debugLog("exit cancel");
        FakeDialogs.dispatchResult(0, 0, "exit cancel");
    }
}
