/*
 * Lists the child accounts created within a date range, 30 days back by default, with
 * pull-to-refresh, a total label and an empty-state view. The activity holds startdate, enddate
 * and an AgencyPresenter built with itself. onResume, a pull-to-refresh and a range returned from
 * SelectDateRangeActivity all call presenter.setCreateChildAccountListData with the current range.
 * bindListData, setTvCreateTotal, getTvNoData and finishReflashing are public ways to update the
 * screen, and the activity calls none of them itself. The header's right text opens a bottom
 * dialog that offers creating a new child account or binding an existing one.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.mvp.agency.AgencyPresenter;
import com.lorleren.servicehall.mvp.agency.entity.ChildAgent;
import com.lorleren.servicehall.tool.DateUtil;
import com.lorleren.servicehall.tool.LogUtils;
import com.ixnevia.lovecloud.R;

import java.util.List;

public class ChildAccountMActivity extends BaseActivityNew {


    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_enter_choice)
    ImageView ivEnterChoice;
    @BindView(R.id.tv_create_total)
    TextView tvCreateTotal;
    @BindView(R.id.rcv_records)
    RecyclerView rcvRecords;
    @BindView(R.id.mrlLayout)
    MaterialRefreshLayout mrlLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private String startdate;
    private String enddate;
    private AgencyPresenter presenter;
    private Dialog createChildAgentDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_account_m);
        ButterKnife.bind(this);
        setTitleText("子账号管理");
        showHeadRightText("创建子账号");
        // The presenter is created before the refresh listener is set and before onResume can use
        // it.
        presenter = new AgencyPresenter(this);
        long todaylong = System.currentTimeMillis();
        // The long suffix makes the 30-day span of 2,592,000,000 ms a long value, which is above
        // the int maximum.
        long day30agolong = todaylong - 1000 * 60 * 60 * 24 * 30l;
        enddate = DateUtil.getYearMonthDay(todaylong);
        startdate = DateUtil.getYearMonthDay(day30agolong);
        setTvDate(startdate, enddate);
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh reuses the current range fields, so a range picked earlier stays in
                // effect.
                presenter.setCreateChildAccountListData(startdate, enddate);
            }
        });

        // On each ACTION_DOWN this decides whether the refresh layout may intercept the gesture.
        // Interception is allowed only when the first child's top is at or below the list's top,
        // that is, when the list sits at its start; otherwise it is disallowed so the list can
        // scroll. Returning false means the list itself never consumes the event here.
        rcvRecords.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                try {
                    if (action == MotionEvent.ACTION_DOWN) {
                        LogUtils.e("child_top:" + rcvRecords.getChildAt(0).getTop() + "   parent_top:" + rcvRecords.getTop());
                        //如果RecyclerView处于列表顶端则通知父容器进行拦截事件
                        if (rcvRecords.getChildCount() > 0 && rcvRecords.getChildAt(0).getTop() >= 0) {
                            mrlLayout.requestDisallowInterceptTouchEvent(false);
                        } else {
                            mrlLayout.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                } catch (Exception ex) {

                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume means that returning from the create or bind screens refreshes the
        // list for the same range.
        presenter.setCreateChildAccountListData(startdate, enddate);
    }


    @OnClick({R.id.iv_enter_choice})
    public void onViewClicked() {
        startActivityForResult(new Intent(this, SelectDateRangeActivity.class), 111);

    }

    private void setTvDate(String startdate, String enddate) {
        tvDate.setText(startdate + "至" + enddate);
    }

    public void setTvCreateTotal(String createTotal) {
        // Both null and the literal text "null" are shown as 0 in the total label.
        if (createTotal == null || createTotal.equals("null")) {
            createTotal = "0";
        }
        tvCreateTotal.setText("总计: " + createTotal + "个");
    }

    public TextView getTvNoData() {
        return tvNoData;
    }

    public void bindListData(List<ChildAgent> childAgentList) {
        // Every call sets a new layout manager and a new adapter, so each load replaces the whole
        // list instead of appending to it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvRecords.setLayoutManager(linearLayoutManager);
        // ChildAgentAdatper is an inner class of AgencyPresenter, so it is created through this
        // presenter instance.
        rcvRecords.setAdapter(presenter.new ChildAgentAdatper(childAgentList));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 111 applies a new range. The label changes only when the request code
        // is also 111, while the reload happens either way.
        if (resultCode == 111) {
            startdate = data.getStringExtra("startdate");
            enddate = data.getStringExtra("enddate");

            if (requestCode == 111) {
                setTvDate(startdate, enddate);

            }
            presenter.setCreateChildAccountListData(startdate, enddate);

        }
    }

    public void finishReflashing() {
        if (mrlLayout != null) {
            // Stops the refresh indicator. The null check skips the call when the layout field is
            // not bound.
            mrlLayout.finishRefreshing();
        }
    }

    @Override
    public void clickHeadRightText() {
        createChildAgentDialog(ChildAccountMActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the switch, so every click closes it, including
                // Cancel and a tap on the root view, which match no case.
                createChildAgentDialog.dismiss();
                switch (v.getId()) {
                    case R.id.btn_dialog_create_new:
                        startActivity(new Intent(ChildAccountMActivity.this, CreateChildAgentActivity.class));
                        break;
                    case R.id.btn_dialog_bind_exist:
                        startActivity(new Intent(ChildAccountMActivity.this, BindAccountAsAgentActivity.class));
                        break;

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (createChildAgentDialog != null && createChildAgentDialog.isShowing()) {
            createChildAgentDialog.dismiss();
        }
        super.onDestroy();
    }

    public void createChildAgentDialog(Context mContext, View.OnClickListener onClickListener) {
        // Each call builds a new Dialog and replaces the field, so the check below sees a fresh
        // dialog that is not yet showing.
        createChildAgentDialog = new Dialog(mContext, R.style.trans_dialog);
        if (createChildAgentDialog == null || !createChildAgentDialog.isShowing()) {
            View view = View.inflate(mContext, R.layout.dialog_create_child_agent, null);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.btnDialogCreateNew.setOnClickListener(onClickListener);
            viewHolder.btnDialogBindExist.setOnClickListener(onClickListener);
            viewHolder.btnDialogCancel.setOnClickListener(onClickListener);
            // The root view shares the listener, so a tap on the layout outside the buttons also
            // dismisses the dialog.
            view.setOnClickListener(onClickListener);
            Window window = createChildAgentDialog.getWindow();
            // The dialog sits at the bottom of the screen, uses the dialog_in_out animation and
            // can be cancelled by touching outside it.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_in_out);
            createChildAgentDialog.setContentView(view);
            createChildAgentDialog.setCanceledOnTouchOutside(true);
            createChildAgentDialog.show();
        }

    }

    /**
     * Holds the dialog's three buttons, bound through ButterKnife, so createChildAgentDialog can
     * attach the shared click listener to each.
     */
    class ViewHolder {
        @BindView(R.id.btn_dialog_create_new)
        Button btnDialogCreateNew;
        @BindView(R.id.btn_dialog_bind_exist)
        Button btnDialogBindExist;
        @BindView(R.id.btn_dialog_cancel)
        Button btnDialogCancel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
