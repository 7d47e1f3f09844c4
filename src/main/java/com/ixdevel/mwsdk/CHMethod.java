/*
 * Operations a channel can declare; ChannelDelegate.isSupportMethod passes them to the user plugin
 * to ask.
 */
package com.ixdevel.mwsdk;

/**
 * 渠道支持的方法
 */
public enum CHMethod {
    Login,
    SwitchLogin,
    Logout,
    SetRoleInfo,
    Exit
}
