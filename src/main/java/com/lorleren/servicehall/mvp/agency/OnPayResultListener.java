package com.lorleren.servicehall.mvp.agency;

/**
 * A pay flow reports its result through this. A failure hands back a pay code string.
 */
public interface OnPayResultListener {

    void onPaySuccess();

    void onPayFailed(String payCode);
}
