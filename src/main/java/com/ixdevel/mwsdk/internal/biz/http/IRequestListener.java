/*
 * Async request outcome: success carries the parsed value, failed carries a code and a message.
 */
package com.ixdevel.mwsdk.internal.biz.http;

/**
 * 网络请求结果回调
 */
public interface IRequestListener<T> {

    void success(T result);

    void failed(int code, String message);
}
