package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils 2's HttpRequest (com.lidroid.xutils), which no registry here serves:
 * only the request methods the app names.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET
    }
}
