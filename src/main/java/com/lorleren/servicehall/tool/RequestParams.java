/*
 * Every list passed to addBodyParameter goes to the xUtils parent and is also appended to a local
 * list, which getBodyParams exposes.
 */
package com.lorleren.servicehall.tool;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数：xUtils 的 RequestParams 不提供表单参数的读取，这里自己记一份给 HttpUtils 用
 */
public class RequestParams extends com.lidroid.xutils.http.RequestParams {

    private List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

    public RequestParams(String charset) {
        super(charset);
    }

    @Override
    public void addBodyParameter(List<NameValuePair> nameValuePairs) {
        super.addBodyParameter(nameValuePairs);
        // Appended after the parent call, so duplicates are kept in call order. Only this overload
        // is recorded.
        bodyParams.addAll(nameValuePairs);
    }

    public List<NameValuePair> getBodyParams() {
        // Returns the list itself, so later additions show up in earlier references.
        return bodyParams;
    }
}
