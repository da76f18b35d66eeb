/*
 * Drives one app launch end to end against a local backend started by the test. The test seeds one
 * advert whose image is a generated poster, then points the app's saved server settings and the
 * JVM http proxy at the backend. It re-runs the application's onCreate so those settings take
 * effect. The splash activity is launched with the Choreographer paused, and run advances the main
 * looper in step with wall time until the advert is clickable and later until the splash finishes.
 * The queued MainActivity intent is then used to build the main screen. show prints the visible
 * text and writes a PNG of each screen, and finally stops the backend even when an assertion
 * fails.
 */
package com.ixnevia.lovecloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevia.lovecloud.activity.MainActivity;
import com.ixnevia.lovecloud.activity.StartUpActivity;
import com.lorleren.servicehall.mvp.netconnect.ShadowDefaultHttpClient;
import com.lorleren.servicehall.tool.ApplicationUtil;
import com.lorleren.servicehall.tool.SharePreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.BackendServer;
import backend.State;

/**
 * 启动应用（README 的启动命令；surefire 只在点名时跑它）：在 127.0.0.1 上起后台替身，照关于页保存
 * “其他”服务器的方式把应用指向它（启动时由 ApplicationUtil 恢复），在 Robolectric 里从启动页
 * StartUpActivity（启动广告、5 秒倒计时、检查更新）跑到主页 MainActivity，打印屏幕上显示的文字，
 * 截图存到 target/start-splash.png 与 target/start-main.png。时钟与真实时间同步前进。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi", shadows = ShadowDefaultHttpClient.class,
        instrumentedPackages = "org.apache.http.impl.client")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            State.Advert ad = new State.Advert();
            ad.otitle = "欢迎使用爱云";
            ad.imageurl = "/upload/adv/welcome.png";
            ad.otype = "I_WEBVIEW";
            ad.url = server.url() + "/html/YHXY";
            server.state.adverts.add(ad);
            // The poster bytes are served under the advert's imageurl path, so the splash loads
            // its image from the same server.
            server.state.files.put(ad.imageurl, poster());
            // 门户探测、新闻源等外网主机经 JVM 的 http 代理到替身
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.proxyPort()));
            // Base URL, picture URL and the change flag must all be stored before onCreate runs,
            // because onCreate is what restores them into the app.
            SharePreUtil.getInstance().setBaseServerUrl(server.url());
            SharePreUtil.getInstance().setBasePicServerUrl(server.url());
            SharePreUtil.getInstance().setIsChangeUrl(true);
            ((ApplicationUtil) RuntimeEnvironment.getApplication()).onCreate();
            System.out.println("后台替身: " + server.url());

            // While paused, the Choreographer's frame callbacks run only as the looper clock is
            // advanced, so frames follow the 20 ms steps taken in run.
            ShadowChoreographer.setPaused(true);
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(RuntimeEnvironment.getApplication(), StartUpActivity.class.getName());
            // setup() takes the activity through create, start, resume and making it visible.
            ActivityController<StartUpActivity> start = Robolectric.buildActivity(StartUpActivity.class, launcher).setup();
            View adView = start.get().findViewById(R.id.ivStartAD);
            // Waits up to 3 s of real time for the advert view to become clickable, which is taken
            // as the sign that the advert is on screen.
            run(3000, adView::isClickable);
            show("启动页", start.get(), "target/start-splash.png");

            // Gives the splash 10 s to finish. If it never does, run simply times out and the
            // intent search below finds no MainActivity.
            run(10000, () -> start.get().isFinishing());
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The app may have queued several started intents; they are drained in order until one
            // targets MainActivity, and null means the queue ran out.
            while (next != null && !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) {
                throw new AssertionError("启动页没有进入主页");
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            start.pause().stop().destroy();
            // The condition never holds, so this steps the main thread for the full 3 s, letting
            // the main screen's requests come back before the screenshot.
            run(3000, () -> false);
            show("主页", main, "target/start-main.png");
        } finally {
            server.stop();
        }
    }

    /** 真实时间里跑主线程：每 20 毫秒时钟也前进 20 毫秒，直到 until 成立或超时 */
    private static void run(long ms, BooleanSupplier until) throws InterruptedException {
        // Each step sleeps 20 ms of wall time, then advances the Robolectric clock by 20 ms, so
        // background threads and app timers see time move at about the same rate. With ms = 3000
        // there are at most about 150 steps. The condition is checked before the first step, so a
        // condition that already holds returns at once without idling.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && !until.getAsBoolean()) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** 打印界面上看得见的文字（有对话框时也打印它的），并截图 */
    private static void show(String name, Activity activity, String png) throws Exception {
        System.out.println("==== " + name + "：" + activity.getClass().getSimpleName() + " ====");
        View decor = activity.getWindow().getDecorView();
        print(decor, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recently created dialog is examined, and only while it is still showing.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("---- 对话框 ----");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        int width = decor.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getResources().getDisplayMetrics().heightPixels;
        // The decor is measured and laid out at the full display size with EXACTLY specs before
        // drawing. With qualifiers w360dp-h640dp-hdpi (density 1.5), that is 540 x 960 pixels.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(png);
        // Creates target/ if it is missing; the relative path resolves against the process's
        // working directory.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("截图: " + file.getAbsolutePath());
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree. A TextView with text
     * prints that text; any other view prints its content description in brackets. Children reuse
     * the same indent, so the output is a flat list.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + "[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    /** 启动广告的图：浅色底上一行字 */
    private static byte[] poster() throws Exception {
        // 540 x 960 matches the test screen's pixel size. The image is a light background with a
        // darker band from y 380 to 580.
        BufferedImage image = new BufferedImage(540, 960, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xFFE0B2));
        g.fillRect(0, 0, 540, 960);
        g.setColor(new Color(0xE65100));
        g.fillRect(0, 380, 540, 200);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
