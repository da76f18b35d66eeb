/*
 * Draws each package cell from a PackageInfo: the name, the price with a 元 suffix, and a
 * background plus one text colour shared by three labels. The style depends on whether the cell is
 * the newbie package and whether it is selected, and the haveNewbie and customSelected flags fix
 * the selection when the adapter is built.
 */
package com.lorleren.servicehall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.eneity.PackageInfo;

import java.util.List;

/**
 * 购买套餐格子。新手套餐（groupid 3011）绿色；选中的套餐加框：
 * 有新手套餐时默认选中它，随心套餐重新定价后（customSelected）选中最后一格。
 * 点击后的颜色由 BuyPkgActivity 设置，用的是同样的背景和颜色。
 */
public class TimeAdapter extends BaseAdapter<PackageInfo> {

    private boolean haveNewbie;
    /**
     * When true, this overrides the newbie rule so that only the last cell is selected.
     */
    private boolean customSelected;

    public TimeAdapter(Context context, List<PackageInfo> list, boolean haveNewbie) {
        this(context, list, haveNewbie, false);
    }

    public TimeAdapter(Context context, List<PackageInfo> list, boolean haveNewbie, boolean customSelected) {
        super(context, list);
        this.haveNewbie = haveNewbie;
        this.customSelected = customSelected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_buy_time);
        }
        View rlParent = convertView.findViewById(R.id.rl_buy_time_parent);
        TextView tvPkgDesc = convertView.findViewById(R.id.tv_buy_time_desc);
        TextView tvOPrice = convertView.findViewById(R.id.tv_buy_time_OPrice);
        TextView tvPrice = convertView.findViewById(R.id.tv_buy_time_price);
        PackageInfo info = getItem(position);
        tvPkgDesc.setText(info.getOname());
        tvPrice.setText(info.getPrice() + "元");

        boolean newbie = "3011".equals(info.getGroupid());
        // With customSelected and five packages, only position 4 is selected. Otherwise every
        // newbie cell is selected when haveNewbie is true, and no cell is selected when it is
        // false.
        boolean selected = customSelected ? position == getCount() - 1 : haveNewbie && newbie;
        int color;
        // Newbie cells stay green whether selected or not and only gain an outline when selected;
        // the framed style is used only for other selected cells.
        if (newbie) {
            rlParent.setBackgroundResource(selected ? R.drawable.shape_greenline_green_bg : R.drawable.shape_green_bg);
            color = R.color.comm_green;
        } else if (selected) {
            rlParent.setBackgroundResource(R.drawable.bg_goumaijinbikuang);
            color = R.color.comm_color;
        } else {
            rlParent.setBackgroundResource(R.drawable.shape_white_dark_dark_line_bg);
            color = R.color.dark_666666;
        }
        int textColor = mContext.getResources().getColor(color);
        tvPkgDesc.setTextColor(textColor);
        tvOPrice.setTextColor(textColor);
        tvPrice.setTextColor(textColor);
        return convertView;
    }
}
