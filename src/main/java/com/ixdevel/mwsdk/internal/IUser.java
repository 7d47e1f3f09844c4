/*
 * Channel user plugin that ChannelDelegate calls after loading it as type 1. isSupportMethod
 * reports whether the channel handles each operation.
 */
package com.ixdevel.mwsdk.internal;

import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.UserExtraData;

/**
 * 用户插件(渠道登录等)
 */
public interface IUser {

    boolean isSupportMethod(CHMethod method);

    void login();

    void loginCustom(String params);

    void switchLogin();

    boolean showAccountCenter();

    void logout();

    void setRoleInfo(UserExtraData data);

    void exit();

    void realNameRegister();

    void queryAntiAddiction();
}
