/*
 * Holds one synchronous request result: a code, a message and typed data, where code 200 counts as
 * success.
 */
package com.ixdevel.mwsdk.internal.biz.http;

public class SyncResult<Result> {
    public int code;
    public String msg;
    public Result data;

    @Override
    public String toString() {
        return " RequestSyncResult: code_" + code + ", msg_" + msg + ", obj_" + data;
    }

    public boolean isSuccess(){
        return code == 200;
    }
}
