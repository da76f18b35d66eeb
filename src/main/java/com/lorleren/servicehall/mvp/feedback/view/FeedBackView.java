/*
 * Screen contract for feedback: reads content, QQ and phone; shows toasts and a loading state,
 * then closes.
 */
package com.lorleren.servicehall.mvp.feedback.view;

/**
 * 意见反馈界面
 */
public interface FeedBackView {

    String getContent();

    String getQQ();

    String getPhone();

    void toastMsg(String msg);

    void showLoading();

    void dismissLoading();

    void finishActivity();
}
