/*
 * Wraps the game-side server calls: each method fills a RequestParams2 with a path and the shared
 * token, role and device fields, sends it through HttpClient2 and turns the Map response into a
 * callback on the caller's RequestListener. enterGame starts a play session: on success it stores
 * the GameSession and PayRule in SdkSession and starts HeartbeatScheduler, whose receiver then
 * calls sendHeartbeat again and again. A heartbeat sent with refresh set chains into refreshToken,
 * which writes the new token back into the shared account.
 */
package com.weldeno.heartbeat;

import android.os.Build;
import android.text.TextUtils;

import com.weldeno.http.HttpClient2;
import com.weldeno.http.RequestListener;
import com.weldeno.http.RequestParams2;
import com.weldeno.pay.PayRule;
import com.weldeno.session.SdkSession;
import com.weldeno.util.DeviceUtil;
import com.weldeno.util.LogUtil2;
import com.weldeno.util.NetworkUtil;
import com.weldeno.util.PhoneUtil;

import java.util.Map;

public class GameStatApi {

    /**
     * Reports the current role info. The response body is ignored: the listener gets null on
     * success, or the HTTP error code and message on failure. A null listener is allowed.
     */
    public static void updateLevel(final RequestListener<String> listener) {
        RequestParams2 params = new RequestParams2();
        params.setPassportPath("game/roleLevel");
        params.putTokenParams();
        params.putPlatform();
        params.putRoleInfo();
        params.putDeviceIds();

        HttpClient2.request(params, new RequestListener<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> response) {
                LogUtil2.logInfo("LevelUp请求成功");
                if (listener != null) {
                    listener.onSuccess(null);
                }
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
     * Called by HeartbeatReceiver on each alarm. The account name, device model, operator type and
     * network type are sent with the shared fields. getAccount never returns null, so userName may
     * be null but the call does not fail here.
     */
    public static void sendHeartbeat(final boolean refreshSession) {
        final SdkSession session = SdkSession.getInstance();

        RequestParams2 params = new RequestParams2();
        params.setPassportPath("stat/gameHeart");
        params.putTokenParams();
        params.putRoleInfo();
        params.putDeviceNo();
        params.putDeviceIds();
        params.putParam("un", session.getAccount().userName);
        params.putParam("mt", Build.MODEL);
        params.putParam("no", DeviceUtil.getOperatorType(session.getContext()));
        params.putParam("nw", NetworkUtil.getNetworkType(session.getContext()));

        HttpClient2.request(params, new RequestListener<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> response) {
                LogUtil2.logInfo(TAG, "post_success");
                // Only a successful heartbeat with the flag set refreshes the token. Failures are
                // ignored, and the receiver schedules the next beat whatever this result is.
                if (refreshSession) {
                    refreshToken(null);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * The caller's listener fires before the heartbeat starts, and only when the response carries
     * both a server id and a role id.
     */
    public static void enterGame(final RequestListener<String> listener) {
        RequestParams2 params = new RequestParams2();
        params.setPassportPath("game/enterGame");
        params.putTokenParams();
        params.putRoleInfo();
        params.putSessionParams(true, false);
        params.putDeviceNo();
        params.putPlatform();
        params.putDeviceIds();

        HttpClient2.request(params, new RequestListener<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> response) {
                if (response != null) {
                    String serverId = response.get("server_id");
                    String paySort = response.get("pay_sort");
                    String roleId = response.get("role_id");
                    String sessionId = response.get("session_id");
                    String payRuleStr = response.get("switch");

                    if (!TextUtils.isEmpty(serverId) && !TextUtils.isEmpty(roleId)) {
                        // A missing session id is replaced by the current time in seconds:
                        // 1234567890123 ms gives "1234567890".
                        if (TextUtils.isEmpty(sessionId)) {
                            sessionId = String.valueOf(System.currentTimeMillis() / 1000);
                        }
                        // Parse and store game session
                        GameSession session = SdkSession.getInstance().getGameSession();
                        // An existing GameSession is updated in place, so fields not set here keep
                        // their earlier values, such as the roleLevel that PayApi.checkSwitch
                        // reads.
                        if (session == null) {
                            session = new GameSession();
                        }
                        session.serverId = serverId;
                        session.paySort = paySort;
                        session.roleId = roleId;
                        session.sessionId = sessionId;
                        SdkSession.getInstance().setGameSession(session);

                        // Parse and store pay rule
                        PayRule payRule = PayRule.parse(payRuleStr);
                        // PayRule.parse returns null for an empty or malformed switch value, which
                        // clears any earlier rule and makes the checkSwitch fallback refuse
                        // payment.
                        SdkSession.getInstance().setPayRule(payRule);

                        if (listener != null) {
                            listener.onSuccess(null);
                        }

                        // Start heartbeat timer
                        HeartbeatScheduler.start(SdkSession.getInstance().getContext());
                        return;
                    }
                }
                // Missing fields are routed through this callback's own onError, so the listener
                // sees code 0 with this message.
                onError(0, "未知错误,接收参数失败(120)");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (listener != null) {
                    // The listener gets 0 here, not the server's code.
                    listener.onError(0, errorMsg);
                }
            }
        });
    }

    /**
     * Exchanges the stored auto token for a new session token. The type flag is 2 when PhoneUtil
     * recognises the account name as a phone number, and 1 otherwise.
     */
    public static void refreshToken(final RequestListener<String> listener) {
        SdkSession session = SdkSession.getInstance();
        String account = session.getAccount().userName;

        RequestParams2 params = new RequestParams2();
        params.setPassportPath("sdk/refreshToken");
        params.putParam("ut", PhoneUtil.isPhoneNumber(account) ? 2 : 1);
        params.putParam("un", account);
        params.putParam("at", session.getAccount().autoToken);

        HttpClient2.request(params, new RequestListener<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> response) {
                LogUtil2.logError(TAG, "TokenRefresh success");
                if (response != null) {
                    String token = response.get("token");
                    if (!TextUtils.isEmpty(token)) {
                        // Only a non-empty token replaces the account's token. An empty or missing
                        // one leaves the old token in place and reports code 0 to the listener.
                        SdkSession.getInstance().getAccount().token = token;
                        if (listener != null) {
                            listener.onSuccess(null);
                        }
                        return;
                    }
                }
                if (listener != null) {
                    listener.onError(0, "未知错误,接收参数失败(120)");
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil2.logError(TAG, "TokenRefresh fail：" + errorMsg);
                if (listener != null) {
                    listener.onError(errorCode, errorMsg);
                }
            }
        });
    }

    static final String TAG = GameStatApi.class.getSimpleName();
}
