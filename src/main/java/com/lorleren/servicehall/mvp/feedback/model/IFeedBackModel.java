/*
 * Declares the feedback submit call. pullFeedBack takes a FeedBackInfo and reports through a
 * listener that receives either the response data or a failure message.
 */
package com.lorleren.servicehall.mvp.feedback.model;

import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.feedback.entity.FeedBackInfo;

/**
 * 意见反馈
 */
public interface IFeedBackModel {

    void pullFeedBack(FeedBackInfo feedBackInfo, OnCallBackListener<SimpleJsonData> listener);

    interface OnCallBackListener<T> {
        void success(T t);

        void failed(String msg);
    }
}
