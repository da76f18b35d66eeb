/*
 * Shared setup for the user-center screen tests. Each test gets a fresh backend double with one
 * account. The app's server and picture URLs are written to the preferences, and the application's
 * onCreate is run again so they take effect. Signed-in credentials are then stored. After each
 * test the server stops and the static host constants go back to their default values, so later
 * tests do not inherit the test server's address.
 */
package com.ixnevia.lovecloud.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorleren.servicehall.callback.BaseHttpCallbackNew;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.tool.ApplicationUtil;
import com.lorleren.servicehall.tool.SharePreUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.State;

/**
 * 用户中心各界面的测试：启动后台替身，用关于页保存服务器的方式把应用指向它（启动时恢复），
 * 并存下一个已登录的账号（会话由请求层自动登录取得）。
 */
public abstract class ScreenTestBase {

    protected static final String USER = "13800000001";

    protected BackendServer server;
    protected State.Account account;

    @Before
    public void startServer() {
        server = BackendServer.start();
        // The password registered here matches the one stored below, so the request layer's
        // automatic login can get a session.
        account = server.state.addAccount(USER, "secret");
        // SharePreUtil 是单例，设置会留到下一个测试
        SharePreUtil.getInstance().clear();
        // These preferences must be written before onCreate is run again, because the class relies
        // on startup to restore the saved server address.
        SharePreUtil.getInstance().setBaseServerUrl(server.url());
        SharePreUtil.getInstance().setBasePicServerUrl(server.url());
        SharePreUtil.getInstance().setIsChangeUrl(true);
        ((ApplicationUtil) RuntimeEnvironment.getApplication()).onCreate();
        // The static counter is reset so connection attempts from an earlier test do not carry
        // over.
        BaseHttpCallbackNew.tryConnectCount = 0;
        SharePreUtil.getInstance().setUserName(USER);
        SharePreUtil.getInstance().setPassword("secret");
        SharePreUtil.getInstance().setHasLogin(true);
    }

    @After
    public void stopServer() {
        server.stop();
        Constants.NEW_HOST_URL = Constants.NEW_HOST_URL_VALUE;
        Constants.PICTURE_HOST_URL = Constants.PICTURE_HOST_URL_VALUE;
    }

    /** 跑主线程消息，直到条件成立（最多 20 秒） */
    protected static void waitFor(BooleanSupplier done) {
        // Each pass runs pending main-looper work and then checks the condition. It sleeps 20 ms
        // between passes so that background replies can arrive within the 20-second wall-clock
        // limit.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and polling continues until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out");
    }
}
