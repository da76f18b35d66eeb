/*
 * Covers the agent's customer recharge: creating a customer account and buying it the 30-day
 * package from the agent's balance once the pay code is entered. Every test has ME as an agent
 * with pay code 123456 and a balance of 100. recharge opens the agent home first, then the
 * recharge screen, and waits until both show the balance and the package price. pay taps pay,
 * checks the pay-code dialog and types a code into it. The failure tests show where a purchase
 * stops: no account entered, wrong code, no pay code set, balance not loaded, too little balance,
 * or a child account's quota used up.
 */
package com.lorleren.servicehall.mvp.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.mvp.agency.entity.ApplyResult;
import com.lorleren.servicehall.mvp.agency.ui.AgencyActivity;
import com.lorleren.servicehall.mvp.agency.ui.CustomCreateRecordActivity;
import com.lorleren.servicehall.mvp.agency.ui.CustomRechargeActivity;
import com.lorleren.servicehall.mvp.agency.ui.SetPayCodeActivity;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.view.OnlySureBtnDialog;
import com.lorleren.servicehall.view.PswInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AgencyApi;
import backend.BackendServer;
import backend.State;

/**
 * The agent creates a customer account and buys it a package from the agent's balance with the
 * pay code; the created accounts are listed. Wrong pay code, no pay code, too little balance and a
 * child account's quota stop the purchase.
 */
@RunWith(RobolectricTestRunner.class)
// 一台普通手机的屏幕：套餐表格里放得下推荐的 30 天套餐
@Config(qualifiers = "w360dp-h640dp")
public class CustomerTest extends AgencyTestBase {

    /**
     * ME's agent record on the backend; tests change it, for example its pay code, before
     * launching any screen.
     */
    private AgencyApi.Agent me;

    @Before
    public void anApprovedAgentWithAPayCode() {
        me = agency.addAgent(ME, "张三");
        me.paycode = "123456";
        // A balance of 100 shows on screen as "100.00元", which is the string most tests pass to
        // recharge.
        server.state.accounts.get(ME).balance = 100;
    }

