/*
 * Checks how the request layer recovers from a session the server no longer knows. Each test
 * creates a fresh backend with one account, points Constants.NEW_HOST_URL at it, and stores the
 * user name with the session EXPIRED. It then calls UserBusiness.getUserInfo with a recorder.
 * awaitReply runs main-thread messages until a callback lands and then briefly watches for a
 * second one. The correct stored password must end in one success with a new session. A wrong one
 * must end in a single 901 reply with the old session left in place.
 */
package com.lorleren.servicehall.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.eneity.UserInfo;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.HttpUtils;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.SharePreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The request layer's re-login: a protected call whose stored session the server no longer knows
 * signs in again with the stored account, retries and succeeds; with a wrong stored password the
 * caller gets the server's 901 reply once.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpCallbackNewTest {

    /**
     * Each test gets a new server, so no accounts or sessions carry over between tests.
     */
    private BackendServer server;
    /**
     * Replies are appended by the recorder on the main looper and read by the test after
     * awaitReply returns.
     */
    private final List<SimpleJsonData> successes = new ArrayList<>();
    private final List<SimpleJsonData> failures = new ArrayList<>();

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.state.addAccount("13800000001", "secret");
        Constants.NEW_HOST_URL = server.url();
        // 同基类界面：结果发到这个界面的主线程
        new HttpUtils(Robolectric.buildActivity(Activity.class).setup().get());
        // The counter is static and outlives a test, so it is zeroed here.
        BaseHttpCallbackNew.tryConnectCount = 0;
        SharePreUtil.getInstance().setUserName("13800000001");
        // The server never issued EXPIRED, so the first protected call is refused and the
        // sign-in-again path runs.
        SharePreUtil.getInstance().setSession("EXPIRED");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void expiredSessionSignsInAgainAndRetries() {
        SharePreUtil.getInstance().setPassword("secret");

        UserBusiness.getUserInfo(recorder());
        awaitReply();

        assertEquals(1, successes.size());
        assertTrue(failures.isEmpty());
        assertEquals(1, successes.get(0).getResult());
        assertEquals("13800000001", JSON.parseObject(successes.get(0).getData(), UserInfo.class).getUsername());
        // The stored session afterwards comes from the silent sign-in, and the server maps it to
        // the same user.
        String session = SharePreUtil.getInstance().getSession();
        assertNotEquals("EXPIRED", session);
        assertEquals("13800000001", server.state.sessions.get(session).username);
    }

    @Test
    public void wrongStoredPasswordEndsInTheSessionFailure() {
        SharePreUtil.getInstance().setPassword("wrong");

        UserBusiness.getUserInfo(recorder());
        awaitReply();

        // The 901 reply comes through onRequestSuccess, not onRequestFailed, and exactly once. The
        // stored session stays EXPIRED.
        assertEquals(1, successes.size());
        assertTrue(failures.isEmpty());
        assertEquals(901, successes.get(0).getResult());
        assertEquals("请重新登录", successes.get(0).getMessage());
        assertEquals("EXPIRED", SharePreUtil.getInstance().getSession());
        assertNull(server.state.sessions.get("EXPIRED"));
    }

    private OnRequestComplete recorder() {
        return new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                // Delivery must be on the main thread; an assertion failure here would surface
                // while the looper idles.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                successes.add(result);
            }

            @Override
            public void onRequestFailed(SimpleJsonData resultDate) {
                failures.add(resultDate);
            }
        };
    }

    /** 跑主线程消息，直到有回调，再多等一会确认没有第二次回调 */
    private void awaitReply() {
        // Caps the wait at ten seconds. Each round runs queued main-thread messages, then sleeps
        // 20 ms so the background request can progress.
        long deadline = System.currentTimeMillis() + 10000;
        while (successes.isEmpty() && failures.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        // After the first reply, another 300 ms plus one idle gives a duplicate callback time to
        // arrive, so the size checks catch a double reply.
        sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than dropping it.
            Thread.currentThread().interrupt();
        }
    }
}
