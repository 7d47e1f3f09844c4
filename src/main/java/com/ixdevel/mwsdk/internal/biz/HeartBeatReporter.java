/*
 * Sends a single heartbeat for the current user and role to the stats endpoint through the
 * callback-based HttpClient. The user id comes from InternalConfig and is an empty string when no
 * one is logged in. The role fields come from the data passed in, which must not be null. A
 * failure is only logged and a success is ignored.
 */
package com.ixdevel.mwsdk.internal.biz;

import com.ixdevel.mwsdk.UserExtraData;
import com.ixdevel.mwsdk.internal.biz.http.HttpClient;
import com.ixdevel.mwsdk.internal.biz.http.IRequestListener;
import com.ixdevel.mwsdk.internal.biz.http.Params;
import com.ixdevel.mwsdk.utils.LogUtil;

/**
 * 用户心跳上报模块
 */
public class HeartBeatReporter {

    private static final String TAG = HeartBeatReporter.class.getSimpleName();

    //心跳包上报
    public static void reportHeartBeat(UserExtraData data){

        Params params = new Params();
        params.setUrl("stat/heartBeat");
        params.setKV("pfuid",InternalConfig.getInstance().getUserId());
        params.setKV("cpsid", data.getServerID());
        params.setKV("cprid", data.getRoleID());
        params.setKV("rn",data.getRoleName());
        params.setKV("rl", data.getRoleLevel());

        HttpClient.postGetJson(params, new IRequestListener() {
            @Override
            public void failed(int code, String message) {
                LogUtil.errorLog(TAG,"失败:code = " + code +",msg = ".concat(message));
            }

            @Override
            public void success(Object object) {
            }
        });

    }
}
