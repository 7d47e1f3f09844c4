/*
 * start registers a fresh HeartbeatReceiver for the heartbeat action and fires the first alarm at
 * once. Each beat the receiver gets then reschedules itself through scheduleAlarm.
 */
package com.weldeno.heartbeat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.weldeno.util.LogUtil2;

public class HeartbeatScheduler {

    public static void start(Context context) {
        // Stopping first unregisters any earlier receiver and clears its instance. The new
        // receiver then starts with a beat count of 0, and only one receiver is registered.
        stop(context);

        // Register receiver
        HeartbeatReceiver receiver = HeartbeatReceiver.getInstance(true);
        context.registerReceiver(receiver, new IntentFilter("chysdk_game_heart"));

        // Schedule the first alarm
        scheduleAlarm(context, 0);
    }

    public static void stop(Context context) {
        HeartbeatReceiver receiver = HeartbeatReceiver.getInstance(false);
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                LogUtil2.logError(TAG, "unregisterReceiver_err_" + e.getMessage());
            }
            HeartbeatReceiver.clearInstance();
        }
    }

    static void scheduleAlarm(Context context, int minutes) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("chysdk_game_heart");
        // The same request code and action with FLAG_CANCEL_CURRENT cancel the previous
        // PendingIntent, so only the latest alarm is delivered. For example, 5 minutes puts the
        // alarm 300000 ms from now.
        PendingIntent pi = PendingIntent.getBroadcast(context, 22, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        long triggerTime = System.currentTimeMillis() + minutes * 60 * 1000L;
        am.set(AlarmManager.RTC_WAKEUP, triggerTime, pi);
    }

    static final String TAG = HeartbeatScheduler.class.getSimpleName();
}
