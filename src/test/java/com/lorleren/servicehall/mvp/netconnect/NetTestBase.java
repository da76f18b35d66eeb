/*
 * Sets up Robolectric tests for the connection and discovery screens, which need a running
 * backend, a signed-in account and a phone on WiFi. Before each test, startBackend starts a
 * BackendServer and points two things at it: the app's stored server URLs, and the JVM http proxy
 * properties. Through the proxy properties, requests to outside hosts also reach that server,
 * because ShadowDefaultHttpClient makes the Apache client honour the default ProxySelector. It
 * then creates an account with a day of time, stores a server session as the app's login and fakes
 * a connected WiFi. The helpers below switch networks, open screens and wait for results.
 * stopBackend undoes each of these steps after every test.
 */
package com.lorleren.servicehall.mvp.netconnect;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import backend.BackendServer;
import backend.State;

import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.tool.SharePreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * 上网页与发现页测试的共同准备：启动后台替身并让应用指向它（关于页的服务器设置），
 * 外网主机（门户探测、新闻源）经 JVM 的 http 代理设置到替身；登录一个有时长的账号；
 * 手机连着本方 WiFi（Robolectric 的 WifiManager / ConnectivityManager 替身）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDefaultHttpClient.class, instrumentedPackages = "org.apache.http.impl.client")
public abstract class NetTestBase {
    /**
     * The account is created on the server with these values and also saved as the app's signed-in
     * user, so both sides agree.
     */
    protected static final String USER = "13800000001";
    protected static final String PASSWORD = "abc123";

    /** 门户（经 /rest/signforApp）拒绝没有上网时长的账号时的提示 */
    protected static final String REFUSED = "您的上网时长已用完,请购买时长";

    /**
     * A new server is started for each test, so its state never carries over.
     */
    protected BackendServer server;
    protected State.Account account;
    protected Application app;
    /**
     * Every screen opened through launch is collected here, so that stopBackend can close it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() {
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start();
        SharePreUtil pre = SharePreUtil.getInstance();
        // The app's stored settings are pointed at the server, and the change flag is set. Without
        // the flag, onCreate keeps the production hosts, as ApplicationUtilTest shows.
        pre.setBaseServerUrl(server.url());
        pre.setBasePicServerUrl(server.url());
        pre.setIsChangeUrl(true);
        // onCreate is run again so that the app reads the settings just stored.
        app.onCreate();
        // Only the plain http proxy properties are set, so only http requests go through the
        // server. They are cleared again in stopBackend.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        account = server.state.addAccount(USER, PASSWORD);
        // A wifidate one State.DAY ahead gives the account time left, so the portal does not
        // answer with REFUSED.
        account.wifidate = System.currentTimeMillis() + State.DAY;
        // 已登录应用：账号、密码与这次登录的会话
        pre.setUserName(USER);
        pre.setPassword(PASSWORD);
        // The session is created on the server first, so the id the app sends with its requests is
        // one the server knows.
        pre.setSession(server.state.newSession(USER).id);
        pre.setHasLogin(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Every test starts on the WiFi named in Constants. A test that needs another network
        // calls joinWifi or noNetwork again.
        joinWifi(Constants.EVTENIX_SSID);
    }

    /** 打开一个界面；测试结束时关掉，免得后台线程晚到的结果落到下一个测试 */
    protected <T extends Activity> T launch(Class<T> type) {
        // setup runs the screen through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void stopBackend() {
        // Each opened screen is paused, stopped and destroyed, so no screen from this test is left
        // running.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
        // Stored preferences are cleared, and the static Constants hosts are reset, because
        // onCreate wrote the server URL into them and static fields outlive the test.
        SharePreUtil.getInstance().clear();
        Constants.NEW_HOST_URL = Constants.NEW_HOST_URL_VALUE;
        Constants.PICTURE_HOST_URL = Constants.PICTURE_HOST_URL_VALUE;
    }

    protected WifiManager wifi() {
        return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    /** 手机连上某个 WiFi */
    protected void joinWifi(String ssid) {
        // Uses a fixed MAC for tests that do not care which adapter is connected.
        joinWifi(ssid, "02:1a:11:f0:00:01");
    }

    /** 手机（WiFi 网卡为 mac）连上某个 WiFi */
    protected void joinWifi(String ssid, String mac) {
        wifi().setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setMacAddress(mac);
        try {
            // The address is a literal, so no lookup happens. The checked exception is turned into
            // a test failure.
            shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.100"));
        } catch (UnknownHostException e) {
            throw new AssertionError(e);
        }
        shadowOf(wifi()).setConnectionInfo(info);
        // The same connected WiFi info is set both for the WiFi type and as the active network, so
        // either way of asking sees WiFi.
        NetworkInfo net = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, net);
        shadowOf(cm).setActiveNetworkInfo(net);
    }

    /** 断网：WiFi 关、没有移动网络 */
    protected void noNetwork() {
        wifi().setWifiEnabled(false);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, off);
        // With no mobile info and no active network, any connectivity check sees the phone
        // offline.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** 走主线程的消息与时钟，直到条件成立（请求在后台线程，回调回到主线程） */
    protected void waitFor(BooleanSupplier done) {
        // The deadline is 20 seconds of real time, not Robolectric's clock.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass moves the main-looper clock on by 100 ms and runs whatever becomes due.
            // The 20 ms real sleep lets background requests progress, so ten passes advance the
            // test clock by about one second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
