/*
 * Checks the my-time screen against the test backend server. onOwnWifi gives the account future
 * net and TV expiry times, registers AP with the server, saves it as the AP the portal page
 * recorded, and reports a connected Wi-Fi network. Each test then picks the phone's Wi-Fi MAC with
 * phoneMac before building MyTimeActivity. The screen's binding request and its replies finish
 * after setup returns, so the tests poll with waitFor on the server's bindings map, a label or a
 * toast before they assert.
 */
package com.ixnevia.lovecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.tool.SharePreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import backend.State;

/**
 * 我的时长：上网与电视的剩余天数；手机在本方 WiFi 上、MAC 比上网页记下的 AP 的大 1 到 3 而尚未绑定时，
 * 绑定到这个 AP；“购买时长”打开购买页。绑在免费 AP 上显示不限；MAC 不相邻时不绑定。
 */
@RunWith(RobolectricTestRunner.class)
public class TimeTest extends ScreenTestBase {

    /**
     * The phone MACs used below differ from this one only in the last byte, 0x20: 0x21 and 0x22
     * are 1 and 2 above it, and 0x40 is 32 above.
     */
    private static final String AP = "c8:3a:35:00:10:20";

    @Before
    public void onOwnWifi() {
        long now = System.currentTimeMillis();
        // Four and a half days ahead, shown as 5天. TV time is ten and a half days, shown as 11天.
        // The half day keeps both values clear of a day boundary while the test runs.
        account.wifidate = now + 4 * State.DAY + State.DAY / 2;
        account.tvdate = now + 10 * State.DAY + State.DAY / 2;
        // Registers AP as a NORMAL access point. The free-AP test overwrites the same key with
        // FREE.
        server.state.wifi.aps.put(AP, "NORMAL");
        // 上网页从门户跳转里记下的 AP
        SharePreUtil.getInstance().setAPMac(AP);
        // Both the Wi-Fi entry and the active network are set, so a check through
        // getNetworkInfo(TYPE_WIFI) or getActiveNetworkInfo sees a connected Wi-Fi.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, net);
        shadowOf(cm).setActiveNetworkInfo(net);
    }

    /**
     * Reports the phone as joined to Constants.EVTENIX_SSID with the given MAC. Call it before
     * building the activity so the Wi-Fi state is in place when the screen starts.
     */
    private static void phoneMac(String mac) {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(Constants.EVTENIX_SSID);
        shadowOf(info).setMacAddress(mac);
        shadowOf(wm).setConnectionInfo(info);
    }

    /**
     * Reads a view's text by id. A missing id gives a NullPointerException, and a view that is not
     * a TextView gives a ClassCastException.
     */
    private static String text(MyTimeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void remainingTimeAndThePhoneBoundToTheAccessPoint() {
        phoneMac("c8:3a:35:00:10:22");
        MyTimeActivity a = Robolectric.buildActivity(MyTimeActivity.class).setup().get();
        // 0x22 is two above the AP's 0x20, so it is in range. The binding arrives from a
        // background request, so this polls until the server records the phone's MAC.
        waitFor(() -> server.state.wifi.bindings.containsKey("c8:3a:35:00:10:22"));
        assertEquals(AP, server.state.wifi.bindings.get("c8:3a:35:00:10:22"));
        assertEquals("账户类型：付费用户", text(a, R.id.tvAccountType1));
        assertEquals("5天", text(a, R.id.tvNetTime));
        assertEquals("11天", text(a, R.id.tvTVTime));

        // Robolectric records the started intent instead of launching BuyPkgActivity, and
        // getNextStartedActivity reads it back.
        a.findViewById(R.id.tv_gouWiFi).performClick();
        assertEquals(BuyPkgActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boundToAFreeAccessPointShowsUnlimited() {
        phoneMac("c8:3a:35:00:10:21");
        // With the phone already bound to a FREE AP and a FREE TV type, both time labels must read
        // 不限 and the account type 免费用户. The expiry dates from setup are still in the future.
        server.state.wifi.aps.put(AP, "FREE");
        server.state.wifi.bindings.put("c8:3a:35:00:10:21", AP);
        account.tvtype = "FREE";
        MyTimeActivity a = Robolectric.buildActivity(MyTimeActivity.class).setup().get();
        // Waiting on the net-time label makes sure the server's answer has arrived before the
        // other labels are checked.
        waitFor(() -> text(a, R.id.tvNetTime).equals("不限"));
        assertEquals("账户类型：免费用户", text(a, R.id.tvAccountType1));
        assertEquals("不限", text(a, R.id.tvTVTime));
    }

    @Test
    public void farMacIsNotBound() {
        // 0x40 is 32 above the AP's 0x20, outside the 1 to 3 range, so the screen must toast 未绑定
        // and make no binding.
        phoneMac("c8:3a:35:00:10:40");
        Robolectric.buildActivity(MyTimeActivity.class).setup();
        waitFor(() -> "未绑定".equals(ShadowToast.getTextOfLatestToast()));
        // Waits for the shared progress HUD to close, so the request is over before asserting that
        // nothing was bound.
        waitFor(() -> !BaseActivityNew.mProgressHUD.isShowing());
        assertNull(server.state.wifi.bindings.get("c8:3a:35:00:10:40"));
    }
}
