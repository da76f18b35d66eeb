/*
 * Fills each bill row from a ChargeRecord. A recycled view is reused when given; the record type
 * then picks the icon, label and sign, and the amount is shown with two decimals.
 */
package com.lorleren.servicehall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.eneity.ChargeRecord;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 账单列表：OUT 为支出，IN 为收入
 */
public class ChargeRecordAdapter extends BaseAdapter<ChargeRecord> {

    /**
     * The 0.00 pattern always gives two decimals and at least one integer digit: 3 becomes 3.00
     * and 0.5 becomes 0.50.
     */
    private DecimalFormat format = new DecimalFormat("0.00");

    public ChargeRecordAdapter(Context context, List<ChargeRecord> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_charge_record);
        }
        ImageView ivType = convertView.findViewById(R.id.iv_charge_type);
        TextView tvDesc = convertView.findViewById(R.id.tv_charge_desc);
        TextView tvMoney = convertView.findViewById(R.id.tv_charge_money);
        ChargeRecord record = getItem(position);
        // Only the exact string OUT counts as spending; any other type, null included, is shown as
        // income with a plus sign.
        if ("OUT".equals(record.getOtype())) {
            ivType.setImageResource(R.drawable.base_bill_out);
            tvDesc.setText("支出");
            tvMoney.setText("-" + format.format(record.getAmount()));
        } else {
            ivType.setImageResource(R.drawable.base_bill_in);
            tvDesc.setText("收入");
            tvMoney.setText("+" + format.format(record.getAmount()));
        }
        return convertView;
    }
}
