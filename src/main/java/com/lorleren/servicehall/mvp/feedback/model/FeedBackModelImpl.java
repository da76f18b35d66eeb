/*
 * Sends one feedback entry to the advice endpoint as a UTF-8 form body, adding the stored user
 * name to the content, phone and QQ taken from FeedBackInfo. The request goes through
 * BaseHttpCallbackNew.requestWithAutoLogin. Its outcome is relayed to the caller's
 * OnCallBackListener: the whole SimpleJsonData on success, only the message text on failure.
 */
package com.lorleren.servicehall.mvp.feedback.model;

import com.lorleren.servicehall.callback.BaseHttpCallbackNew;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.feedback.entity.FeedBackInfo;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.RequestParams;
import com.lorleren.servicehall.tool.SharePreUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedBackModelImpl implements IFeedBackModel{

    @Override
    public void pullFeedBack(FeedBackInfo feedBackInfo, final OnCallBackListener listener) {

        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        // Concatenating with "" converts each value to a String, so a null value is sent as the
        // four characters null rather than being left out.
        listParams.add(new BasicNameValuePair("username", SharePreUtil.getInstance().getUserName()+""));
        listParams.add(new BasicNameValuePair("content", feedBackInfo.getContent()+""));
        listParams.add(new BasicNameValuePair("contact_num", feedBackInfo.getPhone()+""));
        listParams.add(new BasicNameValuePair("qq_num", feedBackInfo.getQq()+""));

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        String url = Constants.NEW_HOST_URL
                + "/rest/v1/advice/add";


        BaseHttpCallbackNew httpUtils = new BaseHttpCallbackNew();
        httpUtils.requestWithAutoLogin(url, params, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                // The base OnRequestComplete handler runs before the listener is notified.
                super.onRequestSuccess(result);
                listener.success(result);
            }

            @Override
            public void onRequestFailed(SimpleJsonData resultDate) {
                super.onRequestFailed(resultDate);
                // Only getMessage is passed on, so the presenter's failed callback receives a
                // plain string, not the result object.
                listener.failed(resultDate.getMessage());
            }
        });

    }

}
