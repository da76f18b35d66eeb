/*
 * Tests the first tab of the main screen, the WiFi sign-on page, against the portal and WiFi
 * backends from NetTestBase. open launches the main activity; most tests then wait for the status
 * text to read the venue WiFi name followed by the connected text. The shared helper click taps a
 * view and idles the main looper, and client reads the portal session for the loopback address.
 * The cases cover the phone-state permission, a slow lock release in the check thread, binding a
 * phone that sits next to the AP, the notice, service and purchase entries, portal refusal and
 * retry, one-key repair, another WiFi, signed-out users and WiFi switched off.
 */
package com.lorleren.servicehall.mvp.netconnect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import backend.PortalApi;
import backend.State;

import com.ixnevia.lovecloud.R;
import com.ixnevia.lovecloud.activity.BuyPkgActivity;
import com.ixnevia.lovecloud.activity.MainActivity;
import com.ixnevia.lovecloud.activity.MyTimeActivity;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.mvp.registandlogin.LoginActivity;
import com.lorleren.servicehall.tool.SharePreUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 上网页（主界面的第一个标签）：在本方 WiFi 上认证，与 AP 相邻的手机绑定 AP；系统公告、联系客服、购买时长与充值入口；一键修复；
 * 以及门户拒绝、不在本方 WiFi、未登录、WiFi 关着。
 */
public class NetFragmentNewestTest extends NetTestBase {

    /**
     * Set by open, and read by the status and click helpers.
     */
    private MainActivity main;

    private MainActivity open() {
        main = launch(MainActivity.class);
        return main;
    }

    private String status() {
        return ((TextView) main.findViewById(R.id.tv_wifi_status)).getText().toString();
    }

