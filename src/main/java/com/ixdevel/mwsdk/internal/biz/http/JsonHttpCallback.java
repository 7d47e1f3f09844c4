/*
 * Parses a successful HTTP body as a JSON envelope and reports it to a JSONObject listener. A
 * "code" of 200 means success, and the "data" object is passed on; an empty "data" array or a
 * missing "data" is passed on as null. Any other code becomes a failure carrying the server's code
 * and "msg". Text that cannot be parsed becomes failure -4.
 */
package com.ixdevel.mwsdk.internal.biz.http;

import com.ixdevel.mwsdk.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：用于处理json数据的网络请求的回调数据，自动做json数据的转化（区别于默认对字符串的处理）
 */
public class JsonHttpCallback extends HttpResponseCallback<JSONObject> {

    private static final String TAG = JsonHttpCallback.class.getSimpleName();

    public JsonHttpCallback(Params params, IRequestListener<JSONObject> listener) {
        super(params, listener);
    }

    @Override
    public void deliverSuccess(String result) {
        try {
            JSONObject jsonObj = new JSONObject(result);

            if (jsonObj != null) {
                if (listener != null) {
                    // optInt yields 0 when "code" is absent, so a body without it is reported as
                    // failure 0.
                    int status = jsonObj.optInt("code");
                    String msg = jsonObj.optString("msg");
                    if (status != 200) {
                        // The server's own code and message go to the listener unchanged, for
                        // example code 500 with its "msg" text.
                        deliverFailure(status, msg);
                    } else {
                        Object d = jsonObj.opt("data");
                        if (d instanceof JSONArray) {
                            //解决返回数据时，"data":[]
                            if (((JSONArray) d).length() == 0) {
                                // Returning here keeps the empty array from reaching the
                                // JSONObject cast below.
                                listener.success(null);
                                return;
                            }
                        }

                        // opt returns null for a missing key, so an envelope without "data" also
                        // reports success(null).
                        JSONObject jo = (JSONObject) jsonObj.opt("data");
                        listener.success(jo);
                    }
                }
            }
        } catch (JSONException e) {
            LogUtil.debugLog(TAG, "onSuccess: JSONException:" + e.getMessage() + ", result_" + result);
            // -4 separates unparseable bodies from the -1 to -3 codes set in HttpResponseCallback.
            deliverFailure(-4, "未知错误(112)");
        }

    }
}
