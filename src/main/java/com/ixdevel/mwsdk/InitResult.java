/*
 * Init outcome that can be built only through its two factories; isSuccess is true only for
 * createSuccessResult.
 */
package com.ixdevel.mwsdk;

/**
 * 初始化结果
 */
public class InitResult {

    private boolean success;
    private int errorCode;
    private String errorMsg;

    public static InitResult createSuccessResult() {
        InitResult result = new InitResult();
        result.success = true;
        return result;
    }

    /**
     * Leaves success false, so isSuccess tells failures apart even when errorCode is 0.
     */
    public static InitResult createFaileResult(int errorCode, String errorMsg) {
        InitResult result = new InitResult();
        result.errorCode = errorCode;
        result.errorMsg = errorMsg;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "InitResult: success_" + success + ", code_" + errorCode + ", msg_" + errorMsg;
    }
}
