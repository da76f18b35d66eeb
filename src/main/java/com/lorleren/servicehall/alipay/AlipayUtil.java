/*
 * Runs an Alipay payment off the main thread and reports back on it. pay starts a thread that
 * calls PayTask.payV2, turns the result map into a SimpleJsonData and posts it to onRequestSuccess
 * through runOnUiThread, for failures as well as success.
 */
package com.lorleren.servicehall.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.OnRequestComplete;

import java.util.Map;

/**
 * 支付宝支付：在后台线程调起支付，结果在界面线程回调；resultStatus 为 9000 时 result 为 1，
 * 否则 result 为 resultStatus，message 为支付宝的说明
 */
public class AlipayUtil {

    private Activity activity;

    public AlipayUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param orderInfo 服务器签名后的订单串
     */
    public void pay(final String orderInfo, final OnRequestComplete onRequestComplete) {
        new Thread() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs on its own
                // thread.
                Map<String, String> payResult = new PayTask(activity).payV2(orderInfo, true);
                String status = payResult.get("resultStatus");
                final SimpleJsonData result = new SimpleJsonData();
                if ("9000".equals(status)) {
                    result.setResult(1);
                } else {
                    // Other numeric statuses pass through, so 6001 gives 6001; a missing or
                    // non-numeric status throws NumberFormatException and becomes 0.
                    try {
                        result.setResult(Integer.parseInt(status));
                    } catch (NumberFormatException e) {
                        result.setResult(0);
                    }
                }
                result.setMessage(payResult.get("memo"));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onRequestComplete.onRequestSuccess(result);
                    }
                });
            }
        }.start();
    }
}
