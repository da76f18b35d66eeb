/*
 * Shows the user's charge records for one year and month, together with totals of the outgoing and
 * incoming amounts. initViews starts from the current month and loads it through getBillRecord,
 * and the year/month dialog calls getBillRecord again with the chosen values. Each successful
 * response refills chargeList in place, so the adapter built over that same list shows the new
 * rows after notifyDataSetChanged.
 */
package com.ixnevia.lovecloud.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lorleren.servicehall.adapter.ChargeRecordAdapter;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.eneity.ChargeRecord;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.StringUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.view.ChoiseYearMonthDialog;
import com.ixnevia.lovecloud.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyBillsActivity extends BaseActivityNew implements View.OnClickListener {

    private TextView tvYear, tvMonth, tvOutMoney, tvInMoney, tv_bills_noRecord;
    private ListView lv_history_bill;
    private LinearLayout llSelectDate;
    private UserBusiness mUserBusiness;
    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced.
     */
    private List<ChargeRecord> chargeList = new ArrayList<ChargeRecord>();
    private ChargeRecordAdapter chargeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bills_activity);
        setTitleText("我的账单");
        mUserBusiness = new UserBusiness(mContext);
        initViews();
    }

    private void initViews() {
        tvYear = findViewById(R.id.tvYear);
        tvMonth = findViewById(R.id.tvMonth);
        tvOutMoney = findViewById(R.id.tvOutMoney);
        tvInMoney = findViewById(R.id.tvInMoney);
        tv_bills_noRecord = findViewById(R.id.tv_bills_noRecord);
        lv_history_bill = findViewById(R.id.lv_history_bill);
        llSelectDate = findViewById(R.id.llSelectDate);
        llSelectDate.setOnClickListener(this);

        // 初始化为当前时间
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January (0) becomes 1.
        tvMonth.setText(StringUtil.getStringMonth(cal.get(Calendar.MONTH) + 1));
        tvYear.setText(cal.get(Calendar.YEAR) + "年");
        // Year and month are sent as plain number strings, such as "2024" and "3".
        getBillRecord(cal.get(Calendar.YEAR) + "", (cal.get(Calendar.MONTH) + 1)
                + "");
        chargeAdapter = new ChargeRecordAdapter(mContext, chargeList);
        lv_history_bill.setAdapter(chargeAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSelectDate:
                ChoiseYearMonthDialog dialog = new ChoiseYearMonthDialog(mContext);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                dialog.setOnRightBtnClickListener(new ChoiseYearMonthDialog.OnRightBtnClickListener() {

                    @Override
                    public void clickRight(String year, String month) {
                        // The picked month is shown and sent exactly as the dialog returns it.
                        tvMonth.setText(month);
                        tvYear.setText(year + "年");
                        getBillRecord(year, month);
                    }
                });

                break;
        }
    }

    @Override
    public void reloadData() {
    }

    /**
     * Without a network connection, only a toast is shown and the current rows and totals stay as
     * they are.
     */
    private void getBillRecord(String year, String month) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
        } else {
            showLoading("加载中");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("year", year));
            params.add(new BasicNameValuePair("month", month));
            mUserBusiness.getBillRecord(params, new OnRequestComplete() {

                @Override
                public void onRequestSuccess(SimpleJsonData result) {
                    super.onRequestSuccess(result);
                    if (result.getResult() == 1) {
                        double outMoney = 0;
                        double inMoney = 0;
                        // With empty rows nothing is parsed and both totals stay 0, so the
                        // no-record branch below hides the list; old rows stay in chargeList but
                        // are not shown.
                        if (!TextUtils.isEmpty(result.getRows())) {
                            List<ChargeRecord> list = new ArrayList<ChargeRecord>(JSONArray.parseArray(result.getRows(), ChargeRecord.class));
                            if (list != null && list.size() > 0) {
                                chargeList.clear();
                                chargeList.addAll(list);
                                chargeAdapter.notifyDataSetChanged();
                                lv_history_bill.setVisibility(View.VISIBLE);
                                tv_bills_noRecord.setVisibility(View.GONE);
                                for (int i = 0; i < chargeList.size(); i++) {
                                    ChargeRecord chargeRecord = chargeList.get(i);
                                    // Only the types "OUT" and "IN" are summed; other rows are
                                    // listed but not counted. For example, OUT 10.5, OUT 4.5 and
                                    // IN 20 give totals of 15.00 and 20.00.
                                    if ("OUT".equals(chargeRecord.getOtype())) {
                                        outMoney = outMoney + chargeRecord.getAmount();
                                    } else if ("IN".equals(chargeRecord.getOtype())) {
                                        inMoney = inMoney + chargeRecord.getAmount();
                                    }

                                }
                                // The "0.00" pattern always gives two decimals, so 15 is shown as
                                // "15.00".
                                tvOutMoney.setText(new DecimalFormat("0.00").format(outMoney) + "");
                                tvInMoney.setText(new DecimalFormat("0.00").format(inMoney) + "");
                            }
                        }
                        // This also runs when rows exist but both totals come to zero, for example
                        // when every row has another type, so the list is hidden and the empty
                        // text is shown.
                        if (outMoney == 0 && inMoney == 0) {
                            lv_history_bill.setVisibility(View.GONE);
                            tv_bills_noRecord.setVisibility(View.VISIBLE);
                            tvOutMoney.setText("0.00");
                            tvInMoney.setText("0.00");
                        }
                    } else {
                        // Any result other than 1 shows the server's message and leaves the list
                        // untouched.
                        ToastUtil.showToast(result.getMessage() + "");
                    }
                }
            });
        }
    }

}
