package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry here serves.
 * There is no Alipay app or account here to pay with, so every payment ends unpaid, as the SDK
 * reports a payment the user left: resultStatus "6001". Nothing here makes a payment succeed;
 * only test code may (e.g. a Robolectric shadow of payV2). Like the SDK's, payV2 blocks until the
 * payment ends: call it off the UI thread.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * 用服务端签好的订单串支付；返回 resultStatus（"9000" 为支付成功）、memo、result
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
