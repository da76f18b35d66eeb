/*
 * Supplies the probe address for connectivity checks and recognises redirects to this Wi-Fi's
 * sign-in page by an apmac query parameter.
 */
package com.lorleren.servicehall.tool;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 联网检测（认证页探测）用的网址
 */
public class CheckNetUtil {

    /**
     * 从服务器网址列表里随机取一个（http，不跟随跳转时用来判断是否被认证页拦截）
     */
    public static String getConnectWebsite() {
        List<String> sites = new ArrayList<String>();
        // The stored list is comma-separated; entries are trimmed and empty ones dropped, so "a,
        // ,b" yields two sites. If none are left, nextInt(0) throws.
        for (String site : SharePreUtil.getInstance().getWebsites().split(",")) {
            if (!TextUtils.isEmpty(site.trim())) {
                sites.add(site.trim());
            }
        }
        return sites.get(new Random().nextInt(sites.size()));
    }

    /**
     * 跳转地址是否是我们 WiFi 的认证页：认证页的参数里带 apmac
     */
    public static boolean isYourWiFiLocation(String location) {
        if (TextUtils.isEmpty(location) || location.indexOf('?') < 0) {
            return false;
        }
        // Only the part after the first ? is scanned, and apmac must be a key: "login?x=1&apmac=2"
        // matches, but "login?x=apmac=2" does not.
        for (String pair : location.substring(location.indexOf('?') + 1).split("&")) {
            if (pair.startsWith("apmac=")) {
                return true;
            }
        }
        return false;
    }
}
