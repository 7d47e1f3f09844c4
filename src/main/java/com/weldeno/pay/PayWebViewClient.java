/*
 * Drives the payment WebView. It sends each navigation either to an external app or back into the
 * same WebView, stops pages that have SSL errors, and shows the host's loading view while a page
 * loads.
 */
package com.weldeno.pay;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldeno.ui.ToastUtil;

class PayWebViewClient extends WebViewClient {

    final PaymentService host;

    PayWebViewClient(PaymentService paymentService) {
        this.host = paymentService;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        this.host.weixinLaunched = false;
        if (url.startsWith("weixin://")) {
            if (PaymentService.openUrl(this.host.activity, url)) {
                this.host.weixinLaunched = true;
            } else {
                ToastUtil.showToast(this.host.getContext(), "请安装客户端完成支付");
            }
        } else {
            // The other app scheme is the three helper strings joined, followed by "://". If
            // opening fails, only a toast is shown.
            String schemeUri = new StringBuilder(String.valueOf(getSchemePrefix() + getSchemeMiddle() + getSchemeSuffix())).append("://").toString();
            if (url.startsWith(schemeUri)) {
                if (!PaymentService.openUrl(this.host.activity, url)) {
                    ToastUtil.showToast(this.host.getContext(), "请安装客户端");
                }
            } else {
                // Ordinary links load in this same WebView, which keeps the payment flow inside
                // it.
                webView.loadUrl(url);
            }
        }
        return true;
    }

    private String getSchemePrefix() {
        return "a";
    }

    private String getSchemeMiddle() {
        return "lip";
    }

    private String getSchemeSuffix() {
        return "ays";
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        // Cancelling stops loading a page that has a certificate error.
        sslErrorHandler.cancel();
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        if (!this.host.hideLoading) {
            this.host.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (!this.host.hideLoading) {
            this.host.loadingView.setVisibility(View.GONE);
        }
        // Color 0 makes the WebView transparent after each page.
        this.host.webView.setBackgroundColor(0);
    }
}
