/*
 * Holds the channel configuration read from SDKParams under fixed "CH_" keys, built only through
 * create. Fields have no setters, so the values stay as read. A null params gives an instance with
 * zero ids and null strings. isAutch reports whether an auth URL is configured, and toString
 * formats the fields for logging.
 */
package com.ixdevel.mwsdk;

import android.text.TextUtils;

import com.ixdevel.mwsdk.internal.SDKParams;

/**
 * 渠道信息
 */

public class ChannelInfo {

    private int appId; // 游戏ID
    private String appKey; // 中间键信息
    private String authUrl; // 服务器登陆验证

    private String version; // 中间键信息
    private String sdkVersion; // 渠道sdk信息
    private String channelName; // 渠道sdk信息
    private int channelId; // 渠道sdk信息
    /**
     * Private, so create is the only way to get an instance.
     */
    private ChannelInfo() {
    }

    public static ChannelInfo create(SDKParams params) {
        ChannelInfo channelInfo;

        if (params == null) {
            // With no params, appId and channelId stay 0 and every string stays null, so isAutch
            // returns false.
            channelInfo = new ChannelInfo();
        } else {
            channelInfo = new ChannelInfo();
            channelInfo.appId = params.getInt("CH_APPID");
            channelInfo.appKey = params.getString("CH_APPKEY");
            channelInfo.authUrl = params.getString("CH_AUTH_URL");
            channelInfo.version = params.getString("CH_VERSION");
            channelInfo.sdkVersion = params.getString("CH_SDK_LOGIC_VERSION_CODE");
            channelInfo.channelId = params.getInt("CH_CHANNEL_ID");
            channelInfo.channelName = params.getString("CH_CHANNEL_NAME");
        }
        return channelInfo;
    }

    public boolean isAutch() {
        // TextUtils.isEmpty treats both null and "" as empty, so either gives false and any
        // non-empty URL gives true.
        return !TextUtils.isEmpty(authUrl);
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getVersion() {
        return version;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    @Override
    public String toString() {
        // authUrl is not part of this string.
        return String
                .format("中间键信息_appId:%s, appKey:%s, version:%s;  渠道sdk信息_channelName:%s, channelId:%s, sdkVersion:%s",
                        appId, appKey, version, channelName,
                        channelId, sdkVersion);
    }
}
