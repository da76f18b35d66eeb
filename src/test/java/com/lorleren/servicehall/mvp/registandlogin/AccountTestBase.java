package com.lorleren.servicehall.mvp.registandlogin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorleren.servicehall.callback.BaseHttpCallbackNew;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.tool.ApplicationUtil;
import com.lorleren.servicehall.tool.CommonUtils;
import com.lorleren.servicehall.tool.SharePreUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The account screens' tests: the backend stand-in, the app pointed at it through its own server
 * setting (restored at start), and helpers to click and wait for replies.
 */
public abstract class AccountTestBase {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        SharePreUtil.getInstance().setBaseServerUrl(server.url());
        SharePreUtil.getInstance().setBasePicServerUrl(server.url());
        SharePreUtil.getInstance().setIsChangeUrl(true);
        ((ApplicationUtil) RuntimeEnvironment.getApplication()).onCreate();
        BaseHttpCallbackNew.tryConnectCount = 0;
        // the double-tap guard is static and the test clock starts over in each test
        Field last = CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @After
    public void stopServer() {
        server.stop();
        Constants.NEW_HOST_URL = Constants.NEW_HOST_URL_VALUE;
        Constants.PICTURE_HOST_URL = Constants.PICTURE_HOST_URL_VALUE;
    }

    protected static void type(View v, String text) {
        ((TextView) v).setText(text);
    }

    /** a tap a second after the last one, so the double-tap guard lets it through */
    protected static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** runs the main thread until the condition holds (a reply from the stand-in has been shown) */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no reply in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** clicks and waits for the toast that tells the result */
    protected static String clickForToast(View v) {
        ShadowToast.reset();
        click(v);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
