/*
 * Routes channel callbacks to the game. Init, pay, exit and generic results go straight to the
 * DataManager's event listener, while login results go to DataManager.login instead. The activity,
 * intent and configuration hooks only log. clear stops the role heartbeat reporter.
 */
package com.ixdevel.mwsdk.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.ixdevel.mwsdk.InitResult;
import com.ixdevel.mwsdk.LoginResult;
import com.ixdevel.mwsdk.PayResult;
import com.ixdevel.mwsdk.internal.biz.DataManager;
import com.ixdevel.mwsdk.internal.biz.RoleStatReporter;
import com.ixdevel.mwsdk.utils.LogUtil;

/**
 * 渠道事件进入中间键: 登录经数据中心上报后再通知游戏, 其他事件直接交给游戏的监听
 */
public class SdkEventManager {

    private static final String TAG = "SdkEventManager";

    private DataManager dataMgr;

    public SdkEventManager(DataManager dataMgr) {
        this.dataMgr = dataMgr;
    }

    public void onInitResult(InitResult result) {
        LogUtil.debugLog(TAG, "onInitResult:" + result);
        // The listener is fetched from DataManager on every call rather than cached here.
        dataMgr.getEventListener().onInitResult(result);
    }

    public void onLoginResult(LoginResult result) {
        LogUtil.debugLog(TAG, "onLoginResult:" + result);
        // The game listener is not called here; any notice to it comes from DataManager.login.
        dataMgr.login(result);
    }

    public void onPayResult(PayResult result) {
        LogUtil.debugLog(TAG, "onPayResult:" + result);
        dataMgr.getEventListener().onPayResult(result);
    }

    public void onExit() {
        LogUtil.debugLog(TAG, "onExit");
        dataMgr.getEventListener().onExit();
    }

    /**
     * type and message are passed on as the listener's handlerId and funcId parameters, in that
     * order.
     */
    public void onResult(int resultCode, int type, String message) {
        LogUtil.debugLog(TAG, "onResult:" + resultCode + ", " + type + ", " + message);
        dataMgr.getEventListener().onResult(resultCode, type, message);
    }

    /**
     * From here to onConfigurationChanged the hooks only log; their activity, intent and
     * configuration arguments are never used.
     */
    public void onCreate(Activity activity) {
        LogUtil.debugLog(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        LogUtil.debugLog(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        LogUtil.debugLog(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        LogUtil.debugLog(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        LogUtil.debugLog(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        LogUtil.debugLog(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        LogUtil.debugLog(TAG, "onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.debugLog(TAG, "onActivityResult:" + requestCode + ", " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        LogUtil.debugLog(TAG, "onNewIntent");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.debugLog(TAG, "onConfigurationChanged");
    }

    /**
     * 没有插件处理返回键
     */
    public boolean onBackPressed() {
        // Always returns false, reporting the back press as not handled.
        LogUtil.debugLog(TAG, "onBackPressed");
        return false;
    }

    /**
     * 停止角色心跳上报; 数据中心由CHPlatform自己清理, 这里仍保留它以便再次init
     */
    public void clear() {
        LogUtil.debugLog(TAG, "clear");
        // RoleStatReporter.stop skips the unregister step when reporting never started, so clear
        // can run at any time.
        RoleStatReporter.stop();
    }
}