    private void waitForStatus(String text) {
        try {
            waitFor(() -> status().equals(text));
        } catch (AssertionError e) {
            // Rethrows with the last status and toast, which show where sign-on stopped.
            throw new AssertionError("status stayed " + status() + ", toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** 点一下，并让 ButterKnife 的防连点复位 */
    private void click(int id) {
        main.findViewById(id).performClick();
        // Idling after each tap also runs whatever the tap posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PortalApi.Client client() {
        // Null until the portal holds a session for the loopback address, which the negative tests
        // rely on.
        return server.state.portal.clients.get(PortalApi.LOOPBACK);
    }

    @Test
    public void signsOnAtTheVenueWifi() {
        // 读电话状态的权限还没给：上网页向系统申请，拒绝后提示
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        open();
        waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        // The denial is fed back by hand; the page toasts and carries on signing on.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝权限，可能会影响正常使用，请前往APP应用设置中打开此权限", ShadowToast.getTextOfLatestToast());
        waitForStatus(Constants.EVTENIX_SSID + "\n连接成功");
        assertTrue(server.state.portal.online(PortalApi.LOOPBACK));
        assertEquals(USER, client().username);
        // MAC 与 AP 不相邻：不绑定
        assertTrue(server.state.wifi.bindings.isEmpty());
    }

    @Test
    public void signsOnWhenTheCheckThreadIsSlowToLetGoOfItsLock() throws Exception {
        // 检测线程交出结果后被调度走、晚半秒才放锁；后台先不回话，等换好锁
        synchronized (server.state) {
            open();
            // The fragment's private lock is swapped by reflection while the backend is held, so
            // the check cannot finish before the swap.
            Field lock = NetFragmentNewest.class.getDeclaredField("lock");
            lock.setAccessible(true);
            // Each unlock sleeps 500 ms before releasing, so the lock is held on after the result
            // has been handed over.
            lock.set(main.mContent, new ReentrantLock() {
                @Override
                public void unlock() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    super.unlock();
                }
            });
        }
        // 结果引出的再次检测和一键上网照常进行
        waitForStatus(Constants.EVTENIX_SSID + "\n连接成功");
        assertTrue(server.state.portal.online(PortalApi.LOOPBACK));
    }

    @Test
    public void phoneNextToTheAccessPointIsBoundToItThenSignsOn() {
        String ap = server.state.portal.apmac;
        // 手机的 MAC 比门户跳转里的 AP MAC 大 1
        joinWifi(Constants.EVTENIX_SSID, "c8:3a:35:00:10:21");
        open();
        waitForStatus(Constants.EVTENIX_SSID + "\n连接成功");
        // The binding maps the phone's MAC to the AP, and the AP's MAC is also saved in
        // preferences.
        assertEquals(ap, server.state.wifi.bindings.get("c8:3a:35:00:10:21"));
        assertEquals(ap, SharePreUtil.getInstance().getAPMac());
    }

    @Test
    public void noticeServiceDialogAndTheBuyAndRechargeEntries() {
        State.Advert notice = new State.Advert();
        // An advert of this class is what the page shows as its notice dialog.
        notice.oclass = "GONGGAOTUISONG";
        notice.otitle = "系统公告";
        notice.content = "今晚十点维护网络";
        server.state.adverts.add(notice);
        open();
        waitForStatus(Constants.EVTENIX_SSID + "\n连接成功");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("系统公告", ((TextView) shown.findViewById(R.id.tv_dlg_notice_title)).getText().toString());
        assertEquals("今晚十点维护网络", ((TextView) shown.findViewById(R.id.tv_dlg_notice_content)).getText().toString());
        shown.findViewById(R.id.iv_dlg_close).performClick();
        // The close icon dismisses the notice.
        assertFalse(shown.isShowing());

        click(R.id.tv_lianXiKuFu);
        // The service dialog's phone option opens the dialer with the support number, not a direct
        // call.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_phone_kefu).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.evtenix_kefu_number), dial.getDataString());

        click(R.id.tv_gouWiFi);
        // The buy entry starts its screen asynchronously, so it is waited for; the recharge entry
        // starts at once.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(BuyPkgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(R.id.tv_ChongHuafei);
        assertEquals(MyTimeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void portalRefusesThenTapSignsOn() {
        account.wifidate = 0;
        open();
        waitFor(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the status invites a tap to retry, and no portal session exists.
        assertEquals("认证失败\n点我重试", status());
        assertFalse(server.state.portal.online(PortalApi.LOOPBACK));

        // Extending the expiry by a day lets the retry tap succeed.
        account.wifidate = System.currentTimeMillis() + State.DAY;
        click(R.id.ll_start_wifi);
        waitForStatus(Constants.EVTENIX_SSID + "\n连接成功");
        assertTrue(server.state.portal.online(PortalApi.LOOPBACK));
    }

    @Test
    public void repairSignsOffAndOnAgain() {
        open();
        waitFor(() -> status().endsWith("连接成功"));
        // The session start time; repair must sign off and on again, so the new session starts
        // later.
        long first = client().since;

        click(R.id.btn_one_key_repair);
        assertEquals("正在修复", status());
        waitFor(() -> client().since > first && status().endsWith("连接成功"));
        assertTrue(server.state.portal.online(PortalApi.LOOPBACK));
        // Repair leaves WiFi switched on.
        assertTrue(wifi().isWifiEnabled());
    }

    @Test
    public void otherWifiIsNotSignedOn() {
        joinWifi("CoffeeShop");
        open();
        waitForStatus(Constants.EVTENIX_SSID + "\n未连接");
        click(R.id.btn_one_key_repair);
        // On another network repair only asks to join the venue WiFi, and no portal session is
        // opened.
        assertEquals("请先连接" + Constants.EVTENIX_SSID, ShadowToast.getTextOfLatestToast());
        assertNull(client());
    }

    @Test
    public void notSignedInAsksToSignIn() {
        SharePreUtil.getInstance().setHasLogin(false);
        open();
        // Signed out, the page offers a sign-in instead of signing on, and tapping it opens the
        // login screen.
        assertEquals("登陆上网", status());
        click(R.id.ll_start_wifi);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(client());
    }

    /**
     * Builds the system broadcast that reports a WiFi state change.
     */
    private static Intent wifiState(int state) {
        return new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state);
    }

    @Test
    public void wifiOffTapTurnsItOnAndTheVenueWifiSignsOn() {
        noNetwork();
        // 系统保留的 WiFi 状态广播：注册时先收到一次
        app.sendStickyBroadcast(wifiState(WifiManager.WIFI_STATE_DISABLED));
        open();
        assertEquals("开启WiFi", status());
        click(R.id.ll_start_wifi);
        // Tapping while WiFi is off switches it on.
        assertTrue(wifi().isWifiEnabled());

        // WiFi 打开并连上本方 WiFi
        joinWifi(Constants.EVTENIX_SSID);
        // Once on the venue WiFi, the enabled broadcast triggers sign-on.
        app.sendBroadcast(wifiState(WifiManager.WIFI_STATE_ENABLED));
        waitForStatus(Constants.EVTENIX_SSID + "\n连接成功");
        assertTrue(server.state.portal.online(PortalApi.LOOPBACK));
    }
}
