/*
 * Thin wrapper over xUtils HttpUtils that POSTs a Params object's URL and body with its timeout.
 * postGetJson runs asynchronously and hands the response and listener to JsonHttpCallback.
 * postSyncJson blocks and maps the reply's code, msg and data fields into a SyncResult, using
 * negative codes for local failures. getExceptionMsg builds the failure text.
 */
package com.ixdevel.mwsdk.internal.biz.http;

import android.text.TextUtils;

import com.ixdevel.mwsdk.utils.LogUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.SocketTimeoutException;

/**
 * 功能：网络请求, 以POST表单提交Params的数据
 */
public class HttpClient {

    private static final String TAG = HttpClient.class.getSimpleName();

    /**
     * 异步请求, 结果在主线程回调
     */
    public static void postGetJson(Params params, IRequestListener<JSONObject> listener) {
        LogUtil.debugLog(TAG, "post:" + params.getUrl() + ", " + params.getData());
        // A new HttpUtils is made per request so that each call uses its own timeout.
        new HttpUtils(params.getTimeOut()).send(HttpRequest.HttpMethod.POST, params.getUrl(), params.getData(),
                new JsonHttpCallback(params, listener));
    }

    /**
     * 同步请求, 阻塞当前线程, 不能在主线程调用. 网络失败时code为-1
     */
    public static SyncResult<JSONObject> postSyncJson(Params params) {
        LogUtil.debugLog(TAG, "postSync:" + params.getUrl() + ", " + params.getData());
        SyncResult<JSONObject> result = new SyncResult<JSONObject>();
        try {
            String body = new HttpUtils(params.getTimeOut()).sendSync(HttpRequest.HttpMethod.POST, params.getUrl(),
                    params.getData());
            LogUtil.debugLog(TAG, "postSync result:" + body);
            // A body that is not a JSON object throws JSONException and ends up as code -4.
            JSONObject json = new JSONObject(body);
            // optInt gives 0 and optJSONObject gives null for absent fields, so a reply with no
            // code reads as code 0.
            result.code = json.optInt("code");
            result.msg = json.optString("msg");
            result.data = json.optJSONObject("data");
        } catch (HttpException e) {
            // -1 marks a transport failure, set apart from the -4 parse failure below and from
            // server codes.
            result.code = -1;
            result.msg = getExceptionMsg(e, e.getMessage());
        } catch (JSONException e) {
            result.code = -4;
            result.msg = "未知错误(112)";
        }
        return result;
    }

    /**
     * 网络失败的提示信息
     */
    public static String getExceptionMsg(HttpException error, String msg) {
        // A timeout cause wins over the exception code: a SocketTimeoutException cause gives the
        // timeout text even when the code is non-zero.
        if (error != null && error.getCause() instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        // A non-zero exception code, for example 500, gives 网络错误(500).
        if (error != null && error.getExceptionCode() != 0) {
            return "网络错误(" + error.getExceptionCode() + ")";
        }
        // msg is appended only when it is non-empty; null gives the bare failure text.
        return TextUtils.isEmpty(msg) ? "网络连接失败" : "网络连接失败:" + msg;
    }
}
