/*
 * Formats epoch milliseconds with fixed or caller-given patterns and parses two date layouts back.
 * A new SimpleDateFormat is made on every call, so no formatter is shared between threads.
 */
package com.lorleren.servicehall.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    public static String getYearMonthDay(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String getYearMonthDayHourMin(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String getCurrent(String pattern) {
        return format(pattern, System.currentTimeMillis());
    }

    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd" 转毫秒，无法解析时为当前时间
     */
    public static long getDateByString(String date) {
        // The full layout is tried first; a string with only the date part fails it and falls
        // through to the second.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                // A null date throws NullPointerException here, and it is not caught.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(date.trim()).getTime();
            } catch (ParseException e) {
                // 试下一种格式
            }
        }
        return System.currentTimeMillis();
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
