/*
 * Stand-in for the xUtils 2 HTTP client, which no registry here serves: a failed request. The code is the
 * HTTP status, 0 when no answer came; a timeout has a SocketTimeoutException as its cause.
 */
package com.lidroid.xutils.exception;

/**
 * Built by sendSync with the status, or 0 after an IOException.
 */
public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
