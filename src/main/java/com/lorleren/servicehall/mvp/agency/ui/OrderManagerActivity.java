/*
 * Lists recharge orders for a date range and a purchase type. The screen offers pull-to-refresh, a
 * date picker, a type filter popup and an entry to search. Every reload goes through initData,
 * which passes the current startdate, enddate and buyType to an AgencyPresenter. Public methods
 * such as bindListData, setTvRechargeTotal, getTvNoData and finishReflashing let the code running
 * that load put results on screen and stop the refresh animation. The range starts as the last 30
 * days, and both the range and the type can be changed later, each change followed by a new load.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.mvp.agency.AgencyPresenter;
import com.lorleren.servicehall.mvp.agency.entity.OrderResult;
import com.lorleren.servicehall.tool.DateUtil;
import com.lorleren.servicehall.tool.LogUtils;
import com.lorleren.servicehall.view.SelectBuyTypePopWin;
import com.ixnevia.lovecloud.R;

import java.util.List;

public class OrderManagerActivity extends BaseActivityNew {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rcv_orders)
    RecyclerView rcvOrders;
    @BindView(R.id.mrlLayout)
    MaterialRefreshLayout mrlLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.iv_enter_choice)
    ImageView ivEnterChoice;
    @BindView(R.id.tv_recharge_total)
    TextView tvRechargeTotal;

    private AgencyPresenter presenter;

    private String startdate;
    private String enddate;
    private SelectBuyTypePopWin selectBuyTypePopWin;
    private View rootview;

    /**
     * This is the purchase-type filter sent to the presenter. It holds "BUYPACKAGE", "BUYBALANCE",
     * or null for no type filter while the platform-wide title is shown.
     */
    private String buyType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand rather than passed by id so the root view can be kept in
        // rootview, where the filter popup anchors itself.
        rootview = View.inflate(OrderManagerActivity.this, R.layout.activity_order_manager, null);
        setContentView(rootview);
        ButterKnife.bind(this);
        presenter = new AgencyPresenter(this);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title keeps buyType null and shows the platform-wide title. The title
        // "客户充值记录" selects "BUYPACKAGE", and any other non-empty title selects "BUYBALANCE".
        if (title != null && !"".equals(title)) {
            if (title.equals("客户充值记录")) {
                buyType = "BUYPACKAGE";
            } else {
                buyType = "BUYBALANCE";
            }
            setTitleText(title);
        } else {
            setTitleText("平台充值记录");
        }

        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                initData();
            }
        });
        rcvOrders.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                try {
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            LogUtils.e("child_top:" + rcvOrders.getChildAt(0).getTop() + "   parent_top:" + rcvOrders.getTop());
                            // let the refresh layout intercept only while the list is at its top
                            if (rcvOrders.getChildCount() <= 0 || (rcvOrders.getChildAt
                                    (0).getTop() < 0)) {
                                mrlLayout
                                        .requestDisallowInterceptTouchEvent(true);
                            } else {

                                mrlLayout.requestDisallowInterceptTouchEvent(false);
                            }
                            break;
                    }
                } catch (Exception e1) {

                }
                // Returning false never claims the gesture, so the list itself still handles every
                // touch.
                return false;

            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        showHeadRightImage(R.drawable.ic_search);
        showHeadRightText("筛选");

        long todaylong = System.currentTimeMillis();

        // 30 * 24 * 60 * 60 = 2,592,000 still fits in an int. The long literal 1000l makes the
        // final product, 2,592,000,000 ms, a long. As an int multiplication it would exceed
        // 2,147,483,647.
        long daylong30 = 30 * 24 * 60 * 60 * 1000l;

        long day30agolong = todaylong - daylong30;

        enddate = DateUtil.getYearMonthDay(todaylong);
        startdate = DateUtil.getYearMonthDay(day30agolong);
        setTvDate(startdate, enddate);

        initData();
    }


    public MaterialRefreshLayout getMrlLayout() {
        return mrlLayout;
    }

    /**
     * This is the single entry point for reloads: pull-to-refresh, the type filter and the
     * date-picker result all call it. Any change to the range or the type must be stored in the
     * fields before it is called.
     */
    public void initData() {
        presenter.setOrderListData(startdate, enddate, null, buyType);
    }


    public TextView getTvNoData() {
        return tvNoData;
    }

    public void setTvDate(String startdate, String enddate) {
        tvDate.setText(startdate + "至" + enddate);

    }

    /**
     * A missing total or the literal text "null" is shown as 0, so null gives "总计: ￥0".
     */
    public void setTvRechargeTotal(String rechargeTotal) {
        if (rechargeTotal == null || rechargeTotal.equals("null")) {
            rechargeTotal = "0";
        }
        tvRechargeTotal.setText("总计: ￥" + rechargeTotal);
    }

    /**
     * Each call installs a new layout manager and a new presenter adapter, so every load rebuilds
     * the list from the given results instead of appending to it.
     */
    public void bindListData(List<OrderResult> resultList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager
                (this, OrientationHelper.VERTICAL, false);
        rcvOrders.setLayoutManager(linearLayoutManager);
        rcvOrders.setAdapter(presenter.new OrderAdapter(resultList));
    }

    @OnClick({R.id.iv_enter_choice})
    public void onViewClicked() {
        Intent intent = new Intent(this, SelectDateRangeActivity.class);
        // Request code 111 is checked in onActivityResult, together with the result code that
        // SelectDateRangeActivity sets.
        startActivityForResult(intent, 111);
    }

    @Override
    public void clickHeadRightText() {
        // A new popup is built on each tap. Its listener sets buyType and the title to match the
        // tapped row, reloads, and then closes the popup.
        selectBuyTypePopWin = new SelectBuyTypePopWin(OrderManagerActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_business_charge:
                        buyType = "BUYBALANCE";
                        OrderManagerActivity.this.setTitleText("商家充值记录");
                        break;
                    case R.id.tv_custom_charge:
                        buyType = "BUYPACKAGE";
                        OrderManagerActivity.this.setTitleText("客户充值记录");
                        break;
                    case R.id.tv_all:
                        buyType = null;
                        OrderManagerActivity.this.setTitleText("平台充值记录");
                        break;
                }
                // This runs for any tapped view. For an id matched by no case, buyType stays as it
                // was and the same query repeats.
                initData();
                if (selectBuyTypePopWin.isShowing()) {
                    selectBuyTypePopWin.dismiss();
                }
            }

        });
        selectBuyTypePopWin.showAtLocation(rootview, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        // A one-element array lets the anonymous dismiss listener below replace the attributes
        // reference, which it could not do with a captured plain local variable.
        final WindowManager.LayoutParams[] params = {getWindow().getAttributes()};
        // This dims the activity window to 70% opacity while the popup is showing, and the dismiss
        // listener sets it back to 1.
        params[0].alpha = 0.7f;
        getWindow().setAttributes(params[0]);
        selectBuyTypePopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params[0] = getWindow().getAttributes();
                params[0].alpha = 1f;
                getWindow().setAttributes(params[0]);
                if (selectBuyTypePopWin.isShowing()) {
                    selectBuyTypePopWin.dismiss();
                }
                selectBuyTypePopWin.getPopView().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void clickHeadRightImage() {
        Intent intent = new Intent(OrderManagerActivity.this, SeachRecodeActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 111, which SelectDateRangeActivity sets, replaces the range. A picker
        // closed with back returns RESULT_CANCELED and leaves the range untouched.
        if (resultCode == 111) {
            startdate = data.getStringExtra("startdate");
            enddate = data.getStringExtra("enddate");
            // The date label is refreshed only when the request code also matches, but the reload
            // below runs for any result that carries code 111.
            if (requestCode == 111) {
                setTvDate(startdate, enddate);
            }
            initData();
        }

    }

    public void finishReflashing() {
        if (mrlLayout != null) {
            mrlLayout.finishRefreshing();
        }
    }
}
