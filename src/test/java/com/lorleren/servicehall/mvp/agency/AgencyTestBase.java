/*
 * Shared Robolectric base for the agency screen tests. Before each test it starts a BackendServer,
 * adds the account ME, stores the server's URL as the app's base and picture URLs, calls the
 * application's onCreate again, marks ME as logged in and sends HTTP through the server's proxy
 * port. After each test it clears the proxy properties and stops the server. Subclasses drive
 * screens with launch, click, tap and type, then wait with waitFor and its helpers, which pump the
 * main looper because replies come back from background threads. order and agentInfo seed or read
 * the server's agency data directly.
 */
package com.lorleren.servicehall.mvp.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.agency.entity.ApplyResult;
import com.lorleren.servicehall.tool.ApplicationUtil;
import com.lorleren.servicehall.tool.HttpUtils;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.view.PswInputView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.AgencyApi;
import backend.BackendServer;
import backend.State;

/**
 * Starts the backend stand-in, points the app at it as the About screen does (restored at start)
 * and signs in one account, 13800000001, by its stored name and password.
 */
public abstract class AgencyTestBase {

    /**
     * Account every test runs as; startServer adds it to the server with password "secret" and
     * stores the same pair in preferences.
     */
    protected static final String ME = "13800000001";
    protected BackendServer server;
    protected AgencyApi agency;

    @Before
    public void startServer() {
        server = BackendServer.start();
        server.state.addAccount(ME, "secret");
        agency = server.state.agency;
        // The URLs and the change flag are stored before onCreate is called again on the next
        // line, so onCreate runs with them already in place.
        SharePreUtil prefs = SharePreUtil.getInstance();
        prefs.setBaseServerUrl(server.url());
        prefs.setBasePicServerUrl(server.url());
        prefs.setIsChangeUrl(true);
        ((ApplicationUtil) RuntimeEnvironment.getApplication()).onCreate();
        // Stored name, password and login flag make screens start as if ME had already signed in.
        prefs.setUserName(ME);
        prefs.setPassword("secret");
        prefs.setSession("");
        prefs.setHasLogin(true);
        // 请求的结果回到最近一个界面的主线程：还没打开界面时先有一个
        new HttpUtils(Robolectric.buildActivity(Activity.class).setup().get());
        // 上网探测的外网地址经代理到替身的门户
        System.setProperty("http.proxyHost", "127.0.0.1");
        // These are JVM-wide system properties, so stopServer must clear them or later tests would
        // still route through this server's port.
        System.setProperty("http.proxyPort", "" + server.proxyPort());
    }

    @After
    public void stopServer() {
        // Cleared before stopping so no connection made after this test is sent to a proxy port
        // that is closing.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /**
     * setup() runs the activity through create, start and resume, so the returned activity is
     * visible and laid out.
     */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        // Explicit intent naming the class itself, for screens that need no extras.
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** 跑界面线程的消息，直到条件成立（请求在后台线程，结果回到界面线程） */
    protected static void waitFor(String what, BooleanSupplier done) {
        // Ten-second real-time budget: each pass runs 20 ms of main-looper time, checks the
        // condition, then sleeps 20 ms of real time so background request threads can progress.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            // Checked only after the condition, so a condition that becomes true on the last pass
            // still passes; the message carries the latest toast to show what the app reported
            // instead.
            assertTrue("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")",
                    System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** 等后台线程的回复都回到界面线程 */
    protected static void settle() {
        // Waits 500 ms of wall time while pumping the looper; because 500 ms is under waitFor's 10
        // s limit, settle never fails.
        long until = System.currentTimeMillis() + 500;
        waitFor("a moment", () -> System.currentTimeMillis() > until);
    }

    protected static void waitForToast(String text) {
        // Compares only the most recent toast, so a matching toast that was followed by another
        // one is missed.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick returns true only when a click listener ran, so the assert catches a view
        // with no handler; idle() then runs whatever the click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 在控件所在的屏幕位置点一下（按下、抬起）：由窗口决定谁接到，被盖住或在屏幕外的点不着 */
    protected static void tap(Activity activity, int id) {
        // Runs pending main-thread work first so location and size reflect the laid-out view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view in window coordinates; e.g. a 200×80 view at (20, 500) is tapped at
        // (120, 540).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Dispatched to the decor view, so the window's own hit-testing picks the receiver; a
        // covered or off-screen view does not get the tap. UP follows DOWN 50 ms later at the same
        // point.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 一笔已完成的订单：余额充值（支付宝）或给 friend 代充的套餐 */
    protected void order(String buytype, String friend, double amount, double paymoney) {
        State.Order o = new State.Order();
        // Order codes come from the server's counter, so seeded orders never collide with ones the
        // app creates.
        o.ordercode = server.state.nextOrderCode();
        o.buytype = buytype;
        // Only balance top-ups get a pay type; other purchases keep paytype null, which lets tests
        // find app-created orders by a non-null paytype.
        o.paytype = "BUYBALANCE".equals(buytype) ? "ALIPAY" : null;
        o.username = ME;
        o.friend_username = friend;
        o.amount = amount;
        o.paymoney = paymoney;
        // Discount is the paid share of the amount, e.g. 570 / 600 = 0.95; an amount of 0 gives
        // Infinity or NaN.
        o.discount = paymoney / amount;
        // String plus double, e.g. "BUYBALANCE" and 600 give "BUYBALANCE600.0".
        o.description = buytype + amount;
        o.status = "SUCCESS";
        server.state.orders.put(o.ordercode, o);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** 应用向替身取当前账号的代理商资料（getByUsername），如各代理商界面所做 */
    protected static ApplyResult agentInfo(int expectedResult) {
        // One-element array so the anonymous callback can hand its reply to the polling lambda;
        // only onRequestSuccess sets it, so with no success reply waitFor fails at its deadline.
        SimpleJsonData[] reply = new SimpleJsonData[1];
        new AgencyModel().getAgencyByUserName(new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                reply[0] = result;
            }
        });
        waitFor("the agent's state", () -> reply[0] != null);
        // The result code identifies the agent's state, and the data payload is parsed with
        // fastjson into ApplyResult.
        assertEquals(expectedResult, reply[0].getResult());
        return JSON.parseObject(reply[0].getData(), ApplyResult.class);
    }

    /** 在 6 格支付密码框里先删去已输的，再按数字键 */
    protected static void typeCode(PswInputView view, String code) {
        // Six deletes clear up to six digits already in the box, so re-entering a code replaces it
        // rather than appending.
        for (int i = 0; i < 6; i++) {
            view.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
        for (char c : code.toCharArray()) {
            // Digit to key code by offset, e.g. '7' gives KEYCODE_0 + 7, which is KEYCODE_7; code
            // must hold only digits.
            int key = KeyEvent.KEYCODE_0 + (c - '0');
            view.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 这个界面打开过的下一个界面 */
    protected static Intent next(Activity activity) {
        // Each call removes the intent it returns from the activity's started queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** 这个界面打开过的、type 类的下一个界面（跳过别的）；没有则 null */
    protected static Intent started(Activity activity, Class<?> type) {
        Intent intent;
        // Drains the queue until a match, so intents skipped on the way, including ones without a
        // component, are no longer available to next().
        while ((intent = next(activity)) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