    /** 从代理商首页进客户充值（首页存下代理商资料），等余额和套餐出来 */
    private CustomRechargeActivity recharge(String balance) {
        AgencyActivity home = launch(AgencyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AgencyActivity.class).putExtra("applyResult", agentInfo(1)));
        // The recharge screen is launched only once the home shows the balance, so the agent
        // information the home saves is already there.
        waitFor("the home", () -> text(home, R.id.tv_agency_balance).equals(balance + "元"));
        CustomRechargeActivity recharge = launch(CustomRechargeActivity.class);
        // Both conditions are needed: the balance and the recommended package load separately, and
        // the price of "￥30.00元" marks the package as ready.
        waitFor("the balance and packages", () -> text(recharge, R.id.tv_agency_balance).equals(balance + "元")
                && "￥30.00元".equals(text(recharge, R.id.tv_pay_price)));
        return recharge;
    }

    /**
     * Taps pay and waits for the dialog with the code input; the "go set a pay code" dialog has no
     * such input, so it does not satisfy this wait.
     */
    private static void pay(CustomRechargeActivity recharge, String code) {
        click(recharge, R.id.tv_btn_do_pay);
        waitFor("the pay code dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.psw_input_view) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("套餐:30天上网套餐", ((TextView) dialog.findViewById(R.id.tv_package_day)).getText().toString());
        typeCode((PswInputView) dialog.findViewById(R.id.psw_input_view), code);
        // The dialog must already be closed right after the code is typed, with no wait in
        // between.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void createACustomerAndBuyItAPackage() {
        CustomRechargeActivity recharge = recharge("100.00");
        // An agent sees its account balance here; a child account sees its remaining quota
        // instead, as the last test checks.
        assertEquals("账户余额", text(recharge, R.id.tv_zhanghaoyu_e));
        click(recharge, R.id.tv_btn_create_account);
        // The create button fills in a newly generated account asynchronously, so the test waits
        // for the field to be non-empty.
        waitFor("the new account", () -> !text(recharge, R.id.et_account).isEmpty());
        String customer = text(recharge, R.id.et_account);
        assertEquals(server.state.accounts.get(customer).password, text(recharge, R.id.et_password));

        pay(recharge, "123456");
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof OnlySureBtnDialog);
        // The 30-yuan package is taken from the agent's balance: 100 - 30 = 70.
        assertEquals(70, server.state.accounts.get(ME).balance, 0);
        State.Account account = server.state.accounts.get(customer);
        assertEquals("30天上网套餐", account.packagename);
        // A 30-day package must push the expiry past now plus 29 days; one day of margin allows
        // for time passing during the test.
        assertTrue(account.wifidate > System.currentTimeMillis() + 29 * State.DAY);

        CustomCreateRecordActivity records = launch(CustomCreateRecordActivity.class);
        RecyclerView rows = records.findViewById(R.id.rcv_records);
        waitFor("the created account", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("总计: 1个", text(records, R.id.tv_create_total));
        // Lays out the list so the row exists as a child view.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        View row = rows.getChildAt(0);
        assertEquals(customer, text(row, R.id.tv_create_account));
        // Tapping a created-account row copies that account number to the system clipboard.
        row.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(customer, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        records.clickHeadRightText();
        // The header's right text leads back to the recharge screen.
        assertEquals(CustomRechargeActivity.class.getName(), next(records).getComponent().getClassName());
    }

    @Test
    public void aWrongPayCodeBuysNothing() {
        // The target account exists, so the only thing that can stop this purchase is the wrong
        // pay code.
        server.state.addAccount("13900000002", "x");
        CustomRechargeActivity recharge = recharge("100.00");
        click(recharge, R.id.tv_btn_do_pay);
        // With no account entered, pay is refused at once with a toast and no dialog opens.
        assertEquals("请输入充值账号", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.et_account, "13900000002");
        pay(recharge, "000000");
        waitForToast("支付密码错误");
        // The refused code leaves the agent's balance at 100.
        assertEquals(100, server.state.accounts.get(ME).balance, 0);
    }

    @Test
    public void withoutAPayCodeTheAgentIsSentToSetOne() {
        // With no pay code, pay opens a dialog that sends the agent to set one, not the code
        // input.
        me.paycode = null;
        CustomRechargeActivity recharge = recharge("100.00");
        type(recharge, R.id.et_account, ME);
        click(recharge, R.id.tv_btn_do_pay);
        waitFor("the go-to-set dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.psw_input_view) == null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit) != null);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick());
        Intent set = started(recharge, SetPayCodeActivity.class);
        // The set-pay-code screen receives the agent information with an empty pay code.
        assertEquals("", ((ApplyResult) set.getSerializableExtra("agentInfo")).getPaycode());
    }

    @Test
    public void withoutTheBalanceNothingIsPaid() {
        AgencyActivity home = launch(AgencyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AgencyActivity.class).putExtra("applyResult", agentInfo(1)));
        // The home loads the balance normally before the failing route is installed, so only the
        // recharge screen's own balance request fails.
        waitFor("the home", () -> text(home, R.id.tv_agency_balance).equals("100.00元"));
        // 客户充值页取余额失败
        server.route("/rest/v1/agent/getByUsername", r -> BackendServer.Reply.raw(500, "text/plain", new byte[0]));
        CustomRechargeActivity recharge = launch(CustomRechargeActivity.class);
        waitFor("the packages", () -> "￥30.00元".equals(text(recharge, R.id.tv_pay_price)));
        // Settling first lets the failed balance request run its course before pay is tapped.
        settle();
        type(recharge, R.id.et_account, ME);
        click(recharge, R.id.tv_btn_do_pay);
        assertEquals("正在获取余额，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Nothing is charged when the balance could not be read.
        assertEquals(100, server.state.accounts.get(ME).balance, 0);
    }

    @Test
    public void tooLittleBalanceStopsBeforeThePayCode() {
        // 10 is less than the 30-yuan package, so pay is refused before any pay-code dialog opens.
        server.state.accounts.get(ME).balance = 10;
        CustomRechargeActivity recharge = recharge("10.00");
        type(recharge, R.id.et_account, ME);
        click(recharge, R.id.tv_btn_do_pay);
        assertEquals("余额不足，请充值余额后再购买", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChildAccountBuysWithinItsQuota() {
        // 以子账号 13900000002 登录：额度 50，已代充 40，剩 10
        String child = "13900000002";
        server.state.addAccount(child, "child");
        AgencyApi.Agent c = agency.addAgent(child, null);
        c.agent_account = ME;
        c.child_account = child;
        c.quota = 50;
        // The quota the child has left is 50 - 40 = 10, shown as "10.0" on both the home and
        // recharge screens.
        c.current_recharge = 40;
        c.paycode = "654321";
        // The app is signed in as the child, so the screens load the child's agent record rather
        // than ME's.
        SharePreUtil.getInstance().setUserName(child);
        SharePreUtil.getInstance().setPassword("child");
        CustomRechargeActivity recharge = recharge("10.0");
        assertEquals("剩余额度", text(recharge, R.id.tv_zhanghaoyu_e));
        type(recharge, R.id.et_account, ME);
        click(recharge, R.id.tv_btn_do_pay);
        // The remaining quota of 10 is below the 30-yuan package, so the child gets the same
        // not-enough-balance toast.
        assertEquals("余额不足，请充值余额后再购买", ShadowToast.getTextOfLatestToast());
    }
}
