/*
 * Shows the totals for each child account over a date range. It builds a default range covering
 * the last 30 days and asks the AgencyPresenter it creates with this activity for data. It exposes
 * public methods that fill the list, set the total, return the empty-state view and end the
 * refresh. The same initData path runs on first load, on pull-to-refresh and after
 * SelectDateRangeActivity returns a new range. startdate and enddate are the shared state: every
 * path reads them, and only onCreate and onActivityResult write them. When the intent carries
 * child_account, each request is limited to that one account.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.mvp.agency.AgencyPresenter;
import com.lorleren.servicehall.mvp.agency.entity.AgentAddUpResult;
import com.lorleren.servicehall.tool.DateUtil;
import com.ixnevia.lovecloud.R;

import java.util.List;

/**
 * 子账号业绩统计：一段时间内（默认近30天）每个子账号创建的账号数、充值人数和充值金额。
 * 从子账号详情进来时带 "child_account"，只统计这一个子账号。
 */
public class ChildAgentAddUpActivity extends BaseActivityNew {

    private TextView tvDate;
    private TextView tvCreateTotal;
    private TextView tvNoData;
    private RecyclerView rcvRecords;
    private MaterialRefreshLayout mrlLayout;
    private AgencyPresenter presenter;
    private String account;
    private String startdate;
    private String enddate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_agent_add_up);
        setTitleText("子账号业绩");
        presenter = new AgencyPresenter(this);
        // Null when the activity is opened without this extra, which makes initData choose the
        // query for all accounts.
        account = getIntent().getStringExtra("child_account");
        tvDate = findViewById(R.id.tv_date);
        tvCreateTotal = findViewById(R.id.tv_create_total);
        tvNoData = findViewById(R.id.tv_no_data);
        rcvRecords = findViewById(R.id.rcv_records);
        mrlLayout = findViewById(R.id.mrlLayout);
        long todaylong = System.currentTimeMillis();
        enddate = DateUtil.getYearMonthDay(todaylong);
        // The 30l suffix makes the last multiplication long. 86,400,000 × 30 = 2,592,000,000,
        // which exceeds Integer.MAX_VALUE (2,147,483,647) and would wrap as int arithmetic. The
        // start date is therefore today minus 30 days.
        startdate = DateUtil.getYearMonthDay(todaylong - 1000 * 60 * 60 * 24 * 30l);
        tvDate.setText(startdate + "至" + enddate);
        findViewById(R.id.iv_enter_choice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult checks resultCode against 111, not this request code.
                // SelectDateRangeActivity must therefore finish with result code 111 and supply
                // the extras startdate and enddate.
                startActivityForResult(new Intent(ChildAgentAddUpActivity.this, SelectDateRangeActivity.class), 111);
            }
        });
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                initData();
            }
        });
        initData();
    }

    private void initData() {
        // Chooses the presenter overload: two dates query every child account, while account plus
        // dates queries just that one.
        if (account == null) {
            presenter.setChildAgentAddUpData(startdate, enddate);
        } else {
            presenter.setChildAgentAddUpData(account, startdate, enddate);
        }
    }

    public void finishReflashing() {
        if (mrlLayout != null) {
            mrlLayout.finishRefreshing();
        }
    }

    public TextView getTvNoData() {
        return tvNoData;
    }

    public void bindListData(List<AgentAddUpResult> addUpResultList) {
        // A new layout manager and adapter are set on each call, so each load replaces the whole
        // list instead of appending to it.
        rcvRecords.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvRecords.setAdapter(presenter.new ChildAgentAddUpAdatper(addUpResultList));
    }

    public void setTvCreateTotal(String total) {
        // The literal text "null" is treated like a missing value, so a total built from a null
        // value still shows as 0元.
        if (total == null || total.equals("null")) {
            total = "0";
        }
        tvCreateTotal.setText("充值总计: " + total + "元");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 111 updates the range. A cancelled picker (RESULT_CANCELED is 0) keeps
        // the old dates and does not reload. data is read without a null check, so a result of 111
        // must arrive with an Intent.
        if (resultCode == 111) {
            startdate = data.getStringExtra("startdate");
            enddate = data.getStringExtra("enddate");
            tvDate.setText(startdate + "至" + enddate);
            initData();
        }
    }
}
