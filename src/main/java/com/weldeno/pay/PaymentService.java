/*
 * A dialog that shows a loading spinner over a WebView while the order is created. It then loads
 * the order's pay page into that WebView, with a page client and a JavaScript bridge that both
 * receive the dialog. A static field tracks the most recently launched dialog so the activity's
 * pause and resume can reach its WebView; dismissing clears it. The fields are package-visible so
 * those helpers can reach the activity, the views and the flags.
 */
package com.weldeno.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.weldeno.http.RequestListener;
import com.weldeno.session.SdkSession;

import java.util.List;

/**
 * The pay dialog: creates the order, then shows the order's pay page.
 */
public class PaymentService extends Dialog {

    /**
     * Only one dialog is tracked: a second launch replaces the first here even if the first is
     * still open.
     */
    private static PaymentService showing;

    final Handler uiHandler = new Handler(Looper.getMainLooper());
    final Activity activity;
    boolean weixinLaunched;
    boolean hideLoading;
    final View loadingView;
    final WebView webView;

    private PaymentService(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout layout = new FrameLayout(activity);
        webView = new WebView(activity);
        layout.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(activity);
        layout.addView(loadingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(layout);
    }

    public static void launch(Activity activity, OrderParams order) {
        final PaymentService dialog = new PaymentService(activity);
        showing = dialog;
        dialog.show();

        // On success the list holds the order number first and the pay page URL second.
        PayApi.createOrder(SdkSession.getInstance().getPayChannel(), order, new RequestListener<List<String>>() {
            @Override
            public void onSuccess(List<String> ids) {
                // The order number waits here until the page reports the outcome.
                PayResultDispatcher.setPendingResult(ids.get(0));
                // JavaScript, the page client and the bridge named weldeno are all set before
                // loadUrl, so the page has them from its first load.
                dialog.webView.getSettings().setJavaScriptEnabled(true);
                dialog.webView.setWebViewClient(new PayWebViewClient(dialog));
                dialog.webView.addJavascriptInterface(new PayJsBridge(dialog), "weldeno");
                dialog.webView.loadUrl(ids.get(1));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // The dialog closes before the failure is dispatched with the server's message and
                // false.
                dialog.dismiss();
                PayResultDispatcher.dispatch(errorMsg, false);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The check stops an older dialog's dismiss from clearing a newer one that launch has
        // since tracked.
        if (showing == this) {
            showing = null;
        }
    }

    public static void pause() {
        if (showing != null) {
            showing.webView.onPause();
        }
    }

    /**
     * After an outside pay app returns, the page is reloaded so it can show the outcome.
     */
    public static void resume() {
        if (showing != null) {
            showing.webView.onResume();
            if (showing.weixinLaunched) {
                showing.webView.reload();
            }
        }
    }

    /**
     * False when no app takes the link.
     */
    public static boolean openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
