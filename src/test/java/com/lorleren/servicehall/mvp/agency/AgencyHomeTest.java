/*
 * Checks the agent screens against the test backend. Setup makes ME an approved agent with an
 * address and a 200 balance, and takes SdcardLock for the test's use of /sdcard. The home test
 * launches AgencyActivity, waits for the balance and opens grid tabs found by name. The avatar
 * test acts as the camera by writing PHOTO, returns results for the capture and crop steps, and
 * compares the uploaded bytes. The business test reads the summary and follows its buttons.
 * Teardown deletes the photo, removes the directory only if setup created it, and closes the lock
 * channel.
 */
package com.lorleren.servicehall.mvp.agency;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.ixnevia.lovecloud.R;
import com.ixnevia.lovecloud.SdcardLock;
import com.lorleren.servicehall.mvp.agency.ui.AgencyActivity;
import com.lorleren.servicehall.mvp.agency.ui.AgentInfoActivity;
import com.lorleren.servicehall.mvp.agency.ui.BusinessActivity;
import com.lorleren.servicehall.mvp.agency.ui.ChildAccountMActivity;
import com.lorleren.servicehall.mvp.agency.ui.OrderManagerActivity;
import com.lorleren.servicehall.mvp.agency.ui.PaymentActivity;
import com.lorleren.servicehall.mvp.agency.ui.SelectDateRangeActivity;
import com.lorleren.servicehall.mvp.agency.ui.SetPayCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import backend.AgencyApi;

/**
 * The agent's home (info, balance, the grid of agency screens), the agent's info with a new
 * avatar, and the merchant account summary.
 */
@RunWith(RobolectricTestRunner.class)
public class AgencyHomeTest extends AgencyTestBase {

    /** 头像的拍照输出是应用写定的 /sdcard/temp.jpg，测试扮演相机往那里写图 */
    private static final File PHOTO = new File("/sdcard/temp.jpg");
    /**
     * True only when setup created the photo's parent directory, so teardown removes no directory
     * it did not make.
     */
    private boolean madeSdcard;
    /**
     * Channel from SdcardLock.take, held from setup until teardown closes it.
     */
    private FileChannel sdcard;

    @Before
    public void anApprovedAgent() throws IOException {
        // The 200 balance shows as 200.00元 on the home screen and 200.00 on the business screen.
        AgencyApi.Agent agent = agency.addAgent(ME, "张三");
        agent.address = "北京市海淀区";
        server.state.accounts.get(ME).balance = 200;
        sdcard = SdcardLock.take();
        // mkdirs returns false when the directory already exists.
        madeSdcard = PHOTO.getParentFile().mkdirs();
    }

    @After
    public void removePhoto() throws IOException {
        // Runs even if the test never wrote the photo; deleting a missing file just returns false.
        PHOTO.delete();
        if (madeSdcard) {
            PHOTO.getParentFile().delete();
        }
        if (sdcard != null) {
            sdcard.close();
        }
    }

    private AgencyActivity home() {
        // Launches the home with agentInfo(1) as the applyResult extra; the screen shows level 1级.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgencyActivity.class)
                .putExtra("applyResult", agentInfo(1));
        return launch(AgencyActivity.class, intent);
    }

    /** 宫格里点名字为 name 的一格 */
    private static Intent openTab(AgencyActivity home, String name) {
        // Only children currently laid out in the RecyclerView are searched, so a tab scrolled out
        // of view is not found. The result is the next intent the home started.
        RecyclerView grid = home.findViewById(R.id.rv_tab_item);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tab = grid.getChildAt(i);
            if (name.equals(((TextView) tab.findViewById(R.id.tv_tab_name)).getText().toString())) {
                tab.performClick();
                return next(home);
            }
        }
        throw new AssertionError("no tab " + name);
    }

    @Test
    public void homeShowsTheAgentAndOpensItsScreens() {
        // This 30 order, made before launch, is why the custom charge total reads 30.00元.
        order("HELPBUY", "13900000002", 30, 30);
        AgencyActivity home = home();
        // Server data arrives after launch, so the balance is awaited before the other labels are
        // read.
        waitFor("the balance", () -> "200.00元".equals(text(home, R.id.tv_agency_balance)));
        assertEquals(ME, text(home, R.id.tv_user_nick_name));
        assertEquals("1级", text(home, R.id.tv_agency_class));
        assertEquals("北京市海淀区", text(home, R.id.tv_agency_address));
        assertEquals("账户余额", text(home, R.id.tv_zhanghaoyu_e));
        assertEquals("30.00元", text(home, R.id.tv_custom_charge_total));

        assertEquals(BusinessActivity.class.getName(), openTab(home, "商家账户").getComponent().getClassName());
        assertEquals(ChildAccountMActivity.class.getName(), openTab(home, "子账号管理").getComponent().getClassName());
        click(home, R.id.civ_head);
        assertEquals(AgentInfoActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void agentInfoRefreshesAndUploadsANewAvatar() throws IOException {
        AgentInfoActivity info = launch(AgentInfoActivity.class);
        waitFor("the agent", () -> "张三".equals(text(info, R.id.tvTrueName)));
        assertEquals("1级", text(info, R.id.tv_agency_grave));
        assertEquals("设置支付密码", text(info, R.id.tv_set_password));

        // 下拉刷新：资料回来后转圈停下
        MaterialRefreshLayout refresh = info.findViewById(R.id.mrlLayout);
        // The spinner is taken to be the refresh layout's second child.
        View spinner = refresh.getChildAt(1);
        refresh.autoRefresh();
        // It shows at once and must hide once the agent data returns.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        waitFor("the refresh to stop", () -> spinner.getVisibility() == View.GONE);

        click(info, R.id.ll_set_password);
        assertEquals(SetPayCodeActivity.class.getName(), next(info).getComponent().getClassName());

        // 换头像：拍照、裁剪、上传
        click(info, R.id.llUserHead);
        // The avatar dialog's photograph option must accept the click and start the camera for a
        // result.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvPhotograph).performClick());
        ShadowActivity shadow = shadowOf(info);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // These bytes are written to PHOTO as the camera's output, and the upload must deliver
        // them to the server unchanged.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        try (FileOutputStream out = new FileOutputStream(PHOTO)) {
            out.write(photo);
        }
        // An OK camera result makes the screen start the crop step, and an OK crop result starts
        // the upload.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        waitForToast("上传成功");
        // The account's new head image name is the key of the uploaded bytes in the server's files
        // map.
        String head = server.state.accounts.get(ME).userheadimage;
        assertArrayEquals(photo, server.state.files.get(head));
    }

    @Test
    public void businessSummaryShowsTheBalanceAndLeadsToRechargeAndRecords() {
        BusinessActivity business = launch(BusinessActivity.class);
        waitFor("the summary", () -> "200.00".equals(text(business, R.id.tv_balance)));
        // With no orders in this test, the totals read 0.00元 and 0. The date label shows a start
        // and end joined by ~.
        assertEquals("0.00元", text(business, R.id.tv_charge_total));
        assertEquals("0", text(business, R.id.tv_charge_customer_total));
        assertTrue(text(business, R.id.tv_start_end_day_1).contains("~"));

        click(business, R.id.btn_recharge);
        assertEquals(PaymentActivity.class.getName(), next(business).getComponent().getClassName());
        click(business, R.id.tv_start_end_day_1);
        assertEquals(SelectDateRangeActivity.class.getName(), next(business).getComponent().getClassName());
        // The header's right text opens the order manager.
        business.clickHeadRightText();
        assertEquals(OrderManagerActivity.class.getName(), next(business).getComponent().getClassName());
    }
}
