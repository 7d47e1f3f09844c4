/*
 * Acts as the single entry point through which the game reaches the SDK, exposed as a lazily
 * created singleton. Login, logout, account switching, role reporting and exit go to the
 * ChannelDelegate singleton. Payment goes to the shared DataManager. Activity lifecycle callbacks
 * go to the SdkEventManager, which is built around that same DataManager, so both work on one data
 * state. Call onAppAttachBaseContext first, then init; until those run, getApplication and
 * getContext return null.
 */
package com.ixdevel.mwsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.ixdevel.mwsdk.proxy.ChannelDelegate;
import com.ixdevel.mwsdk.proxy.PayManager;
import com.ixdevel.mwsdk.internal.SdkEventManager;
import com.ixdevel.mwsdk.internal.biz.DataManager;
import com.ixdevel.mwsdk.internal.biz.InternalConfig;
import com.ixdevel.mwsdk.utils.LogUtil;

/**
 * 中间键,对外导出 游戏与SDK交互 的相关方法
 */

public class CHPlatform {
    private static final String TAG = "CHPlatform";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CHPlatform instance;

    // 活动上下文, 和application上下文
    private Activity context;
    private Application application;

    private DataManager dataMgr = new DataManager(); // 数据中心
    /**
     * Receives the same DataManager instance as dataMgr, so listeners added through setSDKListener
     * and data set here are what the event manager works with.
     */
    private SdkEventManager sdkEventManager = new SdkEventManager(dataMgr); // 管理SDK对外接口中各种事件


    private CHPlatform() {
    }

    /**
     * 单例模式
     */
    public static CHPlatform getInstance() {
        if (instance == null)
            instance = new CHPlatform();
        return instance;
    }

    /**
     * 在application中调用，不初始化SDK,初始化application
     */
    public void onAppAttachBaseContext(Application application, Context app) {
        this.application = application;
        dataMgr.attachBaseContext(app);
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    public ChannelInfo getChannelInfo() {
        return InternalConfig.getInstance().getChannelInfo();
    }

    public SdkEventManager getSdkEventManager() {
        return sdkEventManager;
    }

    public void setSDKListener(ISdkEventListener sdkResultListener) {
        dataMgr.addListener(sdkResultListener);
    }

    /**
     * 初始化
     */
    public void init(Activity context) {
        // Stored before the data, channel and payment setup below; getContext returns null until
        // this runs.
        this.context = context;
        dataMgr.init();
        ChannelDelegate.getInstance().init();

        PayManager.getInstance().initPay();
    }

    /**
     * 登陆
     */
    public void login(Activity activity) {
        ChannelDelegate.getInstance().login();
    }

    /**
     * 上报数据
     */
    public void setRoleInfo(UserExtraData extraData) {
        // A null extraData throws here, before anything is stored or sent to the channel.
        LogUtil.debugLog("UserExtraData : " + extraData.toString());
        // The data center records the role info first, then the same object is passed to the
        // channel.
        dataMgr.setRoleInfo(extraData);
        ChannelDelegate.getInstance().setRoleInfo(extraData);

    }

    public void pay(PayParams payParams) {
        LogUtil.debugLog("payParams : " + payParams.toString());
        // Payment is started by asking the DataManager for an order; the channel is not called
        // directly here.
        dataMgr.getOrder(payParams);
    }

    public void logout() {
        ChannelDelegate.getInstance().logout();
    }

    /**
     * 切换登陆
     */
    public void switchLogin() {
        ChannelDelegate.getInstance().switchLogin();
    }

    public void exit(boolean acceptExitCallback) {
        // For example, exit(true) on a channel that supports CHMethod.Exit hands off to the
        // channel's exit and skips release here. exit(false), or a channel without Exit support,
        // releases at once.
        if (acceptExitCallback && isSupportMethod(CHMethod.Exit))
            ChannelDelegate.getInstance().exit();
        else
            release();
    }

    public boolean isSupportMethod(CHMethod method) {
        return ChannelDelegate.getInstance().isSupportMethod(method);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdkEventManager.onActivityResult(activity, requestCode, resultCode, data);
    }

    public boolean onBackPressed() {
        // Returns whatever the event manager reports for the back press.
        return sdkEventManager.onBackPressed();
    }

    public void onCreate(Activity activity) {
        sdkEventManager.onCreate(activity);
    }

    public void onStart(Activity activity) {
        sdkEventManager.onStart(activity);
    }

    public void onPause(Activity activity) {
        sdkEventManager.onPause(activity);
    }

    public void onResume(Activity activity) {
        sdkEventManager.onResume(activity);
    }

    public void onNewIntent(Intent intent) {
        sdkEventManager.onNewIntent(intent);
    }

    public void onStop(Activity activity) {
        sdkEventManager.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        sdkEventManager.onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        sdkEventManager.onRestart(activity);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        sdkEventManager.onConfigurationChanged(newConfig);
    }

    /**
     * Clears only the data and event state; the singleton, activity and application references
     * stay set.
     */
    public void release() {
        dataMgr.clear();
        sdkEventManager.clear();
    }
}
