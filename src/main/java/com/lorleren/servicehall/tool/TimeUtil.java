/*
 * Turns deadlines and second counts into Chinese countdown text. The deadline methods subtract the
 * server time, parsed from SharePreUtil's stored string, from the given time in milliseconds and
 * return a zero form once the deadline has passed. The day-count variants round any partial day up
 * by adding one. secToTime splits a duration in seconds and pads each part with unitFormat.
 */
package com.lorleren.servicehall.tool;

import android.text.TextUtils;

public class TimeUtil {


    /**
     * 得到服务器时间与截止时间的间隔
     *
     * @param time
     * @return
     */
    public static String parseTime(long time) {
        String dateStr;
        long serverDate = Long.parseLong(SharePreUtil.getInstance().getServerTime());
        long timeDuration = time - serverDate;
        if (timeDuration < 0) {
            dateStr = "0天 0小时 0分钟";
        } else {
            // Splits the remaining milliseconds into whole days, hours and minutes, dropping
            // seconds: 90,061,000 ms -> "1天1小时1分钟".
            long day = timeDuration / (1000L * 60L * 60L * 24L);
            long hour = (timeDuration - (1000L * 60L * 60L * 24L * day)) / (1000L * 60L * 60L);
            long min = (timeDuration - (1000L * 60L * 60L * 24L * day) - (1000L * 60L * 60L * hour)) / (1000L * 60L);
            dateStr = day + "天" + hour + "小时" + min + "分钟";
        }
        return dateStr;
    }

    /**
     * 得到服务器时间与截止时间的间隔
     *
     * @param time
     * @return
     */
    public static String getDayTime(long time) {
        String dateStr;
        long serverDate = Long.parseLong(SharePreUtil.getInstance().getServerTime());
        long timeDuration = time - serverDate;
        long day = 0;
        if (timeDuration < 0) {
            dateStr = "0天 ";
        } else {
            // A partial day counts as a full one: half a day -> "不足1天", 1.5 days -> day 1 -> "2天",
            // and exactly one day also gives "2天".
            day = timeDuration / (1000L * 60L * 60L * 24L);
            if (day == 0) {
                dateStr = "不足1天";
            } else {
                dateStr = (day + 1) + "天";
            }

        }
        return dateStr;
    }


    /**
     * 得到服务器时间与截止时间的间隔
     *
     * @return
     */
    public static String getDayTime(String endTime) {
        String dateStr;
        if (TextUtils.isEmpty(endTime)) {
            return "0";
        }

        // Empty input returns "0"; non-numeric text throws from parseLong. Unlike the long
        // overload, day 0 here gives "1".
        long time = Long.parseLong(endTime);
        long serverDate = Long.parseLong(SharePreUtil.getInstance().getServerTime());
        long timeDuration = time - serverDate;
        long day = 0;
        if (timeDuration < 0) {
            dateStr = "0";
        } else {
            day = timeDuration / (1000L * 60L * 60L * 24L);

            dateStr = (day + 1) + "";

        }
        return dateStr;
    }

    /**
     * 得到服务器时间与截止时间的间隔
     *
     * @param time
     * @return
     */
    public static String getDayTime2(long time) {
        String dateStr;
        long serverDate = Long.parseLong(SharePreUtil.getInstance().getServerTime());
        long timeDuration = time - serverDate;
        long day = 0;
        if (timeDuration < 0) {
            dateStr = "000";
        } else {
            // Pads the rounded-up day count to three digits, e.g. day 4 -> "005", and counts of
            // 1000 or more cap at "999".
            day = timeDuration / (1000L * 60L * 60L * 24L);
            if (day == 0) {
                dateStr = "001";
            } else if ((day + 1) < 10) {
                dateStr = "00" + (day + 1);
            } else if ((day + 1) >= 10 && (day + 1) < 100) {
                dateStr = "0" + (day + 1);
            } else if ((day + 1) >= 100 && (day + 1) < 1000) {
                dateStr = "" + (day + 1);
            } else {
                dateStr = "999";
            }

        }
        return dateStr;
    }


    /*******************************************
     * 转换成时间格式
     * @param totalSeconds
     * @return
     */
    public static String secToTime(int totalSeconds) {
        String nowDate = "";
        if (totalSeconds <= 0) {
            nowDate = "0 小时 00 分 0 秒";
        } else {
            String hour;
            String mintue;
            String seconds;

            // Under an hour only minutes and seconds are used, e.g. 125 -> "0 小时02 分 05 秒".
            int minutes = totalSeconds / 60;
            if (minutes < 60) {
                seconds = (totalSeconds % 60) + "";
                nowDate = "0 小时" + unitFormat(minutes) + " 分 " + unitFormat(Integer.parseInt(seconds)) + " 秒";
            } else {
                // More than 99 whole hours returns a fixed capped text; otherwise e.g. 3725 -> 62
                // minutes -> "01 小时 02 分 05 秒".
                if (minutes / 60 > 99) {
                    return "99 小时 59 分 59";
                }
                hour = minutes / 60 + "";
                mintue = (minutes % 60) + "";
                seconds = totalSeconds - (minutes / 60) * 3600 - Integer.valueOf(mintue) * 60 + "";
                nowDate = unitFormat(Integer.parseInt(hour)) + " 小时 " + unitFormat(Integer.parseInt(mintue)) + " 分 " + unitFormat(Integer.parseInt(seconds)) + " 秒";
            }


        }
        return nowDate;
    }


    /***********************
     * 少于10两位数自动补0
     * @param
     * @return
     */
    public static String unitFormat(int i) {
        String retStr = "";
        // Pads only 0 to 9; negatives and values of 10 or more are returned as plain digits.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /***
     * 判断时间是否到期
     * @param time
     */

    public static boolean isTimeDaoqi(long time) {
        long serverDate = Long.parseLong(SharePreUtil.getInstance().getServerTime());
        long timeDuration = time - serverDate;
        // A deadline equal to the server time counts as not expired, since only a negative
        // difference returns true.
        if (timeDuration < 0) {
            return true;
        } else {
            return false;
        }


    }
}
