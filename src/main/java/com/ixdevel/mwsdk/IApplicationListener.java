/*
 * Hooks that mirror the Application's attach, create and configuration-change callbacks, with a
 * Proxy prefix.
 */
package com.ixdevel.mwsdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application代理监听, 游戏或渠道在meta-data中配置其实现类
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Context context);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
