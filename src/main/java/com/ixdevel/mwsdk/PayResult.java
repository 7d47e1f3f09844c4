/*
 * Payment outcome built through two factories, with cpOrder set afterwards. FakePayListener uses
 * it to carry the order number back along with success or failure.
 */
package com.ixdevel.mwsdk;

/**
 * 支付结果
 */
public class PayResult {

    private boolean success;
    private int errorCode;
    private String errorMsg;
    /**
     * Not set by either factory, so it stays null unless setCpOrder is called after creation.
     */
    private String cpOrder;

    public static PayResult createSuccessResult() {
        PayResult result = new PayResult();
        result.success = true;
        return result;
    }

    /**
     * Leaves success false, so a failure stays a failure even with errorCode 0.
     */
    public static PayResult createFaileResult(int errorCode, String errorMsg) {
        PayResult result = new PayResult();
        result.errorCode = errorCode;
        result.errorMsg = errorMsg;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    @Override
    public String toString() {
        return "PayResult: success_" + success + ", code_" + errorCode + ", msg_" + errorMsg + ", cpOrder_" + cpOrder;
    }
}
