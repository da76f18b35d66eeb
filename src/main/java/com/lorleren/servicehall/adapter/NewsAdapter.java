/*
 * Fills each message row from a NewsInfo with an unread dot, the title, and a time text built from
 * the createdate field.
 */
package com.lorleren.servicehall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.eneity.NewsInfo;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 消息列表：未读的消息前显示红点
 */
public class NewsAdapter extends BaseAdapter<NewsInfo> {

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public NewsAdapter(Context context, List<NewsInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_news);
        }
        NewsInfo news = getItem(position);
        // Status UNREADED shows the dot; any other status sets it INVISIBLE, which still keeps its
        // space in the layout.
        convertView.findViewById(R.id.iv_news_unread).setVisibility(
                "UNREADED".equals(news.getOstaus()) ? View.VISIBLE : View.INVISIBLE);
        ((TextView) convertView.findViewById(R.id.tv_news_title)).setText(news.getOtitle());
        // createdate 是毫秒时间戳
        String time = "";
        // Only a non-empty, all-digit createdate is parsed, as epoch milliseconds, and shown as
        // yyyy-MM-dd HH:mm in the default time zone. Null, empty or other text leaves the time
        // blank.
        if (!TextUtils.isEmpty(news.getCreatedate()) && TextUtils.isDigitsOnly(news.getCreatedate())) {
            time = sdf.format(Long.valueOf(news.getCreatedate()));
        }
        ((TextView) convertView.findViewById(R.id.tv_news_time)).setText(time);
        return convertView;
    }
}
