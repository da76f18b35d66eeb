/*
 * Tests the about screen against the backend held in the inherited server field. The tests cover
 * the version label's prefix for each chosen server, the upgrade offer and download when the
 * server publishes a higher version code, the hidden server chooser, and the custom host dialog.
 * open builds the activity and waits for the shared progress HUD to hide, so assertions run after
 * the version check has answered. enterOtherHost long-presses the "other" button, fills the host
 * dialog and confirms it. The tests change the static Constants host fields and the saved
 * preferences, and the assertions read those values directly.
 */
package com.ixnevia.lovecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.tool.ApplicationUtil;
import com.lorleren.servicehall.tool.SharePreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * 关于我们：版本号带上当前服务器的字母；服务器有更高的版本时可以下载（签名不符的包不安装）；
 * 连点图标十次出现服务器选择，长按“其他”填写主机，应用随即并在下次启动时用它；
 * 空白的主机不改设置，连不上的主机只让检查更新失败。
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest extends ScreenTestBase {

    private static String text(MyAboutActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static MyAboutActivity open() {
        MyAboutActivity a = Robolectric.buildActivity(MyAboutActivity.class).setup().get();
        // mProgressHUD is a static field on BaseActivityNew shared by all screens; waiting for it
        // to hide marks the end of the screen's startup request.
        waitFor(() -> !BaseActivityNew.mProgressHUD.isShowing());
        return a;
    }

    private static void enterOtherHost(MyAboutActivity a, String host) {
        a.findViewById(R.id.rbQita).performLongClick();
        // The long press must open the host dialog before this line runs, so the latest dialog is
        // the one to fill in.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDialogMessage)).setText(host);
        dialog.findViewById(R.id.tvDialogRightBtn).performClick();
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() {
        // Publishes version code 125 with a 64 KiB payload; the screen compares it with its own
        // version, labelled 1.2.4, and enables the upgrade row.
        server.state.publishApp(125, "1.2.5", "修复已知问题", false, new byte[64 * 1024]);
        MyAboutActivity a = open();

        // Q is the prefix for the "other" server; the chooser test below shows V for the
        // production server and T for the test server.
        assertEquals("Q1.2.4", text(a, R.id.tv_current_version));
        assertTrue(a.findViewById(R.id.about_ll_upgrade).isEnabled());
        assertEquals("有新版本", text(a, R.id.tv_newest_version));

        a.findViewById(R.id.about_ll_upgrade).performClick();
        // The reference to the progress view is taken once, and the wait polls its text as the
        // download thread updates it.
        TextView progress = ShadowDialog.getLatestDialog().findViewById(R.id.download_tv);
        waitFor(() -> progress.getText().toString().equals("100%"));
        // 下载的包签名与本应用不符：下载线程随后删掉它，不打开安装
        File apk = new File(Environment.getExternalStorageDirectory(), "downloads/app-125.apk");
        waitFor(() -> !apk.exists());
        // No activity started means no install screen was opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void sameVersionKeepsUpgradeDisabled() {
        // An equal version code, 124 against the app's 1.2.4, does not count as newer, so the row
        // stays disabled.
        server.state.publishApp(124, "1.2.4", "", false, new byte[16]);
        MyAboutActivity a = open();
        assertFalse(a.findViewById(R.id.about_ll_upgrade).isEnabled());
    }

    @Test
    public void hiddenServerChoicePointsTheAppAtAHost() {
        MyAboutActivity a = open();
        View group = a.findViewById(R.id.rgFuwiqi);
        assertEquals(View.GONE, group.getVisibility());
        for (int i = 0; i < 10; i++) {
            a.findViewById(R.id.ivAboutLogo).performClick();
        }
        assertEquals(View.VISIBLE, group.getVisibility());

        a.findViewById(R.id.rbQita).performClick();
        // Before any host has been entered, choosing "other" is refused with a toast asking for a
        // long press first.
        assertEquals("先长按编辑", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.rbZhengshi).performClick();
        // Choosing production resets the static host to its default value and clears the saved
        // change flag.
        assertEquals(Constants.NEW_HOST_URL_VALUE, Constants.NEW_HOST_URL);
        assertFalse(SharePreUtil.getInstance().getIsChangeUrl());
        assertEquals("V1.2.4", text(a, R.id.tv_current_version));
        a.findViewById(R.id.rbCeshi).performClick();
        assertEquals(Constants.NEW_HOST_URL_TEST, Constants.NEW_HOST_URL);
        assertEquals("T1.2.4", text(a, R.id.tv_current_version));

        enterOtherHost(a, "127.0.0.1:" + server.port());
        assertEquals(server.url(), Constants.NEW_HOST_URL);
        assertEquals(server.url(), Constants.PICTURE_HOST_URL);
        assertTrue(((RadioButton) a.findViewById(R.id.rbQita)).isChecked());
        assertEquals("Q1.2.4", text(a, R.id.tv_current_version));
        // 下次长按时填好上次的主机；点“其他”不再要求先长按
        a.findViewById(R.id.rbQita).performLongClick();
        assertEquals(server.url(), ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etDialogMessage)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        ShadowToast.reset();
        a.findViewById(R.id.rbQita).performClick();
        assertNull(ShadowToast.getLatestToast());

        // 重新启动后仍指向这台主机
        Constants.NEW_HOST_URL = Constants.NEW_HOST_URL_VALUE;
        ((ApplicationUtil) RuntimeEnvironment.getApplication()).onCreate();
        // Resetting the static host and re-running onCreate mimics a restart; the saved other host
        // is restored from preferences.
        assertEquals(server.url(), Constants.NEW_HOST_URL);
    }

    @Test
    public void blankOrUnreachableHost() {
        MyAboutActivity a = open();
        // An empty entry is ignored: the current host stays server.url() and no other host is
        // saved.
        enterOtherHost(a, "");
        assertEquals(server.url(), Constants.NEW_HOST_URL);
        assertEquals("", SharePreUtil.getInstance().getOtherHostUrl());

        server.state.publishApp(125, "1.2.5", "", false, new byte[16]);
        // Nothing answers the check at this host, so even with 1.2.5 published on the backend, a
        // newly opened screen keeps the upgrade row disabled while still showing the Q label.
        enterOtherHost(a, "127.0.0.1:1");
        assertEquals("http://127.0.0.1:1", Constants.NEW_HOST_URL);
        MyAboutActivity again = open();
        assertEquals("Q1.2.4", text(again, R.id.tv_current_version));
        assertFalse(again.findViewById(R.id.about_ll_upgrade).isEnabled());
    }
}
