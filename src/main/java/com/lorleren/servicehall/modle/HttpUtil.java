/*
 * Builds an xUtils HttpUtils client whose timeout is set to 30000 ms.
 */
package com.lorleren.servicehall.modle;

import com.lidroid.xutils.HttpUtils;

public class HttpUtil {

    public static HttpUtils getHttpUtils(){

        HttpUtils httpUtils = new HttpUtils(30000);
        httpUtils.configTimeout(30000);

        return httpUtils;
    }
}
