/*
 * Receives the heartbeat alarm broadcast, sends a heartbeat on each one and schedules the next
 * alarm through HeartbeatScheduler. One process-wide instance is kept, which the scheduler creates
 * and clears.
 */
package com.weldeno.heartbeat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.weldeno.util.LogUtil2;

class HeartbeatReceiver extends BroadcastReceiver {

    private static HeartbeatReceiver instance;
    /**
     * Counts the one-minute beats and stops at 4, so every later beat takes the five-minute
     * branch. After start, beats land at about 0, 1, 2 and 3 minutes without refresh, then at 4, 9
     * and 14 minutes with refresh.
     */
    private int beatCount = 0;

    public static synchronized HeartbeatReceiver getInstance(boolean create) {
        if (instance == null && create) {
            instance = new HeartbeatReceiver();
        }
        return instance;
    }

    public static synchronized void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    private HeartbeatReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            LogUtil2.logInfo(HeartbeatScheduler.TAG, "onReceive_" + beatCount);
            if (beatCount == 4) {
                // After the first beats, report with refresh every 5 minutes
                reportStat(true);
                HeartbeatScheduler.scheduleAlarm(context, 5);
            } else {
                // Early heartbeats (1 minute interval)
                reportStat(false);
                HeartbeatScheduler.scheduleAlarm(context, 1);
                beatCount++;
            }
        }
    }

    private void reportStat(boolean refreshSession) {
        GameStatApi.sendHeartbeat(refreshSession);
    }
}
