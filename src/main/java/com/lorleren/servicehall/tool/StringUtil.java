/*
 * Small string helpers: blank checks, two-digit month text, and trimming zeros off money amounts.
 */
package com.lorleren.servicehall.tool;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty, so "  " gives true.
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim());
    }

    /**
     * 月份补足两位：3 为 "03"
     */
    public static String getStringMonth(int month) {
        return month < 10 ? "0" + month : "" + month;
    }

    /**
     * 金额去掉多余的 0："12.50" 为 "12.5"，"3.00" 为 "3"；不是数字时原样返回
     */
    public static String stringToMoney(String money) {
        try {
            // The input is trimmed first. Null or non-numeric input throws inside the try and is
            // returned as given.
            return new BigDecimal(money.trim()).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return money;
        }
    }
}
