/*
 * Static heartbeat scheduler on the main looper. start records the role data, registers a
 * connectivity receiver the first time, and posts a runnable that reports and then reposts itself
 * every interval. onNetworkChanged cancels pending beats and, when online, schedules one a full
 * interval later. stop cancels, unregisters and clears the state so a later start begins fresh.
 */
package com.ixdevel.mwsdk.internal.biz;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.ixdevel.mwsdk.UserExtraData;
import com.ixdevel.mwsdk.utils.LogUtil;
import com.ixdevel.mwsdk.utils.NetworkUtil;

/**
 * 角色在线统计: 有网络时定时上报心跳, 网络断开时暂停, 网络恢复时继续
 */
public class RoleStatReporter {

    private static final String TAG = "RoleStatReporter";

    /**
     * 5 * 60 * 1000 = 300000 milliseconds, the unit postDelayed takes.
     */
    private static final long HEARTBEAT_INTERVAL = 5 * 60 * 1000; // 心跳间隔 5分钟

    private static Context appContext; // 注册网络广播的上下文, 为null时未开始
    private static Handler handler;
    private static UserExtraData userData;

    /**
     * Reports the current userData and posts itself again, so one post keeps the loop running
     * until removeCallbacks cancels it.
     */
    private static final Runnable heartBeat = new Runnable() {
        @Override
        public void run() {
            report(userData);
            handler.postDelayed(this, HEARTBEAT_INTERVAL);
        }
    };

    /**
     * 开始上报: 注册网络变化广播, 有网络时立即上报一次并开始定时心跳
     */
    public static void start(Context context, UserExtraData data) {
        LogUtil.debugLog(TAG, "start");
        userData = data;
        // Fetched on every start with the new data, but registered only while appContext is still
        // null.
        NetworkChangeReceiver receiver = NetworkChangeReceiver.getInstance(true, data);
        if (appContext == null) {
            // The application context is kept instead of the caller's, so this static field does
            // not hold on to an Activity.
            appContext = context.getApplicationContext();
            handler = new Handler(Looper.getMainLooper());
            appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // Removing first keeps a single chain of heartbeat posts when start is called again.
        handler.removeCallbacks(heartBeat);
        if (NetworkUtil.isNetworkAvailable(appContext)) {
            // Posted at once, so the first report goes out right away; when offline nothing is
            // scheduled here.
            handler.post(heartBeat);
        }
    }

    /**
     * 网络断开时暂停心跳; 网络恢复时(广播已补报一次)间隔后继续
     */
    public static void onNetworkChanged(Context context) {
        // Before start, handler is still null, so this guard keeps the method from touching it.
        if (appContext == null) {
            return;
        }
        handler.removeCallbacks(heartBeat);
        if (NetworkUtil.isNetworkAvailable(context)) {
            LogUtil.debugLog(TAG, "network on, heartbeat resume");
            // Waits a full interval instead of posting at once.
            handler.postDelayed(heartBeat, HEARTBEAT_INTERVAL);
        } else {
            LogUtil.debugLog(TAG, "network off, heartbeat pause");
        }
    }

    /**
     * 上报一次心跳
     */
    public static void report(UserExtraData data) {
        HeartBeatReporter.reportHeartBeat(data);
    }

    /**
     * 停止上报, 注销网络广播
     */
    public static void stop() {
        LogUtil.debugLog(TAG, "stop");
        if (appContext != null) {
            handler.removeCallbacks(heartBeat);
            // Unregisters the receiver returned by NetworkChangeReceiver.getInstance before
            // release is called below.
            appContext.unregisterReceiver(NetworkChangeReceiver.getInstance(false, null));
            // Resetting appContext lets a later start register the receiver again and create a new
            // handler.
            appContext = null;
        }
        NetworkChangeReceiver.release();
        userData = null;
    }
}
