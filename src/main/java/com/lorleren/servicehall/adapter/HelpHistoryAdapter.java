/*
 * Shows one row per HelpHistory with its friend_username. Rows are inflated once and reused when
 * the list recycles them, so the name text is the only thing reset on each bind.
 */
package com.lorleren.servicehall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.eneity.HelpHistory;

import java.util.List;

/**
 * 代充过的账号列表，点一行把账号填进输入框
 */
public class HelpHistoryAdapter extends BaseAdapter<HelpHistory> {

    public HelpHistoryAdapter(Context context, List<HelpHistory> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_help_history);
        }
        TextView tvUserName = convertView.findViewById(R.id.tv_help_username);
        tvUserName.setText(getItem(position).getFriend_username());
        return convertView;
    }
}
