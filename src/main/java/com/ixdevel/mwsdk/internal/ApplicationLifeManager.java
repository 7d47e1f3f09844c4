/*
 * Builds a list of proxy application listeners from the app's manifest meta-data and forwards the
 * host Application's lifecycle callbacks to them. onAttachBaseContext must come first: it hands
 * the application to CHPlatform, reads the meta-data, creates each listener by reflection and only
 * then notifies them, so later callbacks reach only listeners created there. Listeners from the
 * comma-separated SDK key are added before the single game listener, and every dispatch walks the
 * list in that order. The list stays null until a listener is actually created, which is why each
 * dispatch checks for null.
 */
package com.ixdevel.mwsdk.internal;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.IApplicationListener;
import com.ixdevel.mwsdk.IApplicationTerminateExtListener;
import com.ixdevel.mwsdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches application lifecycle callbacks to the proxy application listeners.
 */
public class ApplicationLifeManager {

    private static final String TAG = "ApplicationLifeManager";

    /**
     * The host Application, passed to the platform on attach and used for the debug process
     * lookup.
     */
    private Application application;
    /**
     * Created lazily by addListener; null means no listener has been created, and once created the
     * list holds at least one entry.
     */
    private List<IApplicationListener> listeners;

    public ApplicationLifeManager(Application application) {
        this.application = application;

        // The running-process scan happens only when debug logging is on.
        if (LogUtil.isDebugEnable()) {
            logProcessInfo(application);
        }
    }

    public void onAttachBaseContext(Context context) {
        LogUtil.debugLog(TAG, "attachBaseContext");
        CHPlatform.getInstance().onAppAttachBaseContext(application, context);

        // Listeners are created here from the attaching context, and addListener always appends,
        // so a second call would add a second copy of each one.
        registerListeners(context);
        notifyAttachBaseContext(context);
    }

    public void onCreate() {
        LogUtil.debugLog(TAG, "onCreate");
        if (null != listeners) {
            for (IApplicationListener listener : listeners) {
                listener.onProxyCreate();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.debugLog(TAG, "onConfigurationChanged");
        if (null != listeners) {
            for (IApplicationListener listener : listeners) {
                listener.onProxyConfigurationChanged(newConfig);
            }
        }
    }

    public void onTerminate() {
        LogUtil.debugLog(TAG, "onTerminate");
        if (null != listeners) {
            for (IApplicationListener listener : listeners) {
                // Only listeners that also implement IApplicationTerminateExtListener hear about
                // termination; plain IApplicationListener instances are skipped.
                if (listener instanceof IApplicationTerminateExtListener) {
                    ((IApplicationTerminateExtListener) listener).onProxyTerminate();
                }
            }
        }
    }

    private void registerListeners(Context context) {
        Bundle metaData = loadMetaData(context);
        IApplicationListener listener;
        String listenerName;

        // Names are split on commas without trimming, so "A, B" yields " B" as a class name; empty
        // pieces such as the middle of "A,,B" are skipped, and a name that cannot be loaded or
        // built is dropped without stopping the loop.
        if (metaData.containsKey("CH_SDK_PROXY_APPLICATION_NAME")) {
            String listenerNames = metaData.getString("CH_SDK_PROXY_APPLICATION_NAME");
            String[] listenerNameArray = listenerNames.split(",");
            for (String aListenerNameArray : listenerNameArray) {
                if (!TextUtils.isEmpty(aListenerNameArray)) {
                    listenerName = aListenerNameArray;
                    LogUtil.debugLog(TAG, "add a new sdk application listener:" + listenerName);
                    listener = createListener(listenerName);
                    if (null != listener) {
                        addListener(listener);
                    }
                }
            }
        }

        // The game listener is a single class name, added after all SDK listeners so it is
        // notified last.
        if (metaData.containsKey("CH_GAME_PROXY_APPLICATION_NAME")) {
            listenerName = metaData.getString("CH_GAME_PROXY_APPLICATION_NAME");
            listener = createListener(listenerName);
            if (null != listener) {
                LogUtil.debugLog(TAG, "add a game application listener:" + listenerName);
                addListener(listener);
            }
        }
    }

    private void addListener(IApplicationListener listener) {
        if (null == listeners) {
            listeners = new ArrayList<IApplicationListener>(2);
        }
        listeners.add(listener);
    }

    private void notifyAttachBaseContext(Context context) {
        if (null != listeners) {
            for (IApplicationListener listener : listeners) {
                listener.onProxyAttachBaseContext(context);
            }
        }
    }

    /**
     * A name starting with "." is prefixed, so ".Foo" becomes "com.ixdevel.mwsdk.Foo". The class
     * needs an accessible no-arg constructor. Load or construction failures return null and the
     * entry is skipped. A class that does not implement IApplicationListener throws an uncaught
     * ClassCastException.
     */
    private IApplicationListener createListener(String name) {
        IApplicationListener listener = null;
        // AssetUtil.isEmpty trims, so a blank or whitespace-only name also yields null.
        if (null != name && !AssetUtil.isEmpty(name)) {
            String canonicalName;
            if (name.startsWith(".")) {
                canonicalName = "com.ixdevel.mwsdk" + name;
            } else {
                canonicalName = name;
            }
            try {
                Class<?> clazz = Class.forName(canonicalName);
                listener = (IApplicationListener) clazz.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return listener;
    }

    /**
     * Returns the manifest's application meta-data, or an empty Bundle when there is none or the
     * package lookup fails, so registerListeners can query keys without a null check.
     */
    private Bundle loadMetaData(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (null != appInfo && null != appInfo.metaData) {
                return appInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        return new Bundle();
    }

    /**
     * 打印当前运行的进程信息.
     *
     * @param context Application which is attached.
     */
    private void logProcessInfo(Context context) {
        String processName = null;
        int pid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        // Matches this process's pid against the running processes; if none matches, processName
        // stays null and is logged as "null".
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }

        LogUtil.debugLog(TAG, "Process Info:" + pid + ", " + processName);
    }
}
