/*
 * Listener that writes each callback and its argument to the debug log and does nothing else. A
 * run with no game listener still leaves a trace of every event, with results shown through their
 * toString.
 */
package com.ixdevel.mwsdk;

import com.ixdevel.mwsdk.utils.LogUtil;

/**
 * 默认事件监听, 游戏未设置监听时只打印日志
 */
public class DefaultSdkEventListener implements ISdkEventListener {

    private static final String TAG = "DefaultSdkEventListener";

    @Override
    public void onInitResult(InitResult initResult) {
        LogUtil.debugLog(TAG, "onInitResult:" + initResult);
    }

    @Override
    public void onLoginResult(LoginResult loginResult) {
        LogUtil.debugLog(TAG, "onLoginResult:" + loginResult);
    }

    @Override
    public void onSwitchLogin(LoginResult loginResult) {
        LogUtil.debugLog(TAG, "onSwitchLogin:" + loginResult);
    }

    @Override
    public void onLogout() {
        LogUtil.debugLog(TAG, "onLogout");
    }

    @Override
    public void onPayResult(PayResult payResult) {
        LogUtil.debugLog(TAG, "onPayResult:" + payResult);
    }

    @Override
    public void onExit() {
        LogUtil.debugLog(TAG, "onExit");
    }

    /**
     * SdkEventManager.onResult passes its type and message here as handlerId and funcId, in that
     * order; the three values are printed unread.
     */
    @Override
    public void onResult(int resultCode, int handlerId, String funcId) {
        LogUtil.debugLog(TAG, "onResult:" + resultCode + ", " + handlerId + ", " + funcId);
    }
}
