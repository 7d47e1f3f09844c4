/*
 * Lazily created singleton that forwards payment requests to the pay plugin fetched from
 * PluginLoader. initPay must run before pay, because while payService is null a pay call does
 * nothing.
 */
package com.ixdevel.mwsdk.proxy;

import com.ixdevel.mwsdk.PayParams;
import com.ixdevel.mwsdk.internal.IPay;
import com.ixdevel.mwsdk.internal.PluginLoader;

/**
 * 支付代理实现类.
 */
public class PayManager {

    private static PayManager instance;
    private IPay payService;

    private PayManager() {
    }

    public static PayManager getInstance() {
        if (null == instance) {
            instance = new PayManager();
        }
        return instance;
    }

    public void initPay() {
        // plugin type 2 is the pay plugin
        payService = (IPay) PluginLoader.getInstance().getPlugin(2);
    }

    public void pay(PayParams params) {
        if (null != payService) {
            payService.pay(params);
        }
    }
}
