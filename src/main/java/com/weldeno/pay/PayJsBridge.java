/*
 * Exposes paySuccess and payFailed to the payment page's JavaScript. Each one closes the payment
 * view and then passes the page's result string to PayResultDispatcher.
 */
package com.weldeno.pay;

import android.webkit.JavascriptInterface;

class PayJsBridge {

    final PaymentService host;

    PayJsBridge(PaymentService paymentService) {
        this.host = paymentService;
    }

    @JavascriptInterface
    public void paySuccess(final String result) {
        // JavaScript interface methods run off the main thread, so the dismissal is posted to the
        // host's UI handler.
        this.host.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                host.dismiss();
                PayResultDispatcher.dispatch(result, true);
            }
        });
    }

    @JavascriptInterface
    public void payFailed(final String result) {
        this.host.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                host.dismiss();
                PayResultDispatcher.dispatch(result, false);
            }
        });
    }
}
