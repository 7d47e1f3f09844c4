/*
 * Read-only view over the plugin config map; getString returns null for an absent key.
 */
package com.ixdevel.mwsdk.internal;

import java.util.Map;

/**
 * 插件配置中的键值
 */
public class SDKParams {

    private Map<String, String> params;

    public SDKParams(Map<String, String> params) {
        this.params = params;
    }

    public String getString(String key) {
        return params.get(key);
    }

    /**
     * 没有该键或不是整数时返回0
     */
    public int getInt(String key) {
        try {
            // Integer.parseInt throws NumberFormatException for null too, so an absent key yields
            // 0 just as the text abc does.
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
