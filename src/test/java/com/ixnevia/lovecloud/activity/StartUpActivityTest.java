/*
 * Drives the startup flow against the backend and network doubles of NetTestBase. Adverts and app
 * releases are seeded on the server, StartUpActivity is built, and the paused Robolectric clock is
 * stepped in 10 ms slices while background replies arrive. Started activities are popped from the
 * application's queue with next(), so each test asserts which screens open and that nothing extra
 * follows. Some state lives outside a single launch: the cached advert list and rotation index in
 * SharePreUtil, the static Constants.EVTENIX_SSID that the update reply sets and updateChecked()
 * reads, and the proxy port system property.
 */
package com.ixnevia.lovecloud.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.callback.BaseHttpCallbackNew;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.mvp.netconnect.NetFragmentNewest;
import com.lorleren.servicehall.mvp.netconnect.NetTestBase;
import com.lorleren.servicehall.mvp.registandlogin.LoginActivity;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.view.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.PortalApi;
import backend.State;

/**
 * 启动：启动广告（缓存、轮流显示、点开它的目标）、5 秒倒计时、检查更新（必须更新的新版本下载并安装），
 * 然后进主页的三个标签；未登录点“我的”去登录页；连按两次返回退出。
 */
public class StartUpActivityTest extends NetTestBase {

    @Before
    public void setUp() {
        // 倒计时圈只随时钟前进（否则一跑主线程动画就到头）
        ShadowChoreographer.setPaused(true);
        BaseHttpCallbackNew.tryConnectCount = 0;
        // Version 124 is below the 125 release that the update test publishes, so that test sees a
        // newer version. The other tests here publish no release.
        SharePreUtil.getInstance().setAppVersionCode(124);
        // The cached advert list and rotation index are cleared so each test starts as a first
        // launch.
        SharePreUtil.getInstance().setStartAdsData("");
        SharePreUtil.getInstance().setCurrentIndex(0);
        // This is the SSID the update reply is expected to hand to the app. updateChecked()
        // detects the reply by finding it in Constants.
        server.state.ssid = "venue-wifi";
        // 探测的网址没有路径（http://www.weibo.com），经替身的代理入口
        System.setProperty("http.proxyPort", String.valueOf(server.proxyPort()));
    }

    @After
    public void resetSsid() {
        // The choreographer is unpaused again so later tests get normal frames.
        ShadowChoreographer.setPaused(false);
        // Restores the default SSID, which the update reply overwrote for the whole JVM.
        Constants.EVTENIX_SSID = "lovescloud";
    }

