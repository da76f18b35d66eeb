/*
 * Extends RequestCallBack<String> with a three-argument onFailure that subclasses must implement,
 * and gives the two-argument onFailure an empty body.
 */
package com.lorleren.servicehall.tool;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public abstract class IRequestCallBack extends RequestCallBack<String> {

    public abstract void onFailure(HttpException error, ResponseInfo mResponseInfo, String msg);

    @Override
    public void onFailure(HttpException error, String msg) {
        
    }
}
