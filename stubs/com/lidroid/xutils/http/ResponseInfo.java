/*
 * Stand-in for the xUtils 2 HTTP client, which no registry here serves: the answer handed to a callback.
 */
package com.lidroid.xutils.http;

/**
 * Holds only the result; xUtils also gives the status code.
 */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
