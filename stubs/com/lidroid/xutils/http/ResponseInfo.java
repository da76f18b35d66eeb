package com.lidroid.xutils.http;

import org.apache.http.HttpResponse;

/**
 * Stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils), which no registry here serves:
 * the result of one HTTP exchange and the status code of its reply.
 */
public final class ResponseInfo<T> {

    public final T result;
    public final int statusCode;

    public ResponseInfo(HttpResponse response, T result, boolean resultFormCache) {
        this.result = result;
        this.statusCode = response == null ? 0 : response.getStatusLine().getStatusCode();
    }
}
