/*
 * Tests the package purchase flow, with its own local backend for each test. setUp creates two
 * accounts, points the app's saved server settings and the JVM http proxy at that backend, marks
 * this machine as signed on at the portal, and resets the click timer. Two Robolectric shadows
 * replace outside pieces: RecordingToast keeps every toast text in order, and PayingAlipay answers
 * payV2 as unpaid, or first marks the order paid on the backend when paid is set. open, choose and
 * click drive the screen, while await and settle step the main looper until results from
 * background requests have been posted. Assertions then read the backend's account and order state
 * directly.
 */
package com.ixnevia.lovecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixnevia.lovecloud.R;
import com.ixnevia.lovecloud.wxapi.WeChatAnswer;
import com.lorleren.servicehall.eneity.PackageInfo;
import com.lorleren.servicehall.tool.ApplicationUtil;
import com.lorleren.servicehall.tool.CommonUtils;
import com.lorleren.servicehall.tool.SharePreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.State;

/**
 * Buying time: a package for oneself paid with gold and balance, a package for a friend, and the
 * branches the purchase rests on (balance short, nothing chosen, days out of range, an outside
 * payment that is left unpaid or is paid).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BuyPkgActivityTest.RecordingToast.class, BuyPkgActivityTest.PayingAlipay.class})
public class BuyPkgActivityTest {

    private static final String ME = "13800000001";
    private static final String FRIEND = "13800000002";

    /** 记下每次显示的提示（应用复用同一个 Toast，只看最后一条会漏掉前面的） */
    @Implements(android.widget.Toast.class)
    public static class RecordingToast extends ShadowToast {
        /**
         * The list is static because Robolectric creates shadow instances itself; setUp clears it,
         * so texts never carry over between tests.
         */
        static final List<String> TEXTS = new ArrayList<>();

        @Implementation
        protected void show() {
            // super.show() runs first so that getTextOfLatestToast returns this toast's text.
            super.show();
            TEXTS.add(ShadowToast.getTextOfLatestToast());
        }
    }

    /** 支付宝：测试设 paid 时，付款人在支付宝里付清（替身服务器记为已付），否则照替身答未付 */
    @Implements(PayTask.class)
    public static class PayingAlipay {
        /**
         * Both fields are static so the test can reach the shadow instance that Robolectric
         * creates; setUp resets them before every test.
         */
        static BackendServer server;
        static boolean paid;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            Map<String, String> result = new HashMap<>();
            if (!paid) {
                result.put("resultStatus", "6001");
                return result;
            }
            // The order code starts 13 characters after the start of "out_trade_no=" (the length
            // of that marker) and ends at the first '&' in the string. This works only when that
            // '&' comes after the code; for example, "out_trade_no=A1&x=y" gives "A1".
            String code = orderInfo.substring(orderInfo.indexOf("out_trade_no=") + 13, orderInfo.indexOf('&'));
            // Holds the state's monitor while marking the order paid, since the server handles
            // requests against the same state on its own threads.
            synchronized (server.state) {
                server.state.markPaid(code);
            }
            result.put("resultStatus", "9000");
            return result;
        }
    }

    private BackendServer server;
    private State.Account me;
    private State.Account friend;
    private long start;

    @Before
    public void setUp() {
        server = BackendServer.start();
        me = server.state.addAccount(ME, "secret");
        // A balance of 20 and 300 points is enough for the gold-and-balance purchase; other tests
        // override these values.
        me.balance = 20;
        me.points = 300;
        friend = server.state.addAccount(FRIEND, "secret2");
        // Taken before any purchase; assertDays measures the time granted from this instant.
        start = System.currentTimeMillis();
        PayingAlipay.server = server;
        PayingAlipay.paid = false;
        RecordingToast.TEXTS.clear();
        // 应用自己的服务器设置（关于页所存），启动时恢复
        SharePreUtil.getInstance().setBaseServerUrl(server.url());
        SharePreUtil.getInstance().setBasePicServerUrl(server.url());
        // These settings must be saved before onCreate re-reads them.
        SharePreUtil.getInstance().setIsChangeUrl(true);
        ((ApplicationUtil) RuntimeEnvironment.getApplication()).onCreate();
        SharePreUtil.getInstance().setUserName(ME);
        SharePreUtil.getInstance().setPassword("secret");
        // 外网探测经代理到替身的门户，本机已认证上网
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.proxyPort()));
        // Signs this machine's address on at the portal as ME, so the app's online check passes.
        server.state.portal.signOn("127.0.0.1", null, ME);
        // Zeroing lastClickTime keeps a click time left over from an earlier test from affecting
        // this test's first click.
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
    }

    @After
    public void tearDown() {
        // Clears the proxy so later tests in the same JVM do not send requests to a stopped
        // server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void buyForMyselfWithGoldAndBalance() {
        Activity a = open(new Intent());
        assertEquals(ME, text(a, R.id.et_buy_time_phone));
        assertEquals("20.0元", text(a, R.id.tv_my_balance));

        choose(a, "7天上网套餐");
        click(a, R.id.ll_balance_pay);
        click(a, R.id.llGoldCharge);
        // The 7-day package costs 8.00, and gold plus balance together cover all of it.
        assertEquals("价格：8.00元 抵扣：8.00元 待付：0.00元", text(a, R.id.tv_wifi_need_pay));
        click(a, R.id.btnSubmitpay);

        awaitSuccessDialog();
        // All 300 points and 5.00 of the balance are spent (20 to 15), so the points covered the
        // remaining 3.00 of the 8.00 price.
        assertEquals(0, me.points);
        assertEquals(15.0, me.balance, 0.001);
        assertDays(7, me.wifidate);
    }

    @Test
    public void buyForAFriendPickedFromTheHelpHistory() {
        State.Help h = new State.Help();
        h.username = ME;
        h.friend_username = FRIEND;
        server.state.helps.add(h);
        Activity own = open(new Intent());
        // The header's right text leads to the screen for buying time for a friend.
        click(own, R.id.tvHeadRightText);
        Activity help = Robolectric.buildActivity(HelpChargeActivity.class,
                shadowOf(own).getNextStartedActivity()).setup().get();
        ListView history = help.findViewById(R.id.lvHelpChargeList);
        await(() -> history.getAdapter().getCount() == 1);
        // Without a layout pass the list has no child views, and getChildAt(0) would give nothing
        // to click.
        layout(help);
        history.performItemClick(history.getChildAt(0), 0, 0);
        click(help, R.id.btnNext);

        Intent next = shadowOf(help).getNextStartedActivity();
        // The help screen finishes as it hands over to the purchase screen.
        assertTrue(help.isFinishing());
        Activity a = open(next);
        assertEquals(FRIEND, text(a, R.id.et_buy_time_phone));
        choose(a, "7天上网套餐");
        click(a, R.id.ll_balance_pay);
        click(a, R.id.btnSubmitpay);

        awaitSuccessDialog();
        assertDays(7, friend.wifidate);
        assertEquals(0, me.wifidate);
        // The friend gets the days but my balance pays: 20 - 8 = 12 with no gold chosen. My own
        // time stays 0, and the help history gains a second record.
        assertEquals(12.0, me.balance, 0.001);
        assertEquals(2, server.state.helps.size());
    }

    @Test
    public void anUnknownFriendAccountIsSentBackToBeTypedAgain() {
        Activity help = Robolectric.buildActivity(HelpChargeActivity.class).setup().get();
        ((EditText) help.findViewById(R.id.etHelpUserName)).setText("13800000009");
        ((EditText) help.findViewById(R.id.etHelpUserNameSure)).setText("13800000008");
        click(help, R.id.btnNext);
        // Two different entries are refused with a toast, and no next screen is started.
        assertEquals("两次输入的账号不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) help.findViewById(R.id.etHelpUserNameSure)).setText("13800000009");
        click(help, R.id.btnNext);

        Activity a = open(shadowOf(help).getNextStartedActivity());
        // The backend has no account 13800000009, so the purchase screen sends the user straight
        // back to HelpChargeActivity.
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(HelpChargeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("充值账号不存在,请重新输入充值账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmScreenBuysForTheAccountItShows() {
        Intent in = new Intent().putExtra("help", true).putExtra("userName", FRIEND);
        // The help and userName extras alone decide which account the confirm screen shows and
        // passes on.
        Activity info = Robolectric.buildActivity(HelpChargeInfoActivity.class, in).setup().get();
        assertEquals(FRIEND, text(info, R.id.tv_helpcharge_info_username));
        click(info, R.id.btn_helpcharge_info);

        Activity a = open(shadowOf(info).getNextStartedActivity());
        assertEquals(FRIEND, text(a, R.id.et_buy_time_phone));
        assertEquals("帮他人充值", text(a, R.id.tvHeadTitle));
    }

    @Test
    public void notEnoughBalanceGoesOnToAnOutsidePaymentThatStaysUnpaid() {
        // 余额不够：提示后转微信支付剩下的 6 元；设备上没有微信，订单一直待支付
        submitSevenDays(2, R.id.ll_balance_pay, "订单创建成功\n调起微信进行充值");
        assertTrue(RecordingToast.TEXTS.contains("您的余额不足，请选择其他支付方式！"));
        State.Order o = onlyOrder();
        assertEquals("WAITPAY", o.status);
        assertEquals("WEIXIN", o.paytype);
        // The balance of 2.00 is left untouched while the order is unpaid, and WeChat is asked for
        // the other 8 - 2 = 6.00.
        assertEquals(6.0, o.paymoney, 0.001);
        assertEquals(2.0, me.balance, 0.001);
        assertEquals(0, me.wifidate);
        assertFalse(successShown());
    }

    @Test
    public void weChatAnswersThroughItsEntryScreenAndOnlyAPaidOrderCompletes() {
        submitSevenDays(0, R.id.ll_weixin_pay, "订单创建成功\n调起微信进行充值");

        // 微信答付款出错；再答成功，但替身上的订单没付：查过几次后提示异常
        WeChatAnswer.pay(-1);
        // await keeps idling the main looper so the answer's toast gets posted and recorded.
        await(() -> RecordingToast.TEXTS.contains("-1::wechaterrorcode"));
        WeChatAnswer.pay(0);
        // The order is still WAITPAY on the backend, so the success answer only leads to repeated
        // status checks and this toast.
        await(() -> RecordingToast.TEXTS.contains("订单状态异常，请联系客服！！"));
        assertEquals("WAITPAY", onlyOrder().status);
        assertFalse(successShown());

        // 订单在替身上付清（只有测试能做到）后微信答成功：购买成功
        server.state.markPaid(onlyOrder().ordercode);
        WeChatAnswer.pay(0);
        awaitSuccessDialog();
        assertDays(7, me.wifidate);
    }

    @Test
    public void alipayLeftUnpaidChangesNothingAndPaidCompletesThePurchase() {
        Activity a = submitSevenDays(0, R.id.ll_ali_pay, "订单创建成功\n调起支付宝进行充值");
        // settle lets the status check that follows the unpaid answer finish before the order is
        // read.
        settle();
        State.Order o = onlyOrder();
        assertEquals("ALIPAY", o.paytype);
        assertEquals("WAITPAY", o.status);
        assertEquals(0, me.wifidate);
        assertFalse(successShown());

        // 再买一次，这次在支付宝里付清：应用查到订单已付，显示购买成功
        PayingAlipay.paid = true;
        // A second submit from the same screen; this time payV2 marks the order paid before
        // answering.
        click(a, R.id.btnSubmitpay);
        awaitSuccessDialog();
        assertDays(7, me.wifidate);
    }

    @Test
    public void buyingWithoutAChosenPackageIsRefused() {
        // Only the 7-day package is left and the free-choice package is switched off, so
        // submitting without choosing anything must be refused before any order is created.
        server.state.packages.removeIf(p -> !p.oname.equals("7天上网套餐"));
        server.state.settings.put("freestylepackage", "false");
        Activity a = open(new Intent());
        click(a, R.id.btnSubmitpay);

        assertEquals("请选购买的套餐", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.orders.isEmpty());
    }

    @Test
    public void withoutUserInfoTheScreenStaysAndBuyingIsRefused() {
        // 用户信息请求答失败，手机上也没存过用户信息
        server.route("/rest/v1/getappuserinfo", r -> BackendServer.Reply.fail(0, "系统繁忙"));
        // Clears the stored balance so that no cached value fills the field.
        SharePreUtil.getInstance().setBalance("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyPkgActivity.class);
        // Built directly rather than through open, because open waits for a balance text that
        // never arrives here.
        Activity a = Robolectric.buildActivity(BuyPkgActivity.class, intent).setup().get();
        choose(a, "7天上网套餐");
        settle();
        assertEquals("", text(a, R.id.tv_my_balance));

        click(a, R.id.btnSubmitpay);
        settle();
        assertEquals("登录信息为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.orders.isEmpty());
    }

    @Test
    public void freeChoiceDaysStayBetween3And15() {
        Activity a = open(new Intent());
        choose(a, "随心套餐3天");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_pkg_custom).getVisibility());
        EditText days = a.findViewById(R.id.et_pkg_input_day);

        // 20 is clamped to 15 with a toast; the plus button then refuses to go past 15.
        days.setText("20");
        assertEquals("15", days.getText().toString());
        assertTrue(RecordingToast.TEXTS.contains("最大选择15天"));
        click(a, R.id.iv_pkg_plus);
        assertEquals("最多选择15天", ShadowToast.getTextOfLatestToast());
        // 15 days cost 22.50, which is 1.50 a day.
        await(() -> text(a, R.id.tv_wifi_need_pay).startsWith("价格：22.50元"));

        // 2 is raised to the minimum of 3.
        days.setText("2");
        assertEquals("3", days.getText().toString());
        assertTrue(RecordingToast.TEXTS.contains("最少选择3天"));

        // 空着提交：按 3-15 天拒绝，天数回到 3
        days.setText("");
        click(a, R.id.btnSubmitpay);
        assertEquals("随心套餐暂时只支持充值3-15天时长", ShadowToast.getTextOfLatestToast());
        assertEquals("3", days.getText().toString());
        assertTrue(server.state.orders.isEmpty());
    }

    @Test
    public void anAccountThatNeverJoinedTheWifiGetsNoPackages() {
        // An account that never joined is redirected at once; open still returns, because its wait
        // also accepts a started activity.
        me.connected = false;
        Activity a = open(new Intent());

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HaveNoPackageActivity.class.getName(), next.getComponent().getClassName());
        Activity none = Robolectric.buildActivity(HaveNoPackageActivity.class, next).setup().get();
        assertEquals("购买套餐", text(none, R.id.tvHeadTitle));
    }

    // ---------------------------------------------------------------------------------------

    /** 打开购买界面，等套餐格子（含随心套餐）与用户余额都到了 */
    private Activity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), BuyPkgActivity.class);
        Activity a = Robolectric.buildActivity(BuyPkgActivity.class, intent).setup().get();
        // The wait ends when the balance text fills in or when the screen has started another
        // activity; settle then lets the package list arrive as well.
        await(() -> !text(a, R.id.tv_my_balance).isEmpty() || shadowOf(a).peekNextStartedActivity() != null);
        settle();
        layout(a);
        return a;
    }

    /** 余额为 balance、没有金币：选 7 天套餐，点 payRow 付款，连点两下提交，等到提示 created */
    private Activity submitSevenDays(double balance, int payRow, String created) {
        // Set before open, so the user info the screen fetches reflects these values.
        me.balance = balance;
        me.points = 0;
        Activity a = open(new Intent());
        choose(a, "7天上网套餐");
        click(a, payRow);
        click(a, R.id.btnSubmitpay);
        // 紧跟着的第二下不再下一单
        a.findViewById(R.id.btnSubmitpay).performClick();
        // The wait is on the toast text recorded for the created order, not on the latest toast,
        // since later toasts may replace it.
        await(() -> RecordingToast.TEXTS.contains(created));
        return a;
    }

    private void choose(Activity a, String oname) {
        GridView grid = a.findViewById(R.id.gvNetTimeList);
        // The adapter is null or incomplete until the package reply arrives, and position returns
        // -1 until then.
        await(() -> position(grid, oname) >= 0);
        layout(a);
        int pos = position(grid, oname);
        // layout runs first so that getChildAt(pos) returns a real child view for the click.
        grid.performItemClick(grid.getChildAt(pos), pos, pos);
    }

    private static int position(GridView grid, String oname) {
        // The null check sits in the loop condition, so a missing adapter gives -1 instead of
        // throwing.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if (oname.equals(((PackageInfo) grid.getAdapter().getItem(i)).getOname())) {
                return i;
            }
        }
        return -1;
    }

    private void click(Activity a, int id) {
        // Moving the Robolectric clock a second before each click keeps clicks made through this
        // helper apart. The bare performClick in submitSevenDays skips this step, and that is how
        // it tests a too-quick second press.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
        // Runs the main-thread messages the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        // A fixed 1080 x 1920 pass, independent of the configured qualifiers, just so list and
        // grid children exist.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    private State.Order onlyOrder() {
        // Exactly one order must exist, so an extra order from the double click fails here.
        assertEquals(1, server.state.orders.size());
        return server.state.orders.values().iterator().next();
    }

    private static boolean successShown() {
        // Checks every dialog shown, not only the latest; it matches one that is still showing
        // with the success message.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(R.id.tvSureMessage);
            if (d.isShowing() && message != null && "购买成功".equals(message.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private void awaitSuccessDialog() {
        await(BuyPkgActivityTest::successShown);
    }

    private void assertDays(int days, long wifidate) {
        // For 7 days, the time gained must be at least 7 * DAY and less than that plus 60 s, which
        // allows for the time the test itself takes.
        long gained = wifidate - start;
        assertTrue("gained " + gained, gained >= days * State.DAY && gained < days * State.DAY + 60000);
    }

    /** 跑主线程消息直到条件成立（请求在后台线程，结果回到主线程） */
    private static void await(BooleanSupplier done) {
        // The limit is 10 s of wall time, and the failure message lists every toast seen so far.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertFalse("timed out " + RecordingToast.TEXTS, System.currentTimeMillis() > deadline);
            // idle runs the messages already posted, and the short sleep gives background request
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    /** 再等一会，让跟着来的请求也答完 */
    private static void settle() {
        // Waits unconditionally, about 300 ms of real time, idling the looper after each 30 ms
        // sleep.
        for (int i = 0; i < 10; i++) {
            sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }
}
