/*
 * Lazy singleton that reads a properties file from assets on each load call and serves it two
 * ways: as SDKParams, and as plugin objects created by reflection from class names keyed by type.
 * load must run first, or the other methods return null.
 */
package com.ixdevel.mwsdk.internal;

import android.content.Context;

import com.ixdevel.mwsdk.utils.LogUtil;

import java.util.Map;

/**
 * 插件加载: 读取assets中的插件配置, 按类型创建插件
 */
public class PluginLoader {

    private static final String TAG = "PluginLoader";

    private static final String CONFIG_FILE = "ch_plugin_config.properties"; // 插件配置文件
    private static final String PLUGIN_KEY_PREFIX = "CH_PLUGIN_"; // 插件类名的键: CH_PLUGIN_1 用户, CH_PLUGIN_2 支付

    private static PluginLoader instance;

    private Map<String, String> config;

    private PluginLoader() {
    }

    public static PluginLoader getInstance() {
        if (instance == null) {
            instance = new PluginLoader();
        }
        return instance;
    }

    public void load(Context context) {
        config = AssetUtil.readAssetProperties(context, CONFIG_FILE);
        LogUtil.debugLog(TAG, "load:" + config);
    }

    /**
     * 配置读取失败时返回null
     */
    public SDKParams getSDKParams(Context context) {
        // Each call wraps the same map in a new SDKParams, so every instance sees the same
        // entries.
        return config == null ? null : new SDKParams(config);
    }

    /**
     * @param type 1 用户插件, 2 支付插件
     * @return 配置中该类型的插件实例, 没有配置或创建失败时返回null
     */
    public Object getPlugin(int type) {
        // The key is the prefix plus the type number; type 2, for example, looks up CH_PLUGIN_2.
        String className = config == null ? null : config.get(PLUGIN_KEY_PREFIX + type);
        if (AssetUtil.isEmpty(className)) {
            LogUtil.debugLog(TAG, "no plugin for type " + type);
            return null;
        }
        try {
            // Needs an accessible no-argument constructor. Any failure, including a missing class,
            // is logged and returns null, so callers must handle null.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            LogUtil.errorLog(TAG, "create plugin failed:" + className + ", " + e);
            return null;
        }
    }
}
