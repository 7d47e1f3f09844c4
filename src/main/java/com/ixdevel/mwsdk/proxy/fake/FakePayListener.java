/*
 * One listener per outcome button: the success flag picks which PayResult factory runs, and the
 * captured order number is attached as cpOrder before SdkEventManager passes the result to the
 * game listener.
 */
package com.ixdevel.mwsdk.proxy.fake;

import android.content.DialogInterface;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.PayResult;
import com.ixdevel.mwsdk.utils.LogUtil;

/**
 * Reports the pay dialog's outcome with the order number it was opened for.
 */
final class FakePayListener implements DialogInterface.OnClickListener {

    private final boolean success;
    private final String orderId;

    FakePayListener(boolean success, String orderId) {
        this.success = success;
        this.orderId = orderId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.debugLog("pay " + (success ? "success" : "failed") + ":" + orderId);
        // Failure always uses code -1. Success leaves code 0 and msg null, so toString gives
        // success_true, code_0, msg_null followed by the order number.
        PayResult result = success ? PayResult.createSuccessResult() : PayResult.createFaileResult(-1, "模拟支付失败");
        result.setCpOrder(orderId);
        CHPlatform.getInstance().getSdkEventManager().onPayResult(result);
    }
}
