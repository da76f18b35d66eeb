/*
 * Checks the agent's order manager and search screens against two finished orders set up before
 * each test: one balance top-up for ME and one package bought for CUSTOMER. The order manager
 * starts on all records, can be narrowed to customer recharges from the header's filter popup, and
 * then to a date range picked on a calendar screen started for a result. Search is a separate
 * screen reached from the header icon and fires on the keyboard's search action. rows waits for a
 * given adapter count and lays the list out so rows can be read. A user with no agent record gets
 * a toast and no list.
 */
package com.lorleren.servicehall.mvp.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.mvp.agency.ui.OrderManagerActivity;
import com.lorleren.servicehall.mvp.agency.ui.SeachRecodeActivity;
import com.lorleren.servicehall.mvp.agency.ui.SelectDateRangeActivity;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


/**
 * The agent's recharge records: all of them, one kind from the filter popup, a picked date range,
 * and a search by the customer's account.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AgencyTestBase {

    /**
     * The customer that ME buys a package for; it also serves as the search term.
     */
    private static final String CUSTOMER = "13900000002";

    /**
     * Waits until the orders list has exactly count items, then lays it out, since RecyclerView
     * makes child views only during layout.
     */
    private static RecyclerView rows(OrderManagerActivity activity, int count) {
        RecyclerView rows = activity.findViewById(R.id.rcv_orders);
        waitFor(count + " orders", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        return rows;
    }

    /** 已完成的订单：一笔余额充值（支付宝，95 折），一笔给客户代充的套餐 */
    @Before
    public void anAgentWithTwoOrders() {
        server.state.addAccount(CUSTOMER, "x");
        agency.addAgent(ME, "张三");
        // The top-up is 600 paid as 570, so the row shows 570 / 600 = 0.95 as "9.5折".
        order("BUYBALANCE", ME, 600, 570);
        order("HELPBUY", CUSTOMER, 30, 30);
    }

    @Test
    public void recordsByKindAndByDate() {
        OrderManagerActivity orders = launch(OrderManagerActivity.class);
        assertEquals("平台充值记录", text(orders, R.id.tvHeadTitle));
        // The balance top-up is the second of the two rows; the grand total adds the two order
        // amounts, 600 + 30 = 630.
        View balanceRow = rows(orders, 2).getChildAt(1);
        assertEquals("总计: ￥630.00", text(orders, R.id.tv_recharge_total));
        assertEquals("支付宝", text(balanceRow, R.id.tv_pay_mode));
        assertEquals("9.5折", text(balanceRow, R.id.tv_discount));
        assertEquals("￥570.00", text(balanceRow, R.id.tv_pay_price));

        // 标题栏右边：筛选与搜索图标并排，点在筛选上
        assertEquals(View.VISIBLE, orders.findViewById(R.id.ivHeadRightImage).getVisibility());
        assertEquals("筛选", text(orders, R.id.tvHeadRightText));
        // The filter text and the search icon sit side by side, so the test taps the text itself.
        tap(orders, R.id.tvHeadRightText);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Choosing customer recharges changes the title and reloads the list down to the one
        // package order.
        assertTrue(popup.findViewById(R.id.tv_custom_charge).performClick());
        assertEquals("客户充值记录", text(orders, R.id.tvHeadTitle));
        View helpRow = rows(orders, 1).getChildAt(0);
        assertEquals(CUSTOMER, text(helpRow, R.id.tv_recharge_account));
        // A customer recharge row hides its pay-mode section, unlike the top-up row.
        assertEquals(View.GONE, helpRow.findViewById(R.id.ll_pay_mode).getVisibility());

        // 选一段没有订单的日子：前 5 天到前 3 天
        click(orders, R.id.iv_enter_choice);
        ShadowActivity shadow = shadowOf(orders);
        // The date picker is started for a result, and this intent is kept so the result can be
        // sent back to the same request.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        SelectDateRangeActivity range = launch(SelectDateRangeActivity.class, pick);
        CalendarPickerView calendar = range.findViewById(R.id.calendar_view);
        long day = 24L * 3600 * 1000;
        Date from = new Date(System.currentTimeMillis() - 5 * day);
        Date to = new Date(System.currentTimeMillis() - 3 * day);
        // The first selectDate sets the start of the range, the second its end.
        calendar.selectDate(from);
        calendar.selectDate(to);
        click(range, R.id.btn_select);
        // The test only checks that the picker finishes with result code 111; receiveResult then
        // hands that result to the order screen.
        assertEquals(111, shadowOf(range).getResultCode());
        shadow.receiveResult(pick, 111, shadowOf(range).getResultIntent());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The label shows both dates as yyyy-MM-dd joined by "至".
        assertEquals(format.format(from) + "至" + format.format(to), text(orders, R.id.tv_date));
        // Both orders were placed today, so the range of 5 to 3 days ago holds none.
        rows(orders, 0);
        waitFor("the empty label", () -> orders.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchByTheCustomersAccount() {
        OrderManagerActivity orders = launch(OrderManagerActivity.class);
        tap(orders, R.id.ivHeadRightImage);
        SeachRecodeActivity search = launch(SeachRecodeActivity.class, next(orders));
        EditText field = search.findViewById(R.id.et_search_recode);
        field.requestFocus();
        // Robolectric 的 Activity 不从窗口取当前焦点：输入框得了焦点告诉它
        shadowOf(search).setCurrentFocus(field);
        field.setText(CUSTOMER);
        // The search runs on the keyboard's search action, not on each typed character.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.findViewById(R.id.rcv_search_result);
        waitFor("one order", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // A number with no orders gives an empty result list and shows the no-data label.
        field.setText("13700000000");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("no order", () -> rows.getAdapter().getItemCount() == 0
                && search.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void someoneWhoIsNotAnAgentIsToldSo() {
        // With no agent records at all, ME is not an agent.
        agency.agents.clear();
        OrderManagerActivity orders = launch(OrderManagerActivity.class);
        waitForToast("您还不是代理商");
        // The adapter is never set, so no orders list is built.
        assertEquals(null, ((RecyclerView) orders.findViewById(R.id.rcv_orders)).getAdapter());
    }
}
