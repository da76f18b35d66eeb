/*
 * Exercises the agent's child-account screens end to end against the test backend. Each test
 * starts from ME registered as an agent, a second plain account FRIEND on the server, and a list
 * activity that has already shown its empty label. add opens the header dialog, clicks one option
 * and returns the intent that option started, which the tests pass to launch. backToList cycles
 * the same list activity through pause and resume, waits for the expected row count and lays the
 * list out so rows can be read. Assertions check both the screen (texts, toasts) and the backend's
 * agent and account records.
 */
package com.lorleren.servicehall.mvp.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.mvp.agency.ui.BindAccountAsAgentActivity;
import com.lorleren.servicehall.mvp.agency.ui.ChildAccountMActivity;
import com.lorleren.servicehall.mvp.agency.ui.ChildAgentAddUpActivity;
import com.lorleren.servicehall.mvp.agency.ui.ChildAgentDetailActivity;
import com.lorleren.servicehall.mvp.agency.ui.CreateChildAgentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AgencyApi;

/**
 * Child accounts: the agent binds an existing account or creates a new one as a child account
 * with a quota, sees it in the list, opens its details and its performance.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildAccountTest extends AgencyTestBase {

    /**
     * An account that exists on the server but is not an agent, so it can be bound as a child.
     */
    private static final String FRIEND = "13900000002";
    /**
     * Kept as a controller, not just an activity, so backToList can pause and resume this same
     * instance.
     */
    private ActivityController<ChildAccountMActivity> list;

    @Before
    public void anApprovedAgent() {
        agency.addAgent(ME, "张三");
        server.state.addAccount(FRIEND, "friend");
        list = Robolectric.buildActivity(ChildAccountMActivity.class).setup();
        // Waiting for the empty label makes sure the first load has finished, so a later row count
        // cannot come from that initial fetch.
        waitFor("the empty list", () -> list.get().findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    /** 标题栏“创建子账号”，在底部框里选一项 */
    private Intent add(int button) {
        list.get().clickHeadRightText();
        // performClick returns true only if a click listener ran, so this fails if the dialog
        // button is not wired up.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(button).performClick());
        return next(list.get());
    }

    private void backToList(int rows) {
        // Rows are expected only after this pause and resume, which is how the test returns to the
        // list after a child screen closes.
        list.pause().resume();
        RecyclerView records = list.get().findViewById(R.id.rcv_records);
        waitFor(rows + " rows", () -> records.getAdapter() != null && records.getAdapter().getItemCount() == rows);
        // RecyclerView creates child views only during layout, and nothing lays it out in the
        // test, so without these two calls getChildAt(0) would be null.
        records.measure(0, 0);
        records.layout(0, 0, 480, 800);
    }

    @Test
    public void bindAnAccountThenSeeItsDetailsAndPerformance() {
        BindAccountAsAgentActivity bind = launch(BindAccountAsAgentActivity.class, add(R.id.btn_dialog_bind_exist));
        type(bind, R.id.et_account, FRIEND);
        // A mismatched confirmation is tried first; the toast is checked right after the click, so
        // this check happens before any request.
        type(bind, R.id.et_account_again, "13900000003");
        click(bind, R.id.btn_commit);
        assertEquals("输入账号不一致", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_account_again, FRIEND);
        type(bind, R.id.et_name, "小李");
        type(bind, R.id.et_limit, "100");
        click(bind, R.id.btn_commit);
        // The bind screen closes only after the backend accepts, so the test waits for finishing
        // before reading the backend.
        waitFor("the bind", bind::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        AgencyApi.Agent child = agency.agents.get(FRIEND);
        assertEquals(ME, child.agent_account);
        // The quota comes from the "100" typed into the limit field and is stored as a number on
        // the new child's agent record.
        assertEquals(100, child.quota, 0);

        backToList(1);
        ChildAccountMActivity m = list.get();
        assertEquals("总计: 1个", text(m, R.id.tv_create_total));
        assertEquals(View.GONE, m.findViewById(R.id.tv_no_data).getVisibility());
        RecyclerView records = m.findViewById(R.id.rcv_records);
        View row = records.getChildAt(0);
        assertEquals("小李", text(row, R.id.tv_name));
        assertEquals("启用", text(row, R.id.tv_auth));
        // Clicking the row must start the detail screen; started picks that intent out of the list
        // activity's started activities.
        assertTrue(row.performClick());

        ChildAgentDetailActivity detail = launch(ChildAgentDetailActivity.class, started(m, ChildAgentDetailActivity.class));
        assertEquals(FRIEND, text(detail, R.id.tv_account));
        assertEquals("100元", text(detail, R.id.tv_quota));
        click(detail, R.id.btn_add_up);
        ChildAgentAddUpActivity addUp = launch(ChildAgentAddUpActivity.class, next(detail));
        RecyclerView performance = addUp.findViewById(R.id.rcv_records);
        // Even a child with no recharges has one performance row, and its total reads as 0.00.
        waitFor("the performance", () -> performance.getAdapter() != null && performance.getAdapter().getItemCount() == 1);
        assertEquals("充值总计: 0.00元", text(addUp, R.id.tv_create_total));
    }

    @Test
    public void createANewAccountAsChild() {
        CreateChildAgentActivity create = launch(CreateChildAgentActivity.class, add(R.id.btn_dialog_create_new));
        // The new account number is filled in asynchronously by the create screen, so the test
        // waits until the field is non-empty.
        waitFor("the new account", () -> !text(create, R.id.tv_account).isEmpty());
        String account = text(create, R.id.tv_account);
        // The password shown must be the one the server stored for that generated account.
        assertEquals(server.state.accounts.get(account).password, text(create, R.id.tv_password));
        type(create, R.id.et_name, "小王");
        click(create, R.id.btn_commit);
        // The name is filled but the limit is empty, so the commit is refused locally with a toast
        // and nothing is sent.
        assertEquals("请输入限制额度", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_limit, "50");
        click(create, R.id.btn_commit);
        waitFor("the child account", create::isFinishing);
        assertEquals("小王", agency.agents.get(account).nickname);
        backToList(1);
    }

    @Test
    public void anAgentOrChildAccountCannotBeBoundAgain() {
        BindAccountAsAgentActivity bind = launch(BindAccountAsAgentActivity.class, add(R.id.btn_dialog_bind_exist));
        // ME is already an agent, so binding it to itself must be refused.
        type(bind, R.id.et_account, ME);
        type(bind, R.id.et_account_again, ME);
        type(bind, R.id.et_name, "我自己");
        type(bind, R.id.et_limit, "10");
        click(bind, R.id.btn_commit);
        // This toast comes asynchronously, unlike the local checks above, so it is waited for
        // rather than read at once.
        waitForToast("该账号已是代理商或子账号");
        assertFalse(bind.isFinishing());
        // After the refusal ME still has no parent agent, and the screen stays open for
        // correction.
        assertNull(agency.agents.get(ME).agent_account);
    }
}
