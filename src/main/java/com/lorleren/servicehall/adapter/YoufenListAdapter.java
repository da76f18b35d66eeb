/*
 * Shows a list of FactoryYoufenInfo records (name, phone and factory name) in rows inflated from
 * youfen_list. Each row has a phone icon that opens the dialer and a save button that stores the
 * record in the YOUFEN_CACHE SQLite database through xUtils DbUtils. getView reuses row views
 * through a ViewHolder kept as the view tag, then binds the record at that position and attaches
 * click listeners that capture it. Saving first makes sure the table exists, loads every stored
 * record and uses isSaved to reject a record whose mobile number is already stored.
 */
package com.lorleren.servicehall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleren.servicehall.db.SqliteCache;
import com.lorleren.servicehall.eneity.FactoryYoufenInfo;
import com.lorleren.servicehall.tool.ToastUtil;
import com.ixnevia.lovecloud.R;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class YoufenListAdapter extends BaseAdapter {
	private Context mContext;
	private List<FactoryYoufenInfo> mListData;
	private String TAG = "YoufenListAdapter";
	/**
	 * Opened once per adapter for the YOUFEN_CACHE database and shared by the save listeners of
	 * all rows.
	 */
	private DbUtils dbUtils;
	private int type;

	/**
	 * The list is kept as the same reference, not copied, so changes the caller makes to it show
	 * up on the next redraw; a null list here makes getCount throw, unlike setDataEntity.
	 */
	public YoufenListAdapter(Context context, List<FactoryYoufenInfo> data,int type) {
		mContext = context;
		mListData = data;
		dbUtils= SqliteCache.getDBUtils(mContext, SqliteCache.YOUFEN_CACHE);
		this.type = type;
	}
	/**
	 * A null argument becomes an empty list, so getCount returns 0. notifyDataSetChanged is not
	 * called here, so the caller must call it for the list to redraw.
	 */
	public void setDataEntity(ArrayList<FactoryYoufenInfo> mListData) {
		if (mListData != null) {
			this.mListData = mListData;
		} else {
			this.mListData = new ArrayList<FactoryYoufenInfo>();
		}
	}
	@Override
	public int getCount() {

		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids follow rows rather than records when the data changes.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the list row gets the layout parameters that
			// AbsListView assigns instead of those declared on the root of youfen_list.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.youfen_list, null);
			holder.ivYoufenPhone=convertView.findViewById(R.id.ivYoufenPhone);
			holder.tvYoufenName=convertView.findViewById(R.id.tvYoufenName);
			holder.tvYoufenPhone=convertView.findViewById(R.id.tvYoufenPhone);
			holder.tvFactoryName=convertView.findViewById(R.id.tvFactoryName);
			holder.tvSaveYoufen = convertView.findViewById(R.id.tvSaveYoufen);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (type==1) {//类型为1时隐藏保存按钮
			holder.tvSaveYoufen.setVisibility(View.GONE);
		}
		// Declared final so both listeners below capture this position's record. Setting the
		// listeners on each bind replaces the ones a recycled row had for its earlier record.
		final FactoryYoufenInfo youfen=mListData.get(position);
		holder.tvYoufenName.setText("姓名:"+youfen.getTruename());
		holder.tvYoufenPhone.setText("电话:"+youfen.getMobile());
		holder.tvFactoryName.setText("工厂名称:"+youfen.getFactoryname());
		holder.ivYoufenPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty or null mobile does nothing. ACTION_DIAL only opens the dialer with the
				// number filled in; NEW_TASK is needed when mContext is not an Activity.
				if(!TextUtils.isEmpty(youfen.getMobile())){
					Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+youfen.getMobile()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
				
			}
		});
		holder.tvSaveYoufen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// The table must exist before findAll reads it; on the first save this creates
					// it.
					dbUtils.createTableIfNotExist(FactoryYoufenInfo.class);
					if(isSaved(dbUtils.findAll(FactoryYoufenInfo.class), youfen)){
						ToastUtil.showToast("亲，该有粉已经保存过了哦！");
					}else{
						dbUtils.save(youfen);
						ToastUtil.showToast("保存成功");
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Linear scan that matches on mobile number only. TextUtils.equals treats two nulls as equal,
	 * so a record with no mobile counts as saved once any stored record also has none. An empty or
	 * null list means not saved.
	 */
	private boolean isSaved(List<FactoryYoufenInfo> list,FactoryYoufenInfo youfen){
		boolean isSaved = false;
		if(list ==null || list.size()<=0 ){
			return isSaved;
		}
		for (int i = 0; i < list.size(); i++) {
			if(TextUtils.equals(youfen.getMobile(), list.get(i).getMobile())){
				return true;
			}
		}
		return isSaved;
	}
	
	public static class ViewHolder {
		/**
		 * 有粉电话
		 */
		public ImageView ivYoufenPhone;
		/**
		 * 姓名
		 */
		public TextView tvYoufenName;
		/**
		 * 手机号
		 */
		public TextView tvYoufenPhone;
		/**
		 *工厂名称
		 */
		public TextView tvFactoryName;
		/**
		 * 保存有粉
		 */
		public TextView tvSaveYoufen;

	}
}
