/*
 * Stand-in for the xUtils 2 HTTP client, which no registry here serves: the methods the project calls.
 */
package com.lidroid.xutils.http.client;

/**
 * Only GET and POST here; xUtils also lists PUT, DELETE and others.
 */
public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
