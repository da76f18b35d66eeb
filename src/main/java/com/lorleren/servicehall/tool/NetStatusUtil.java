/*
 * Reports whether the mobile or Wi-Fi network is connected, using the context from
 * ApplicationUtil.getContext().
 */
package com.lorleren.servicehall.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStatusUtil {
    public static boolean checkNetworkInfo() {
        ConnectivityManager conMan = (ConnectivityManager) ApplicationUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        
        NetworkInfo mobNetInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A missing NetworkInfo counts as disconnected. The result is true when either one is
        // connected, and other network types are not checked.
        boolean flag = !((mobNetInfo == null || mobNetInfo.isConnected() == false) && (wifiNetInfo == null || wifiNetInfo.isConnected() == false));
        return flag;
    }
}
