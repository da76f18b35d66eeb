package com.lorleren.servicehall.mvp.agency;

/**
 * A pay flow reports its result through this. A failure hands back the message to show (for WeChat, its error code).
 */
public interface OnPayResultListener {

    void onPaySuccess();

    void onPayFailed(String msg);
}
