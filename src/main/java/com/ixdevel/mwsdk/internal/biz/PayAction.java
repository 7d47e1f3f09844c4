/*
 * Gets a server order number for a payment and then passes the parameters to PayManager to run it.
 * execute posts the user id, server, role, CP order, amount, extension and notify URL, and shows a
 * loading dialog. If the response has a non-empty msdk_orderno, that value replaces the order id
 * in payParams before pay is called. Otherwise, and on a request failure, the dialog is stopped
 * and the listener gets a failure result that carries the current order id.
 */
package com.ixdevel.mwsdk.internal.biz;

import android.text.TextUtils;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.ISdkEventListener;
import com.ixdevel.mwsdk.PayParams;
import com.ixdevel.mwsdk.PayResult;
import com.ixdevel.mwsdk.proxy.PayManager;
import com.ixdevel.mwsdk.internal.LoadingDialog;
import com.ixdevel.mwsdk.internal.biz.http.HttpClient;
import com.ixdevel.mwsdk.internal.biz.http.IRequestListener;
import com.ixdevel.mwsdk.internal.biz.http.Params;

import org.json.JSONObject;

public class PayAction implements BizAction,IRequestListener{
    private PayParams payParams;

    private ISdkEventListener listener;

    public PayAction(PayParams params,ISdkEventListener listener){
        this.payParams = params;
        this.listener = listener;
    }
    @Override
    public void execute() {
        Params params = new Params();
        params.setUrl("pay/orderInfo");
        params.setKV("pfuid",InternalConfig.getInstance().getUserId());
        params.setKV("cpsid", payParams.getServerId());
        params.setKV("cpsn",payParams.getServerName());
        params.setKV("cprid", payParams.getRoleId());
        params.setKV("rn", payParams.getRoleName());
        params.setKV("rl", payParams.getRoleLevel());
        params.setKV("cpon",payParams.getOrderID());
        params.setKV("amt", payParams.getPrice());
        params.setKV("ext", payParams.getExtension());
        params.setKV("nfurl", payParams.getPayNotifyUrl());

        HttpClient.postGetJson(params, this);
        LoadingDialog.start(CHPlatform.getInstance().getContext());
    }

    /**
     * A null result, or a missing or empty msdk_orderno, falls through to a failure with code -11.
     */
    public void onOrderResponse(JSONObject result){
        if(result != null){
            String msdkOrderNo = result.optString("msdk_orderno");
            if(!TextUtils.isEmpty(msdkOrderNo)){
                // PayManager therefore receives the server order number in the order-id field, not
                // the game's own order.
                payParams.setOrderID(msdkOrderNo);
                LoadingDialog.stop();
                PayManager.getInstance().pay(payParams);
                return ;
            }
        }
        failed(-11,"未知错误,接收参数失败(120)");
    }

    @Override
    public void failed(int code, String message) {
        LoadingDialog.stop();
        PayResult result = PayResult.createFaileResult(code,message);
        // On these paths the order id is still the one the game supplied, because it is replaced
        // only on the success path, which returns early.
        result.setCpOrder(payParams.getOrderID());
        listener.onPayResult(result);
    }

    @Override
    public void success(Object object) {

        onOrderResponse((JSONObject)object);
    }
}
