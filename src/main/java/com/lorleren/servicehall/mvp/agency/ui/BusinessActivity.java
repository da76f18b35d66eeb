/*
 * Shows a merchant account summary, a balance and three totals, for a date range that defaults to
 * the last 30 days. The range lives in startdate and enddate. onCreate sets it, and both onResume
 * and each range returned from SelectDateRangeActivity call initData. initData asks AgencyModel
 * for the figures in that range and fills the four text views when the result code is 1. The
 * header's right text opens OrderManagerActivity and the recharge button opens PaymentActivity.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.agency.AgencyModel;
import com.lorleren.servicehall.mvp.agency.entity.ApplyResult;
import com.lorleren.servicehall.tool.DateUtil;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.tool.Tools;
import com.ixnevia.lovecloud.R;

public class BusinessActivity extends BaseActivityNew {


    @BindView(R.id.tv_start_end_day_1)
    TextView tvStartEndDay1;
    @BindView(R.id.btn_recharge)
    TextView btnRecharge;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_charge_total)
    TextView tv_charge_total;
    @BindView(R.id.tv_charge_day_total)
    TextView tvChargeDayTotal;
    @BindView(R.id.tv_charge_customer_total)
    TextView tvChargeCustomerTotal;

    /**
     * Both dates are strings in the form DateUtil.getYearMonthDay produces, and they are sent
     * unchanged in the request.
     */
    private String startdate;
    private String enddate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        ButterKnife.bind(this);
        setTitleText("商家账户");
        showHeadRightText("平台充值记录");

        long todaylong = System.currentTimeMillis();
        // The trailing long literal makes the last multiplication a long one. 86,400,000 ms per
        // day times 30 gives 2,592,000,000, which is above the int maximum of 2,147,483,647.
        long day30agolong = todaylong - 1000 * 60 * 60 * 24 * 30l;
        startdate = DateUtil.getYearMonthDay(day30agolong);
        enddate = DateUtil.getYearMonthDay(todaylong);


        setDateValue(startdate, enddate);

    }

    private void setDateValue(String startdate, String enddate) {
        tvStartEndDay1.setText(startdate + "~" + enddate);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than only in onCreate means that returning from PaymentActivity or
        // OrderManagerActivity reloads the figures.
        initData();
    }

    @Override
    public void clickHeadRightText() {
        startActivity(new Intent(this, OrderManagerActivity.class));
    }

    private void initData() {
        new AgencyModel().getAgenInfoByDate(startdate, enddate, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                if (result.getResult() == 1) {
                    // fastjson parses getData into ApplyResult. The amount is formatted by
                    // Tools.to2dotString and given a currency suffix, while the other values are
                    // shown as plain strings.
                    ApplyResult applyResult = JSON.parseObject(result.getData(), ApplyResult.class);
                    tvBalance.setText("" + applyResult.getBalance());
                    tv_charge_total.setText(Tools.to2dotString(applyResult.getHelpbuy_amount()) + "元");
                    tvChargeDayTotal.setText("" + applyResult.getHelpbuy_days());
                    tvChargeCustomerTotal.setText("" + applyResult.getHelpbuyAccount_num());


                } else {
                    ToastUtil.showToast("" + result.getMessage());

                }

            }
        });
    }


    @OnClick({R.id.btn_recharge,R.id.tv_start_end_day_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge:
                startActivity(new Intent(this, PaymentActivity.class));
                break;

            case R.id.tv_start_end_day_1:
                // The request code is 111, but onActivityResult tests the result code against 111,
                // so the picker must reply with that code for the range to apply.
                startActivityForResult(new Intent(this, SelectDateRangeActivity.class), 111);

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a matching result code the new range replaces the fields, updates the label and
        // reloads. Any other result code leaves the previous range in place.
        if (resultCode == 111) {
            startdate = data.getStringExtra("startdate");
            enddate = data.getStringExtra("enddate");
            setDateValue(startdate, enddate);
            initData();
        }
    }
}
