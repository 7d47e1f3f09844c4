/*
 * Simulated IUser that stands in for a real account SDK: constructing it immediately shows the
 * init dialog, login and exit show their simulated dialogs, and every other operation only writes
 * a debug log.
 */
package com.ixdevel.mwsdk.proxy.fake;

import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.UserExtraData;
import com.ixdevel.mwsdk.internal.IUser;
import com.ixdevel.mwsdk.utils.Arrays;
import com.ixdevel.mwsdk.utils.LogUtil;

public class FakeUser implements IUser {

    /**
     * The methods this fake claims to support; isSupportMethod answers from this array, so
     * SwitchLogin, Logout and SetRoleInfo report true while their implementations only log.
     */
    private CHMethod[] supportedMethods = new CHMethod[]{
            CHMethod.Login,
            CHMethod.SwitchLogin,
            CHMethod.Logout,
            CHMethod.SetRoleInfo,
            CHMethod.Exit
    };

    /**
     * Construction opens the init dialog on CHPlatform's context, so creating this object has a
     * visible side effect.
     */
    public FakeUser() {
        initialize();
    }

    private void initialize() {
        LogUtil.debugLog("CHFakeUser", "init");

        FakeDialogs.showInitDialog();
    }

    @Override
    public boolean isSupportMethod(CHMethod method) {
        boolean result = Arrays.contain(supportedMethods, method);
        LogUtil.debugLog("CHFakeUser", "isSupportMethod:"+method+", "+ result);
        return result;
    }

    @Override
    public void login() {
        LogUtil.debugLog("CHFakeUser", "login");
        // The dialog's buttons, not this method, produce the login result.
        FakeDialogs.showLoginDialog();
    }

    @Override
    public void loginCustom(String params) {
        LogUtil.debugLog("CHFakeUser", "loginCustom");
    }

    @Override
    public void switchLogin() {
        LogUtil.debugLog("CHFakeUser", "switchLogin");
    }

    @Override
    public boolean showAccountCenter() {
        LogUtil.debugLog("CHFakeUser", "showAccountCenter");
        return false;
    }

    @Override
    public void logout() {
        LogUtil.debugLog("CHFakeUser", "logout");
    }

    @Override
    public void setRoleInfo(UserExtraData data) {
        LogUtil.debugLog("CHFakeUser", "setGameRoleInfo");
    }

    @Override
    public void exit() {
        LogUtil.debugLog("CHFakeUser", "exit");

        FakeDialogs.showExitDialog();
    }

    @Override
    public void realNameRegister() {
        LogUtil.debugLog("CHFakeUser", "realNameRegister");
    }

    @Override
    public void queryAntiAddiction() {
        LogUtil.debugLog("CHFakeUser", "queryAntiAddiction");
    }
}
