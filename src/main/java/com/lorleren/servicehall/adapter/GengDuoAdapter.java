/*
 * Fills each module cell from a GengDuoInfo with the module name and a red count badge.
 */
package com.lorleren.servicehall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.eneity.GengDuoInfo;

import java.util.List;

/**
 * 我的页面功能格子：模块名，有新消息时右上角显示条数
 */
public class GengDuoAdapter extends BaseAdapter<GengDuoInfo> {

    public GengDuoAdapter(Context context, List<GengDuoInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_gengduo);
        }
        GengDuoInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_gengduo_name)).setText(info.getModuleName());
        TextView tvRed = convertView.findViewById(R.id.tv_gengduo_red);
        int num = info.getShowRedIcon();
        // Counts above 99 show as 99+, so 150 reads 99+ and 7 reads 7. Zero or a negative count
        // hides the badge, which has to be set every time because cells are recycled.
        if (num > 0) {
            tvRed.setText(num > 99 ? "99+" : num + "");
            tvRed.setVisibility(View.VISIBLE);
        } else {
            tvRed.setVisibility(View.GONE);
        }
        return convertView;
    }
}