    @Test
    public void adShownThenCountdownEndsInTheMainScreen() {
        // A single 30x10 advert of web-page type; its width of 30 is how it is recognised on
        // screen.
        advert("新用户送7天", 30, 10, "I_WEBVIEW", server.url() + "/html/YHXY");

        ActivityController<StartUpActivity> start = Robolectric.buildActivity(StartUpActivity.class).setup();
        ImageView ad = start.get().findViewById(R.id.ivStartAD);
        // A width of 30 shows that the downloaded advert bitmap has replaced the splash drawable,
        // and clickable shows that its tap handler is set.
        await(() -> shownWidth(ad) == 30 && ad.isClickable());
        // By the time the advert is showing, the update reply has already set the SSID.
        assertEquals("venue-wifi", Constants.EVTENIX_SSID);

        ad.performClick();
        Intent opened = next();
        assertEquals(PublicWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("新用户送7天", opened.getStringExtra("title"));
        assertEquals(server.url() + "/html/YHXY", opened.getStringExtra("url"));
        // Opening the advert does not end the splash screen; the countdown keeps running.
        assertFalse(start.get().isFinishing());

        // 5100 ms is just past the 5-second countdown, stepped in 10 ms slices by idleFor.
        idleFor(5100);
        assertTrue(start.get().isFinishing());
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is started exactly once, with nothing queued after it.
        assertNull(next());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("上网", text(activity, R.id.rbToNet));
        assertEquals("发现", text(activity, R.id.rb_discover));
        assertEquals("我的", text(activity, R.id.rbMore));
        assertTrue(((RadioButton) activity.findViewById(R.id.rbToNet)).isChecked());
        assertTrue(activity.mContent instanceof NetFragmentNewest);
        assertTrue(activity.mContent.isAdded() && !activity.mContent.isHidden());

        // 连按两次返回退出
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only warns with a toast; the second one, below, finishes the
        // activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cachedAdsAreShownInTurnAndATapOpensTheOneShown() {
        // Two adverts with widths 30 and 10, each opening a different screen, so the advert shown
        // can be identified by its width.
        advert("广告一", 30, 10, "ACTIVITY", MyAboutActivity.class.getName());
        advert("广告二", 10, 30, "ACTIVITY", MyBillsActivity.class.getName());

        startAndTap();                    // 第一次：缓存下列表，随机显示一张
        assertEquals(30, startAndTap());  // 之后按缓存轮流：第一张
        assertEquals(10, startAndTap());  // 最后一张也会轮到
        assertEquals(30, startAndTap());  // 再从头开始
    }

    @Test
    public void withoutAdsTheSplashStaysAndTheMainScreenFollows() {
        ActivityController<StartUpActivity> start = Robolectric.buildActivity(StartUpActivity.class).setup();
        // Waits for the update reply so the splash check runs only after the startup requests have
        // answered.
        await(StartUpActivityTest::updateChecked);
        ImageView ad = start.get().findViewById(R.id.ivStartAD);
        // With no adverts the view still shows the splash resource, and tapping it starts nothing.
        assertEquals(R.drawable.start_up_bg, shadowOf(ad.getDrawable()).getCreatedFromResId());
        ad.performClick();
        assertNull(next());
        // Nothing is cached when the server has no adverts.
        assertEquals("", SharePreUtil.getInstance().getStartAdsData());

        idleFor(5100);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertNull(next());
    }

    @Test
    public void onTheVenueWifiANewerVersionThatMustBeInstalledIsDownloadedAndInstalled() throws IOException {
        byte[] apk = "PK\3\4 lovecloud 1.2.5".getBytes("UTF-8");
        // Release 125 is published with the last flag set to true, and the dialog text asserted
        // below expects a forced update.
        server.state.publishApp(125, "1.2.5", "修复若干问题", true, apk);
        // 手机连着场地的 WiFi，还没在门户上认证：应用由检查更新带来的 SSID 认出它，认证后再下载
        joinWifi("venue-wifi");

        ActivityController<StartUpActivity> start = Robolectric.buildActivity(StartUpActivity.class).setup();
        // 服务器答得慢，倒计时先走完：不进主页，等检查更新的结果
        synchronized (server.state) {
            // The countdown is run to its end inside a block synchronized on server.state, so it
            // finishes before the update reply is handled.
            idleFor(5100);
        }
        assertNull(next());
        assertFalse(start.get().isFinishing());
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // By the time the dialog shows, the portal must report the loopback address as online, so
        // sign-in happened before the download.
        assertTrue(server.state.portal.online(PortalApi.LOOPBACK));
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("有新版本：1.2.5", text(dialog.findViewById(R.id.tvDialogTitle)));
        assertTrue(text(dialog.findViewById(R.id.tvDialogMessage)).startsWith("本次版本必须更新,否则将不能继续使用!\n修复若干问题"));
        // The middle button is hidden for this forced update.
        assertEquals(View.GONE, dialog.findViewById(R.id.tvDialogMiddleBtn).getVisibility());

        // 对话框开着时倒计时不再把人带进主页
        idleFor(6000);
        assertNull(next());
        assertFalse(start.get().isFinishing());

        dialog.findViewById(R.id.tvDialogRightBtn).performClick();
        // The download finishes off the main thread, so the test waits until an install intent is
        // queued.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points to the downloaded file, whose contents must equal the
        // published bytes.
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(install.getData().getPath())));
        assertEquals("100%", text(ShadowDialog.getLatestDialog().findViewById(R.id.download_tv)));
    }

    @Test
    public void theMainScreenOpensOnceWhicheverWayTheSplashEnds() throws InterruptedException {
        // 点了跳过，检查更新的回复随后才到
        ActivityController<StartUpActivity> start = Robolectric.buildActivity(StartUpActivity.class).setup();
        // Skip is pressed before the update reply arrives, and the main screen must still open
        // exactly once.
        start.get().findViewById(R.id.tv_skip_to_main).performClick();
        await(StartUpActivityTest::updateChecked);
        idleFor(5100);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertNull(next());
        // The first launch is destroyed so its pending work cannot start another screen during the
        // second part.
        start.pause().stop().destroy();

        // 回复过了 5 秒才到，倒计时的圈还没走完
        Constants.EVTENIX_SSID = "lovescloud";
        // The SSID was reset just above, so updateChecked waits for this launch's reply rather
        // than seeing the first launch's value.
        ActivityController<StartUpActivity> late = Robolectric.buildActivity(StartUpActivity.class).setup();
        // Sleeps 5.1 s of wall-clock time without advancing the looper clock. The reply is then
        // late by real time while the countdown ring has not moved.
        Thread.sleep(5100);
        await(StartUpActivityTest::updateChecked);
        // The late reply alone finishes the splash. The countdown that runs afterwards must not
        // open the main screen a second time.
        assertTrue(late.get().isFinishing());
        idleFor(5100);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertNull(next());
    }

    @Test
    public void signedOutTheMineAndDiscoverTabsOpenSignIn() {
        SharePreUtil.getInstance().setHasLogin(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.rbMore).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        activity.findViewById(R.id.rb_discover).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // Pending fragment transactions are run before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mContent instanceof NetFragmentNewest);
        // Tapping tabs while signed out adds no fragment; the network fragment stays the only one.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    /** 启动一次，等广告图出来，点它：打开的是显示的那张广告的界面；返回显示的图宽 */
    private int startAndTap() {
        ActivityController<StartUpActivity> start = Robolectric.buildActivity(StartUpActivity.class).setup();
        ImageView ad = start.get().findViewById(R.id.ivStartAD);
        // Also waits for the update reply, so all startup requests have answered before the tap.
        await(() -> shownWidth(ad) > 0 && ad.isClickable() && updateChecked());
        int width = shownWidth(ad);
        ad.performClick();
        // Width 30 maps to the about screen and any other width to the bills screen, matching the
        // adverts seeded in the rotation test.
        assertEquals((width == 30 ? MyAboutActivity.class : MyBillsActivity.class).getName(),
                next().getComponent().getClassName());
        start.pause().stop().destroy();
        // Drains the rest of this launch's starts so the next launch's next() sees only its own
        // intents.
        while (next() != null) {
            // 丢掉这次启动的其余跳转
        }
        return width;
    }

    private void advert(String title, int width, int height, String otype, String url) {
        State.Advert a = new State.Advert();
        a.otitle = title;
        // Image paths are numbered by list size, so the first advert gets 0.png and the second
        // 1.png.
        a.imageurl = "/upload/adv/" + server.state.adverts.size() + ".png";
        a.otype = otype;
        a.url = url;
        server.state.adverts.add(a);
        server.state.files.put(a.imageurl, png(width, height));
    }

    static byte[] png(int width, int height) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Encodes a blank RGB image of the given size; the tests only look at its width and
            // height.
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns 0 while the view shows a drawable created from a resource, as the splash is. A
     * bitmap with no positive resource id reports its pixel width.
     */
    private static int shownWidth(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable
                && shadowOf(view.getDrawable()).getCreatedFromResId() <= 0
                ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    private static Intent next() {
        // Pops from the application-wide queue, so starts from any activity are seen in order.
        // Returns null when the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * 跑主线程直到条件成立（最多 20 秒）；时钟每次前进 10 毫秒，让界面的绘制帧（它前面的消息要等它）得以进行，
     * 又比真实时间走得慢，倒计时不会先于应用按真实时间算的跳转
     */
    private static void await(BooleanSupplier done) {
        // The condition is checked before each step, so a condition that is already true returns
        // without moving the clock.
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            idleFor(10);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** 时钟分小步前进，每步都有绘制帧，消息按时间先后执行 */
    private static void idleFor(long ms) {
        // For 5100 this runs 510 steps of 10 ms. A value that is not a multiple of 10 is rounded
        // up: 5105 runs 511 steps, or 5110 ms.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** 检查更新的回复已到（它带来的 SSID 已交给应用） */
    private static boolean updateChecked() {
        // Compares with the SSID set in setUp. Tests set the constant back to "lovescloud" when
        // they need to wait for a new reply.
        return "venue-wifi".equals(Constants.EVTENIX_SSID);
    }
}
