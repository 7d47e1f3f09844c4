/*
 * Adds onProxyTerminate as a separate extension, so plain implementers need not handle it.
 */
package com.ixdevel.mwsdk;

/**
 * 需要收到onTerminate的Application代理监听
 */
public interface IApplicationTerminateExtListener extends IApplicationListener {

    void onProxyTerminate();
}
