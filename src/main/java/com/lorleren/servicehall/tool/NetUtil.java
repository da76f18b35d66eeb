/*
 * Answers network questions for the app. checkNet runs on a background thread, probes a test
 * address without following redirects, and reports online or offline on the UI thread; any sign-in
 * page parameters it finds go into SignOnWifiHandler.lstACPairMap. The other methods read Wi-Fi
 * state through WifiManager and ConnectivityManager with the application context and return empty
 * strings instead of null.
 */
package com.lorleren.servicehall.tool;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;

/**
 * 网络状态：是否能上网、WiFi 信息
 */
public class NetUtil {

    /**
     * Values passed to checkNetStatus.
     */
    public static final int STATUS_ONLINE = 1;
    public static final int STATUS_OFFLINE = 0;

    /**
     * 后台访问检测网址：被认证页拦截（跳转脚本或跳到认证页）为离线，并把认证参数存到
     * SignOnWifiHandler.lstACPairMap；结果在界面线程回调
     */
    public static void checkNet(final Activity activity, final SignOnWifiHandler.OnCheckNetCompleteListener listener) {
        new Thread() {
            @Override
            public void run() {
                // Runs off the UI thread because probe blocks on network I/O.
                final int status = probe() ? STATUS_ONLINE : STATUS_OFFLINE;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.checkNetStatus(status);
                    }
                });
            }
        }.start();
    }

    private static boolean probe() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(CheckNetUtil.getConnectWebsite()).openConnection();
            // Redirects must stay visible, because a redirect to the sign-in page is how
            // interception is detected.
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                in.close();
                String content = out.toString("UTF-8");
                // A 200 page that is only a script redirect counts as intercepted, and the query
                // between ? and the closing quote is saved.
                if (content.startsWith("<script>self.location.href='") || content.startsWith("<script>top.self.location.href='")) {
                    saveACPairs(content.substring(content.indexOf("?") + 1, content.lastIndexOf("'</script>")));
                    return false;
                }
                // Any other non-empty body means the real site answered.
                return !TextUtils.isEmpty(content);
            } else if (code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MOVED_PERM) {
                String location = conn.getHeaderField("Location");
                if (TextUtils.isEmpty(location)) {
                    return false;
                }
                // Only a redirect carrying apmac counts as the sign-in page; other redirects are
                // treated as online.
                if (CheckNetUtil.isYourWiFiLocation(location)) {
                    saveACPairs(location.substring(location.indexOf("?") + 1));
                    return false;
                }
                return true;
            }
            // Any other status counts as offline, as does any exception below, including one from
            // an empty site list.
            return false;
        } catch (Exception e) {
            LogUtils.e("" + e.getMessage());
            return false;
        }
    }

    private static void saveACPairs(String query) {
        // Earlier pairs are dropped, so the map holds only the latest page's parameters.
        SignOnWifiHandler.lstACPairMap.clear();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=");
            // Keeps only key=value pairs: "a=1&b=&c=x=y" keeps a=1, because b= splits into one
            // part and c=x=y into three.
            if (kv.length == 2) {
                SignOnWifiHandler.lstACPairMap.add(new BasicNameValuePair(kv[0], kv[1]));
            }
        }
    }

    /**
     * 当前联网方式是否为 WiFi
     */
    public static boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network or when it is connected but not Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * WiFi 开关是否打开
     */
    public static boolean isWiFiActive() {
        return wifiManager().isWifiEnabled();
    }

    /**
     * 当前 WiFi 的 SSID，不带引号
     */
    public static String getCurrentSSID() {
        WifiInfo info = wifiManager().getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null) {
            return "";
        }
        // Strips one pair of surrounding quotes, so "\"Home\"" becomes Home; an unquoted name is
        // kept as is.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * 手机 WiFi 的 MAC（WifiManager 给出的）
     */
    public static String getMacForWifi() {
        WifiInfo info = wifiManager().getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    /**
     * 手机 MAC（从网卡 wlan0 读）
     */
    public static String getMacForDevice() {
        try {
            // Reads the wlan0 interface directly; a missing interface, a null address or any
            // exception gives an empty string.
            NetworkInterface nif = NetworkInterface.getByName("wlan0");
            byte[] addr = nif == null ? null : nif.getHardwareAddress();
            if (addr == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : addr) {
                // Each byte becomes two lowercase hex digits, joined by colons with none before
                // the first.
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 手机在 WiFi 下的 IP，没有时为空串
     */
    public static String getWifiIP() {
        WifiInfo info = wifiManager().getConnectionInfo();
        int ip = info == null ? 0 : info.getIpAddress();
        // Zero means no address, so it maps to an empty string.
        if (ip == 0) {
            return "";
        }
        // The first octet is stored in the lowest byte, so octets are printed from the low byte
        // upward.
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    private static WifiManager wifiManager() {
        // Goes through getApplicationContext so that the service is tied to the application, not
        // an activity.
        return (WifiManager) ApplicationUtil.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
