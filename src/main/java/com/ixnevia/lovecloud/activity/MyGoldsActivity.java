/*
 * Shows the gold coin history for one month together with that month's totals in and out.
 * initViews shows the current year and month, attaches the adapter to the shared goldRecords list
 * and loads that month. Picking another year and month in ChoiseYearMonthDialog reloads the
 * history with the dialog's values. getGoldHistory asks UserBusiness for one page of records,
 * writes the totals from the response's extra data, and swaps the list contents in place so the
 * adapter picks them up. The header's right-hand text opens BuyPkgActivity.
 */
package com.ixnevia.lovecloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lorleren.servicehall.adapter.BaseAdapter;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.eneity.GoldRecord;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.StringUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.view.ChoiseYearMonthDialog;
import com.ixnevia.lovecloud.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyGoldsActivity extends BaseActivityNew implements View.OnClickListener {

    private LinearLayout llSelectDate;
    private TextView tvInPoints, tvOutPoints, tvYear, tvMonth, tv_gold_noRecord;
    private ListView lvGoldHistory;
    private HistoryListAdapter historyAdapter;
    /**
     * The adapter is given this same list instance, so the list is cleared and refilled rather
     * than reassigned; assigning a new list would leave the adapter drawing the old rows.
     */
    private List<GoldRecord> goldRecords = new ArrayList<GoldRecord>();
    private UserBusiness mUserBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_golds_activity);

        setTitleText("我的金币");
        showHeadRightText("购买时长");
        mUserBusiness = new UserBusiness(mContext);

        initViews();
    }

    private void initViews() {
        tvYear = findViewById(R.id.tvYear);
        tvMonth = findViewById(R.id.tvMonth);
        tvOutPoints = findViewById(R.id.tvOutPoints);
        tvInPoints = findViewById(R.id.tvInPoints);

        tv_gold_noRecord = findViewById(R.id.tv_gold_noRecord);
        lvGoldHistory = findViewById(R.id.lvGoldHistory);
        llSelectDate = findViewById(R.id.llSelectDate);
        llSelectDate.setOnClickListener(this);

        /*以下是 显示当前日期*/
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so 1 is added: March gives 2, which becomes 3. The
        // request below adds 1 the same way, so the label and the query agree.
        tvMonth.setText(StringUtil.getStringMonth(cal.get(Calendar.MONTH )+1));
        tvYear.setText(cal.get(Calendar.YEAR) + "年");
        historyAdapter = new HistoryListAdapter(mContext, goldRecords);
        lvGoldHistory.setAdapter(historyAdapter);
        getGoldHistory("" + cal.get(Calendar.YEAR), "" + (cal.get(Calendar.MONTH)+1) );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSelectDate:   //点击选择年、月
                ChoiseYearMonthDialog dialog = new ChoiseYearMonthDialog(mContext);
                // Touching outside the dialog does not dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                dialog.setOnRightBtnClickListener(new ChoiseYearMonthDialog.OnRightBtnClickListener() {
                    @Override
                    public void clickRight(String year, String month) {
                        // The month string from the dialog is shown as given and is also sent as
                        // the request month.
                        tvMonth.setText(month);
                        tvYear.setText(year + "年");
                        getGoldHistory(year, month);
                    }
                });
                break;
        }
    }

    @Override
    public void clickHeadRightText() {
        super.clickHeadRightText();
        startActivity(new Intent(this, BuyPkgActivity.class));
    }

    //获取金币记录
    private void getGoldHistory(String year, String month) {

        // With no network the screen is left as it was, so the previous list and totals stay
        // visible.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
            return;
        }

        showLoading("加载中");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("year", year));
        params.add(new BasicNameValuePair("month", month));
        // Only the first page of at most 100 records is requested and no further pages are loaded,
        // so a month with more records shows just the first 100.
        params.add(new BasicNameValuePair("page", "1"));
        params.add(new BasicNameValuePair("limit", "100"));
        mUserBusiness.getGoldRecord(params, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                if (result.getResult() == 1) {  //获取金币记录成功，显示
                    if (!TextUtils.isEmpty(result.getExtraData())) {
                        // The extra data is read as "in,out": for example "120,30" puts 120 in
                        // tvInPoints and 30 in tvOutPoints.
                        String[] allNum = result.getExtraData().split(",");
                        tvOutPoints.setText(allNum[1]);
                        tvInPoints.setText(allNum[0]);
                    }

                    // Empty rows or an empty parsed array show the no-record text instead of the
                    // list; earlier records stay in goldRecords but are hidden.
                    if (!TextUtils.isEmpty(result.getRows())) {
                        List<GoldRecord> list = new ArrayList<>(JSONArray.parseArray(result.getRows(), GoldRecord.class));
                        if (list != null && list.size() > 0) {
                            goldRecords.clear();
                            goldRecords.addAll(list);
                            historyAdapter.notifyDataSetChanged();
                            lvGoldHistory.setVisibility(View.VISIBLE);
                            tv_gold_noRecord.setVisibility(View.GONE);
                        } else {
                            lvGoldHistory.setVisibility(View.GONE);
                            tv_gold_noRecord.setVisibility(View.VISIBLE);
                        }
                    } else {
                        lvGoldHistory.setVisibility(View.GONE);
                        tv_gold_noRecord.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any result other than 1 only shows the server message and leaves the current
                    // list and totals in place.
                    ToastUtil.showToast("" + result.getMessage());
                }
            }
        });
    }

    @Override
    public void reloadData() {

    }

    /**
     * Builds one row per GoldRecord from the item_bill_record layout for lvGoldHistory.
     */
    class HistoryListAdapter extends BaseAdapter<GoldRecord> {

        /**
         * One formatter is shared by all rows and formats each record's creation time in the
         * device time zone.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        public HistoryListAdapter(Context context, List<GoldRecord> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflate(R.layout.item_bill_record);
            TextView tvContent = convertView.findViewById(R.id.tv_bill_desc);
            TextView tvTime = convertView.findViewById(R.id.tv_bill_time);
            TextView tvCount = convertView.findViewById(R.id.tv_bill_money);
            ImageView iv_bill_type = convertView.findViewById(R.id.iv_bill_type);
            // created_datetime is parsed as a Long and formatted as milliseconds since the epoch.
            tvTime.setText(sdf.format(Long.valueOf(list.get(position).getCreated_datetime())));
            // An amount containing "-" is shown as is with the expense background; any other
            // amount gets a "+" prefix and the income background, so "-5" shows "-5" and "5" shows
            // "+5".
            if (getItem(position).getAmount() != null && getItem(position).getAmount().contains("-")) {
                tvCount.setText(getItem(position).getAmount());
                iv_bill_type.setBackgroundResource(R.drawable.bg_zhichu);
            } else {
                tvCount.setText("+" + getItem(position).getAmount());
                iv_bill_type.setBackgroundResource(R.drawable.bg_shouru);
            }
            tvContent.setText(getItem(position).getDescription());
            return convertView;
        }
    }

}
