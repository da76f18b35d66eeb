/*
 * Sends the discover-page query to the server, but only when a network connection is present. The
 * request carries one form parameter and is handed to BaseHttpCallbackNew with the caller's
 * callback.
 */
package com.lorleren.servicehall.mvp.discover;

import com.lorleren.servicehall.callback.BaseHttpCallbackNew;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.tool.NetStatusUtil;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.RequestParams;
import com.lorleren.servicehall.tool.ToastUtil;
import com.ixnevia.lovecloud.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DiscoverModel {

    /**
     * 获取发现页面的页面
     *
     * @param callback
     */
    public void getFindPageData(final OnRequestComplete callback) {

        // When offline, only a toast is shown and the callback is never called, so the caller
        // receives no reply at all.
        if (!hasNetBeforeCall()) {//没网
            ToastUtil.showToast(R.string.has_no_net);
        } else {//有网

            String url = Constants.NEW_HOST_URL + "/rest/findpage/query_findpage";
            List<NameValuePair> listParams = new ArrayList<NameValuePair>();
            // The request body is the single form pair oclass=findpage, encoded as UTF-8.
            NameValuePair nvp = new BasicNameValuePair("oclass", "findpage");
            listParams.add(nvp);

            RequestParams params = new RequestParams("utf-8");
            params.addBodyParameter(listParams);
            BaseHttpCallbackNew http = new BaseHttpCallbackNew();
            // The response, if any, is delivered through the caller's callback.
            http.requestWithAutoLogin(url, params, callback);
        }
    }


    /**
     * Returns false when NetStatusUtil reports no network, true otherwise.
     */
    protected Boolean hasNetBeforeCall() {
        if (!NetStatusUtil.checkNetworkInfo()) {
            return false;
        }
        return true;
    }
}
