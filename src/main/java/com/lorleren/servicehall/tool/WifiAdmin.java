/*
 * Wraps the system WifiManager to switch Wi-Fi on and off, scan, and join networks. Joining needs
 * calls in order: scanWifiPoints gives the visible networks, and getConfiguration refreshes the
 * cached saved list that IsConfiguration searches. Either that networkId, or one from
 * AddWifiConfig with a createWifiInfo result, is then passed to ConnectWifi. The cached saved list
 * is empty until getConfiguration runs.
 */
package com.lorleren.servicehall.tool;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WiFi 开关、扫描、连接
 */
public class WifiAdmin {

    private WifiManager mWifiManager;
    private List<WifiConfiguration> mWifiConfiguration = new ArrayList<WifiConfiguration>();//已保存的网络

    public WifiAdmin(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void openWifi() {
        if (!mWifiManager.isWifiEnabled()) {
            // Only called when the state differs, so repeated calls make no extra requests.
            mWifiManager.setWifiEnabled(true);
        }
    }

    public void closeWifi() {
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
    }

    /**
     * 扫描结果，按 SSID 存
     */
    public Map<String, ScanResult> scanWifiPoints(Context context) {
        // startScan only requests a scan. getScanResults returns what the system already holds,
        // which may come from an earlier scan.
        mWifiManager.startScan();
        Map<String, ScanResult> map = new HashMap<String, ScanResult>();
        List<ScanResult> results = mWifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                // Scan SSIDs have no quotes. When several access points share an SSID, the last
                // result wins.
                map.put(result.SSID, result);
            }
        }
        return map;
    }

    /**
     * 重新读取已保存的网络
     */
    public void getConfiguration() {
        List<WifiConfiguration> list = mWifiManager.getConfiguredNetworks();
        // A null list becomes empty so IsConfiguration can loop without a null check.
        mWifiConfiguration = list == null ? new ArrayList<WifiConfiguration>() : list;
    }

    /**
     * 已保存的网络里找 SSID（带引号），返回 networkId，没有为 -1
     */
    public int IsConfiguration(String SSID) {
        for (WifiConfiguration config : mWifiConfiguration) {
            // Saved SSIDs carry surrounding quotes, so the argument must be quoted the way
            // createWifiInfo quotes it.
            if (SSID.equals(config.SSID)) {
                return config.networkId;
            }
        }
        return -1;
    }

    public boolean ConnectWifi(int wifiId) {
        // -1 is both the not-found value from IsConfiguration and the failure value from
        // addNetwork.
        if (wifiId == -1) {
            return false;
        }
        // Passing true disables the other saved networks so this one is chosen.
        return mWifiManager.enableNetwork(wifiId, true);
    }

    /**
     * type 0 为开放网络，其他为 WPA
     */
    public WifiConfiguration createWifiInfo(String SSID, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        // The quotes mark the SSID as text rather than hex.
        config.SSID = "\"" + SSID + "\"";
        if (type == 0) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            // A quoted key is read as a passphrase rather than a raw hex key.
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return config;
    }

    /**
     * 扫描到该 SSID 时添加网络，返回新的 networkId，失败为 -1
     */
    public int AddWifiConfig(Map<String, ScanResult> wifiList, WifiConfiguration config, String ssid) {
        // The check uses the unquoted scan keys, while config.SSID is quoted, so pass the plain
        // name here.
        if (!wifiList.containsKey(ssid)) {
            return -1;
        }
        return mWifiManager.addNetwork(config);
    }
}
