/*
 * Shows the account-creation records for a date range. onCreate sets the range to the 30 days
 * ending today, shows it in the date label and asks AgencyPresenter to load that range. Results
 * come back through the public methods bindListData, setTvCreateTotal, finishRefreshing and
 * getNotDataText. The range lives in startdate and enddate, which pull-to-refresh and the
 * date-picker result both read and write, so a refresh always reloads the range picked last.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.mvp.agency.AgencyPresenter;
import com.lorleren.servicehall.mvp.agency.entity.CreateRecodeResult;
import com.lorleren.servicehall.tool.DateUtil;
import com.lorleren.servicehall.tool.LogUtils;
import com.ixnevia.lovecloud.R;

import java.util.List;

/**
 * 创建记录查看
 */

public class CustomCreateRecordActivity extends BaseActivityNew {
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_enter_choice)
    ImageView ivEnterChoice;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rcv_records)
    RecyclerView rcvRecords;
    @BindView(R.id.tv_create_total)
    TextView tvCreateTotal;
    @BindView(R.id.mrlLayout)
    MaterialRefreshLayout mrlLayout;
    private AgencyPresenter presenter;

    /**
     * Both dates are the strings built by DateUtil.getYearMonthDay or returned by the picker, and
     * every reload reads them, so they are set in onCreate before any listener can fire.
     */
    private String enddate, startdate;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_create_record);
        ButterKnife.bind(this);
        setTitleText("客户账号创建记录");
        showHeadRightText("创建账号");
        presenter = new AgencyPresenter(this);
        long todaylong = System.currentTimeMillis();
        // 60*60*1000*24*30 = 2,592,000,000 ms, which is above the int maximum of 2,147,483,647;
        // the L on 1000 makes the product a long so it does not overflow.
        long daylong30 = 60 * 60 * 1000L * 24 * 30;//30天
        long day30agolong = todaylong - daylong30;
        enddate = DateUtil.getYearMonthDay(todaylong);
        startdate = DateUtil.getYearMonthDay(day30agolong);
        setTvDate(startdate, enddate);
        // First load of records for the default 30-day range.
        presenter.setCreateRecordData(startdate, enddate);
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-down reloads whatever range is current, not the default one.
                presenter.setCreateRecordData(startdate, enddate);
            }

        });
        // Decides, on each touch-down, whether the refresh layout may take over the gesture. If
        // the first child's top is at or below the list's top edge, the list is scrolled to its
        // start, so a pull should refresh. Otherwise the layout is told not to intercept, so the
        // list scrolls instead.
        rcvRecords.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                try {
                    if (action == MotionEvent.ACTION_DOWN) {
                        // This reads the first child before the child count is checked. With no
                        // children the call throws, and the empty catch leaves the intercept
                        // setting as it was.
                        LogUtils.e("child_top:" + rcvRecords.getChildAt(0).getTop() + "   parent_top:" + rcvRecords.getTop());
                        if (rcvRecords.getChildCount() > 0 && rcvRecords.getChildAt(0).getTop() >= 0) {
                            mrlLayout.requestDisallowInterceptTouchEvent(false);
                        } else {
                            mrlLayout.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                } catch (Exception e1) {

                }
                // Returning false never claims the event, so the list still handles scrolling
                // itself.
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

    /**
     * Does nothing while the layout field is null.
     */
    public void finishRefreshing() {
        if (mrlLayout != null) {
            mrlLayout.finishRefreshing();
        }
    }

    public TextView getNotDataText() {
        return tvNoData;
    }

    /**
     * Each call builds a new layout manager and a new adapter. The adapter is an inner class of
     * the presenter, so it is created through the presenter instance.
     */
    public void bindListData(List<CreateRecodeResult> createRecodeList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvRecords.setLayoutManager(linearLayoutManager);
        rcvRecords.setAdapter(presenter.new RecordAdatper(createRecodeList));
    }

    public void setTvCreateTotal(String createTotal) {
        // The server total can arrive as null or as the text "null"; both show as 0, giving "总计:
        // 0个".
        if (createTotal == null || createTotal.equals("null")) {
            createTotal = "0";
        }
        tvCreateTotal.setText("总计: " + createTotal + "个");
    }

    private void setTvDate(String startdate, String enddate) {
        tvDate.setText(startdate + "至" + enddate);
    }

    /**
     * Request code 111 is matched again in onActivityResult.
     */
    @OnClick(R.id.ll_select_date)
    public void onViewClicked() {
        //选择起始日期和结束日期
        startActivityForResult(new Intent(this, SelectDateRangeActivity.class), 111);
    }

    @Override
    public void clickHeadRightText() {
        startActivity(new Intent(this, CustomRechargeActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 111 is handled, not RESULT_OK, so the picker must return 111. The label
        // is updated only for request 111, but the reload runs for any request that returns that
        // result code.
        if (resultCode == 111) {
            startdate = data.getStringExtra("startdate");
            enddate = data.getStringExtra("enddate");
            if (requestCode == 111) {
                setTvDate(startdate, enddate);
            }
            presenter.setCreateRecordData(startdate, enddate);
        }
    }
}
