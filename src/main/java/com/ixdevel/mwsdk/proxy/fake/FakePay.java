/*
 * Test payment plugin that logs the order number and opens a dialog. It has a public no-argument
 * constructor, which PluginLoader needs to create it by reflection.
 */
package com.ixdevel.mwsdk.proxy.fake;

import com.ixdevel.mwsdk.PayParams;
import com.ixdevel.mwsdk.internal.IPay;
import com.ixdevel.mwsdk.utils.LogUtil;

public class FakePay implements IPay {

    public FakePay() {
        LogUtil.debugLog("CHFakePay", "init");
    }

    /**
     * The result is delivered later by the pay dialog's button listeners, not by this call.
     */
    @Override
    public void pay(PayParams params) {
        LogUtil.debugLog("CHFakePay", "pay:" + params.getOrderID());

        FakeDialogs.showPayDialog(params);
    }
}
