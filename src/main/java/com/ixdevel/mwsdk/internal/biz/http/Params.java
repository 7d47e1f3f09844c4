/*
 * Builds a request's URL, timeout and form parameters. Every new instance is pre-filled with
 * shared keys drawn from InternalConfig's channel info, the device number and the current time in
 * seconds. setUrl joins a path onto a base address, which can be overridden with the
 * "ixdevel.data.url" system property.
 */
package com.ixdevel.mwsdk.internal.biz.http;

import android.text.TextUtils;

import com.ixdevel.mwsdk.ChannelInfo;
import com.ixdevel.mwsdk.internal.biz.InternalConfig;
import com.ixdevel.mwsdk.utils.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：请求参数
 */
public class Params {
    private ChannelInfo channelInfo;
    private String url;
    private Map<String, String> dataMap;
    /**
     * Defaults to 10000; the code shown here only stores and returns it.
     */
    private int timeOut;

    public Params() {
        dataMap = new HashMap<>();
        // Must be assigned before setDefault runs, because setDefault reads from it.
        channelInfo = InternalConfig.getInstance().getChannelInfo();
        timeOut = 10000;
        setDefault();
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setUrl(String url) {
        // The argument is a path appended to the base: setUrl("x") yields the base followed by
        // "x". Calling it again replaces the URL rather than appending further.
        this.url = System.getProperty("ixdevel.data.url", "https://data-sdk.example/") + url;
    }

    public String getUrl() {
        return this.url;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public Map<String, String> getData() {
        return this.dataMap;
    }

    public void setData(Map<String, String> data) {
        // Replaces the whole map, so the default keys added in the constructor are lost unless the
        // new map holds them.
        this.dataMap = data;
    }

    public void setKV(String key, String value) {
        // Null or empty values are stored as "", so every key set here is present in the map.
        this.dataMap.put(key, TextUtils.isEmpty(value) ? "" : value);
    }

    public void setKV(String key, int value) {
        setKV(key, String.valueOf(value));
    }

    /**
     * 设置通用的参数
     */
    private void setDefault() {
        setKV("g", channelInfo.getAppId());
        setKV("pfid", channelInfo.getChannelId());
        setKV("dn", InternalConfig.getInstance().getDeviceNo());
        setKV("v", channelInfo.getVersion());
        setKV("sv", channelInfo.getSdkVersion());
        // Seconds since the epoch as a string, or "0" if DeviceUtil.getTimestamp fails.
        setKV("ts", DeviceUtil.getTimestamp());
    }
}
