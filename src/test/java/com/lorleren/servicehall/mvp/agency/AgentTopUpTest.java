/*
 * Robolectric tests of the agent's balance top-up on PaymentActivity and of the pay-code screen,
 * run against AgencyTestBase's server. Each test starts with ME registered as an agent and signed
 * on at the portal. It then drives the screen, answers payments through WeChatAnswer or the Alipay
 * path, and checks orders, balance and pay code in the server's state along with toasts and
 * dialogs. topUp is the shared path: type 600, wait for the 570.00 quote, choose a pay row,
 * submit, and return the single order that has a pay type.
 */
package com.lorleren.servicehall.mvp.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;
import com.ixnevia.lovecloud.wxapi.WeChatAnswer;
import com.lorleren.servicehall.mvp.agency.ui.PaymentActivity;
import com.lorleren.servicehall.mvp.agency.ui.SetPayCodeActivity;
import com.lorleren.servicehall.view.OnlySureBtnDialog;
import com.lorleren.servicehall.view.PswInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.PortalApi;
import backend.State;

/**
 * The agent tops up the balance (the discounted price is quoted as the amount is typed, then paid
 * by Alipay or WeChat) and sets or changes the pay code.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentTopUpTest extends AgencyTestBase {

    /**
     * JUnit runs this after the base class's startServer, so the server and ME already exist.
     */
    @Before
    public void anApprovedAgentOnline() {
        agency.addAgent(ME, "张三");
        server.state.portal.signOn(PortalApi.LOOPBACK, null, ME);
    }

    private State.Order topUp(PaymentActivity payment, int payRow) {
        type(payment, R.id.et_input_price, "600");
        // The server quotes 570.00 for an amount of 600; paying before the quote shows would test
        // a different price.
        waitFor("the quote", () -> "570.00".equals(text(payment, R.id.tv_should_pay)));
        click(payment, payRow);
        click(payment, R.id.btnSubmitpay);
        State.Order[] order = new State.Order[1];
        // peek records each matching order and count() == 1 requires exactly one, so order[0] is
        // that order once the wait ends.
        waitFor("the pay order", () -> server.state.orders.values().stream()
                .filter(o -> o.paytype != null).peek(o -> order[0] = o).count() == 1);
        assertEquals("BUYBALANCE", order[0].buytype);
        assertEquals(600, order[0].amount, 0);
        // Amount is what reaches the balance, paymoney is the discounted price charged.
        assertEquals(570, order[0].paymoney, 0);
        return order[0];
    }

    @Test
    public void aWeChatTopUpPaidByTheTestReachesTheBalance() {
        State.Order order = topUp(launch(PaymentActivity.class), R.id.ll_weixin_pay);
        assertEquals("WEIXIN", order.paytype);

        // 微信付款成功（只有测试能让付款成功），微信回到应用的支付结果页
        server.state.markPaid(order.ordercode);
        WeChatAnswer.pay(0);
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("购买成功", ((TextView) dialog.findViewById(R.id.tvSureMessage)).getText().toString());
        assertEquals(600, server.state.accounts.get(ME).balance, 0);
    }

    @Test
    public void anAlipayTopUpLeftUnpaidChangesNothing() {
        State.Order order = topUp(launch(PaymentActivity.class), R.id.ll_ali_pay);
        assertEquals("ALIPAY", order.paytype);
        waitForToast("订单创建成功\n调起支付宝进行充值");
        // 支付宝（替身）答未付款：不查订单状态，也没有成功框
        settle();
        // An order the payment app reports as unpaid stays WAITPAY and leaves the balance at 0.
        assertEquals("WAITPAY", order.status);
        assertEquals(0, server.state.accounts.get(ME).balance, 0);
        assertFalse(ShadowDialog.getLatestDialog() instanceof OnlySureBtnDialog);
    }

    @Test
    public void aLateQuoteForAnEarlierAmountIsDropped() {
        // 先打的 60 的报价在 600 的报价之后才回来
        BackendServer.Handler quote = server.handler("/rest/v1/agentdiscount/getByBalance");
        boolean[] quoted = new boolean[2];
        server.route("/rest/v1/agentdiscount/getByBalance", r -> {
            if ("60.0".equals(r.param("balance"))) {
                // The "60.0" request waits up to 100 × 50 ms = 5 s for the 600 request to arrive,
                // then 300 ms more, so the 60 quote is answered after the 600 one.
                for (int i = 0; i < 100 && !quoted[0]; i++) {
                    server.state.wait(50);
                }
                server.state.wait(300);
                quoted[1] = true;
            } else {
                quoted[0] = true;
            }
            return quote.handle(r);
        });
        PaymentActivity payment = launch(PaymentActivity.class);
        type(payment, R.id.et_input_price, "60");
        type(payment, R.id.et_input_price, "600");
        // quoted[1] is set just before the late reply is returned; settle() then gives the app
        // time to deliver it, and the shown price must still be the 600 quote.
        waitFor("both quotes", () -> quoted[1]);
        settle();
        assertEquals("570.00", text(payment, R.id.tv_should_pay));
    }

    @Test
    public void aSecondTopUpPollsItsOwnOrder() {
        // 第一笔：微信答已付款，订单却一直未付，查满次数后提示
        PaymentActivity payment = launch(PaymentActivity.class);
        // The first order is never marked paid, so the app's status polling runs out and shows the
        // error toast.
        topUp(payment, R.id.ll_weixin_pay);
        WeChatAnswer.pay(0);
        waitForToast("订单状态异常，请联系客服！！");

        // 第二笔：第一次查时还未到账，之后到账
        click(payment, R.id.btnSubmitpay);
        waitFor("the second pay order", () -> server.state.orders.values().stream()
                .filter(o -> o.paytype != null && "WAITPAY".equals(o.status)).count() == 2);
        BackendServer.Handler status = server.handler("/rest/v1/getorderstatusbyordercode");
        server.route("/rest/v1/getorderstatusbyordercode", r -> {
            // Each status reply is built before the order is marked paid, so the first query for
            // an order reports it unpaid and later queries report it paid.
            BackendServer.Reply reply = status.handle(r);
            server.state.markPaid(r.param("ordercode"));
            return reply;
        });
        WeChatAnswer.pay(0);
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof OnlySureBtnDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // A balance of 600 rather than 1200 shows only the second order was credited, so the app
        // polled the second order's code.
        assertEquals(600, server.state.accounts.get(ME).balance, 0);
    }

    @Test
    public void nothingBelowOneCentIsPaid() {
        PaymentActivity payment = launch(PaymentActivity.class);
        type(payment, R.id.et_input_price, "0");
        // An amount of 0 is quoted 0.00; submitting is refused with a toast and no order reaches
        // the server.
        waitFor("the quote", () -> "0.00".equals(text(payment, R.id.tv_should_pay)));
        click(payment, R.id.btnSubmitpay);
        assertEquals("请输入大于0.01的金额", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.orders.isEmpty());
    }

    private SetPayCodeActivity payCodeScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPayCodeActivity.class)
                .putExtra("agentInfo", agentInfo(1));
        return launch(SetPayCodeActivity.class, intent);
    }

    private static void enter(SetPayCodeActivity screen, int box, String code) {
        typeCode((PswInputView) screen.findViewById(box), code);
    }

    @Test
    public void theAgentSetsThenChangesThePayCode() {
        // With no pay code yet the screen is titled for setting one and hides the old-code row;
        // confirming the success dialog finishes it.
        SetPayCodeActivity set = payCodeScreen();
        assertEquals("设置支付密码", text(set, R.id.tvHeadTitle));
        assertEquals(View.GONE, set.findViewById(R.id.ll_input_1).getVisibility());
        enter(set, R.id.psw_input_2, "123456");
        enter(set, R.id.psw_input_3, "123456");
        click(set, R.id.btn_commit);
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("123456", agency.agents.get(ME).paycode);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick());
        assertTrue(set.isFinishing());

        // With a code now stored, the same screen opens in change mode with the old-code row.
        SetPayCodeActivity change = payCodeScreen();
        assertEquals("修改支付密码", text(change, R.id.tvHeadTitle));
        enter(change, R.id.psw_input_1, "000000");
        enter(change, R.id.psw_input_2, "654321");
        enter(change, R.id.psw_input_3, "654321");
        click(change, R.id.btn_commit);
        waitForToast("旧支付密码错误");
        // Only the old-code box is re-entered; the other two boxes still hold 654321.
        enter(change, R.id.psw_input_1, "123456");
        click(change, R.id.btn_commit);
        waitForToast("设置成功");
        assertEquals("654321", agency.agents.get(ME).paycode);
        assertFalse(change.isFinishing());
    }

    @Test
    public void anUnconfirmedPayCodeIsNotSent() {
        SetPayCodeActivity set = payCodeScreen();
        enter(set, R.id.psw_input_2, "111111");
        enter(set, R.id.psw_input_3, "222222");
        // The mismatch toast appears as soon as the confirm box is filled; resetting it proves the
        // toast after commit comes from the commit itself.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(set, R.id.btn_commit);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // A mismatched pair never reaches the server, so the agent's paycode stays null.
        assertNull(agency.agents.get(ME).paycode);
    }
}
