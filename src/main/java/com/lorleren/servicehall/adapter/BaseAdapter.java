/*
 * Generic list adapter base. It holds the context and the data list, counts a null list as zero
 * rows and uses the position as the row id. Subclasses write getView and can call inflate to
 * create new rows.
 */
package com.lorleren.servicehall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * 列表适配器基类：持有数据list，子类只写 getView。
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> list;

    public BaseAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected View inflate(int layoutResID) {
        // With a null root, the row layout's own root layout parameters are not applied at inflate
        // time.
        return LayoutInflater.from(mContext).inflate(layoutResID, null);
    }
}
