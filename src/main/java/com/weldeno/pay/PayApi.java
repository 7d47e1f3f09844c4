/*
 * Sends the two payment requests: createOrder registers an order and returns its id and URL, and
 * checkSwitch asks whether payment is allowed for an amount. When checkSwitch fails, it decides
 * locally with the PayRule that GameStatApi.enterGame cached in SdkSession and the role level from
 * the GameSession.
 */
package com.weldeno.pay;

import android.text.TextUtils;

import com.weldeno.api.CHPSwitchCallBack;
import com.weldeno.http.HttpClient2;
import com.weldeno.http.RequestListener;
import com.weldeno.http.RequestParams2;
import com.weldeno.heartbeat.GameSession;
import com.weldeno.session.SdkSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayApi {

    /**
     * On success the listener gets a two-element list: the order number, then the URL, which may
     * be null. A response without an order number is reported through this callback's own onError
     * with code 0.
     */
    public static void createOrder(int channel, final OrderParams order, final RequestListener<List<String>> listener) {
        RequestParams2 params = new RequestParams2();
        params.setPayPath("pay/orderInfo");
        params.putTokenParams();
        params.putDeviceIds();
        params.putSessionParams(true, false);
        params.putRoleInfo();
        params.putDeviceNo();
        params.putParam("un", SdkSession.getInstance().getAccount().userName);
        params.putParam("co", order.channelCode);
        params.putParam("pt", channel);
        // The amount is sent in cents, truncated: 6.0 becomes 600 and 0.5 becomes 50.
        params.putParam("oa", (int) (order.amount * 100.0f));
        params.putParam("ge", order.gameId);
        params.putParam("gm", order.gameMoney);
        params.putParam("gp", order.gameProp);

        HttpClient2.request(params, new RequestListener<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> response) {
                if (response != null) {
                    String orderId = response.get("sdk_orderno");
                    if (!TextUtils.isEmpty(orderId)) {
                        List<String> ids = new ArrayList<>();
                        ids.add(orderId);
                        ids.add(response.get("url"));
                        if (listener != null) {
                            listener.onSuccess(ids);
                        }
                        return;
                    }
                }
                onError(0, "未知错误,接收参数失败(120)");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * The session is read once here. Its role level is sent with the request and parsed again in
     * the fallback.
     */
    public static void checkSwitch(final OrderParams order, final CHPSwitchCallBack callback) {
        final GameSession session = SdkSession.getInstance().getGameSession();
        String roleLevel = null;
        if (session != null) {
            roleLevel = session.roleLevel;
        }

        RequestParams2 params = new RequestParams2();
        params.setPayPath("pay/checkSwitch");
        params.putTokenParams();
        params.putDeviceNo();
        params.putDeviceIds();
        params.putSessionParams(true, false);
        params.putParam("rl", roleLevel);
        params.putParam("un", SdkSession.getInstance().getAccount().userName);
        params.putParam("oa", (int) (order.amount * 100.0f));

        HttpClient2.request(params, new RequestListener<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> response) {
                if (response != null) {
                    String payFlag = response.get("pay_type");
                    if (!TextUtils.isEmpty(payFlag)) {
                        if (callback != null) {
                            // Only a pay_type of "1" allows payment; any other non-empty value,
                            // such as "0", refuses it.
                            callback.getState("1".equals(payFlag));
                        }
                        return;
                    }
                }
                // A missing pay_type goes to onError below, so it also falls back to the cached
                // rule.
                onError(0, "未知错误,接收参数失败(120)");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On failure, fall back to the cached pay rule
                PayRule payRule = SdkSession.getInstance().getPayRule();
                boolean canPay = false;
                // Without a cached rule the answer is false. For example, amount 6.0 and role
                // level "12" call isPayable(600.0, 12).
                if (payRule != null) {
                    float orderAmount = (int) (order.amount * 100.0f);
                    // Level 0 is used when no game session exists or its role level is not a number.
                    int level = 0;
                    if (session != null) {
                        try {
                            level = Integer.valueOf(session.roleLevel);
                        } catch (NumberFormatException e) {
                        }
                    }
                    canPay = payRule.isPayable(orderAmount, level);
                }
                if (callback != null) {
                    callback.getState(canPay);
                }
            }
        });
    }
}
