/*
 * Reads the SSID of the current Wi-Fi connection and strips the surrounding quotes. It returns an
 * empty string when no connection info or SSID is available.
 */
package com.lorleren.servicehall.tool;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 当前 WiFi 信息
 */
public class WifiManagerImpl {

    private WifiManager wifiManager;

    public WifiManagerImpl(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 当前 WiFi 的 SSID，不带引号
     */
    public String getCurrentSSID() {
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null) {
            return "";
        }
        // The length check stops a lone quote from passing both tests. For example, "\"home\""
        // becomes home, while an unquoted SSID passes unchanged.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
