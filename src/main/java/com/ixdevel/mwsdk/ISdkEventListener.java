/*
 * Callbacks through which the SDK reports init, login, account switch, logout, payment, exit and
 * generic results to the game.
 */
package com.ixdevel.mwsdk;

/**
 * SDK对外事件回调
 */
public interface ISdkEventListener {

    void onInitResult(InitResult initResult);

    void onLoginResult(LoginResult loginResult);

    void onSwitchLogin(LoginResult loginResult);

    void onLogout();

    void onPayResult(PayResult payResult);

    void onExit();

    void onResult(int resultCode, int handlerId, String funcId);
}
