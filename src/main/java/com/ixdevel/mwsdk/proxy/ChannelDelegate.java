/*
 * Lazy singleton around the user plugin. init loads the type-1 plugin from PluginLoader, and every
 * operation does nothing while no plugin has been loaded. isSupportMethod then reports false.
 */
package com.ixdevel.mwsdk.proxy;

import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.UserExtraData;
import com.ixdevel.mwsdk.internal.IUser;
import com.ixdevel.mwsdk.internal.PluginLoader;

/**
 * 渠道用户插件代理
 */
public class ChannelDelegate {

    private static ChannelDelegate instance;
    private IUser userPlugin;

    private ChannelDelegate() {
    }

    public static ChannelDelegate getInstance() {
        if (null == instance) {
            instance = new ChannelDelegate();
        }
        return instance;
    }

    /**
     * Needs PluginLoader.load to have run, or getPlugin returns null and every call is ignored. A
     * configured class that is not an IUser throws ClassCastException at this cast.
     */
    public void init() {
        // plugin type 1 is the user plugin
        userPlugin = (IUser) PluginLoader.getInstance().getPlugin(1);
    }

    public void login() {
        if (null != userPlugin) {
            userPlugin.login();
        }
    }

    public void setRoleInfo(UserExtraData data) {
        if (null != userPlugin) {
            userPlugin.setRoleInfo(data);
        }
    }

    public void logout() {
        if (null != userPlugin) {
            userPlugin.logout();
        }
    }

    public void switchLogin() {
        if (null != userPlugin) {
            userPlugin.switchLogin();
        }
    }

    public void exit() {
        if (null != userPlugin) {
            userPlugin.exit();
        }
    }

    public boolean isSupportMethod(CHMethod method) {
        // Returns false without asking any plugin when none is loaded, for example before init.
        return null != userPlugin && userPlugin.isSupportMethod(method);
    }
}
