/*
 * Stateless helpers that convert dp to pixels, open the dialer, and round doubles to fixed
 * decimals as text.
 */
package com.lorleren.servicehall.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 常用小工具
 */
public class Tools {

    public static float dip2px(float dpValue) {
        // Adds 0.5 so that a later int cast rounds to the nearest pixel. For example, 10dp at
        // density 1.5 gives 15.5, which casts to 15.
        return dpValue * ApplicationUtil.getContext().getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * 打开拨号界面
     */
    public static void dialNumber(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // The new-task flag lets the dialer start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 保留两位小数
     */
    public static String to2dotString(double value) {
        // valueOf uses the double's shortest string form, so 2.675 rounds HALF_UP to "2.68" rather
        // than down.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 保留一位小数
     */
    public static String to1dotString(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
