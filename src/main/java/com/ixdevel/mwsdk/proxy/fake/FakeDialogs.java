/*
 * Shows simulated SDK dialogs for init, login, exit and payment on the platform's context,
 * attaching one listener object per button to report the chosen outcome. None of the dialogs is
 * cancelable, so the user has to press one of its two buttons.
 */
package com.ixdevel.mwsdk.proxy.fake;

import android.app.AlertDialog;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.PayParams;

/**
 * Fake Dialogs.
 */
public class FakeDialogs {

    /**
     * Package-private hook that lets the button listeners forward a result code, type and message
     * to the platform's SDK event manager.
     */
    static void dispatchResult(int resultCode, int type, String message) {
        CHPlatform.getInstance().getSdkEventManager().onResult(resultCode, type, message);
    }

    public static void showInitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CHPlatform.getInstance().getContext());
        builder.setTitle("模拟初始化");
        builder.setMessage("正在进行初始化");
        builder.setNegativeButton("失败", new FakeInitFailListener());
        builder.setPositiveButton("成功", new FakeInitSuccessListener());
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CHPlatform.getInstance().getContext());
        builder.setTitle("模拟登录");
        builder.setMessage("正在进行登录");
        builder.setNegativeButton("失败", new FakeLoginFailListener());
        builder.setPositiveButton("成功", new FakeLoginSuccessListener());
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CHPlatform.getInstance().getContext());
        builder.setTitle("模拟退出");
        builder.setMessage("是否退出游戏");
        builder.setNegativeButton("取消", new FakeExitCancelListener());
        builder.setPositiveButton("确定", new FakeExitConfirmListener());
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showPayDialog(PayParams params) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CHPlatform.getInstance().getContext());
        builder.setTitle("模拟支付");
        // The message shows the order ID and price from params; both buttons share
        // FakePayListener, told apart by the success flag, and carry the same order ID.
        builder.setMessage("订单号:" + params.getOrderID() + ", 金额:" + params.getPrice());
        builder.setNegativeButton("失败", new FakePayListener(false, params.getOrderID()));
        builder.setPositiveButton("成功", new FakePayListener(true, params.getOrderID()));
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
