package com.ixdevel.mwsdk;

/**
 * 渠道登录结果
 */
public class LoginResult {

    /**
     * Neither factory sets these public fields, so they stay null until assigned directly after
     * creation.
     */
    public String sdkUserId;
    public String sdkToken;
    public String sdkUserName;
    public String extensionJson;

    private boolean success;
    private int errorCode;
    private String errorMsg;

    public static LoginResult createSuccessResult() {
        LoginResult result = new LoginResult();
        result.success = true;
        return result;
    }

    public static LoginResult createFaileResult(int errorCode, String errorMsg) {
        LoginResult result = new LoginResult();
        result.errorCode = errorCode;
        result.errorMsg = errorMsg;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // sdkToken and extensionJson are left out, so logging a result does not print the token;
        // null fields show as the text null.
        return "LoginResult: success_" + success + ", code_" + errorCode + ", msg_" + errorMsg
                + ", sdkUserId_" + sdkUserId + ", sdkUserName_" + sdkUserName;
    }
}
