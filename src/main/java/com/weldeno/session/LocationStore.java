/*
 * Stores a location string in preferences, together with the time it was saved in milliseconds
 * since the epoch. Before any save, the getters return "" and 0.
 */
package com.weldeno.session;

import android.content.Context;

import com.weldeno.util.PrefsUtil;

public class LocationStore {

    public static void saveLocation(Context context, String value) {
        PrefsUtil.putString(context, "location_", value);
        PrefsUtil.putLong(context, "location_lasttime_", System.currentTimeMillis());
    }

    public static long getLocationTime(Context context) {
        return PrefsUtil.getLong(context, "location_lasttime_", 0L);
    }

    public static String getLocation(Context context) {
        return PrefsUtil.getString(context, "location_", "");
    }
}
