/*
 * Adapts the xutils string request callback to the SDK's IRequestListener, turning each HTTP
 * outcome into either a success or a failure with a status code. A null response gives -2, an
 * empty body gives -3, and a transport error gives -1 with a message from
 * HttpClient.getExceptionMsg. A non-empty body goes to deliverSuccess, which subclasses override
 * to convert the text into T.
 */
package com.ixdevel.mwsdk.internal.biz.http;

import android.text.TextUtils;

import com.ixdevel.mwsdk.utils.LogUtil;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;

/**
 * 功能：继承自xutils包的RequestCallBack类，做网络通信回调的数据处理转发
 */
class HttpResponseCallback<T> extends RequestCallBack<String> {

    private static final String TAG = HttpResponseCallback.class.getSimpleName();

    /**
     * Receives the converted result or the failure code; deliverFailure skips the call when this
     * is null.
     */
    protected IRequestListener<T> listener;
    /**
     * Kept for subclasses; the callbacks shown here do not read it.
     */
    protected Params params;

    public HttpResponseCallback(Params params, IRequestListener<T> listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (responseInfo == null) {
            LogUtil.debugLog(TAG, "onSuccess: responseInfo null");
            deliverFailure(-2, "未知错误(110)");
        } else {
            String result = responseInfo.result;
            if (TextUtils.isEmpty(result)) {
                LogUtil.debugLog(TAG, "onSuccess: result null");
                deliverFailure(-3, "未知错误(111)");
            } else {
                // Newlines are stripped so the whole body logs as one line.
                LogUtil.debugLog(TAG, "onSuccess:" + result.replace("\n", ""));
                deliverSuccess(result);
            }
        }
    }

    /**
     * @param result 需要子类去转换成正确的对象返回
     */
    protected void deliverSuccess(String result) {
        // The raw text is passed on unconverted through an unchecked cast; JsonHttpCallback
        // overrides this method to parse it instead.
        listener.success((T) result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // -1 marks a transport-level failure, as distinct from -2 and -3, which mark a bad
        // response.
        deliverFailure(-1, HttpClient.getExceptionMsg(error, msg));
    }

    protected void deliverFailure(int status, String errorMsg) {
        // Every failure path in these callbacks is logged here before the listener is told.
        LogUtil.debugLog(TAG, "onFailure: code:" + status + ", errorMsg:" + errorMsg);

        if (listener != null) {
            listener.failed(status, errorMsg);
        }
    }
}
