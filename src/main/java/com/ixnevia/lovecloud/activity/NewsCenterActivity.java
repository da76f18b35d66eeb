/*
 * Shows a paged list of messages fetched through UserBusiness, twenty per page. Pull-to-refresh
 * reloads page one, and pull-up appends the next page. The fields currentPage and isLoadMore are
 * shared by the refresh listener, the request callback and the failure hook, so every path that
 * adds no rows after a load-more steps currentPage back. Tapping a row marks it read locally,
 * lowers the stored unread count, and then opens a detail page, the browser, the in-app web view
 * or a named activity, depending on its message type. The header's right text marks every message
 * read on the server and then in the list.
 */
package com.ixnevia.lovecloud.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lorleren.servicehall.adapter.NewsAdapter;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.eneity.NewsInfo;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.view.NoScrollListView;
import com.ixnevia.lovecloud.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 消息列表
 */
public class NewsCenterActivity extends BaseActivityNew implements
		View.OnClickListener {

	private NoScrollListView lvMeassages;
	private TextView tvNoContent;
	private UserBusiness mUserBusiness;
	private NewsAdapter adapter;
	/**
	 * Backing list shared with the adapter; it is changed in place and followed by
	 * notifyDataSetChanged, so it must not be reassigned.
	 */
	private List<NewsInfo> newsInfos = new ArrayList<NewsInfo>();
	/**
	 * True while the pending request appends a page and false when it replaces the list; it
	 * decides whether rows are cleared and whether currentPage is rolled back on failure.
	 */
	private boolean isLoadMore = false;
	/**
	 * Sent as limit; a page shorter than this turns pull-up loading off, e.g. 12 rows back means
	 * no further page is offered.
	 */
	private static final int PAGE_SIZE = 20;
	private int currentPage = 1;
	/**
	 * Only the first request shows the loading dialog; later ones rely on the refresh layout's own
	 * indicator.
	 */
	private boolean isFirstTime = true;
	private MaterialRefreshLayout mrlLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_center_activity);
		setTitleText("消息中心");
		showHeadRightText("全部已读");
		initView();
		mUserBusiness = new UserBusiness(mContext);
		getNewsList(currentPage);
	}

	private void initView() {
		tvNoContent = findViewById(R.id.tvNoContent);
		lvMeassages = findViewById(R.id.lvMeassages);
		mrlLayout = findViewById(R.id.mrlLayout);
		// Pull-up stays off until a full page has arrived.
		mrlLayout.setLoadMore(false);
		mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				currentPage = 1;
				isLoadMore = false;
				getNewsList(currentPage);
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				isLoadMore = true;
				// Incremented before the request; each failure path decrements it again so a retry
				// asks for the same page.
				currentPage++;
				getNewsList(currentPage);
			}
		});
		
		lvMeassages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				clickItem(adapter.getItem(position));
			}
		});
		
		adapter = new NewsAdapter(mContext, newsInfos);
		lvMeassages.setAdapter(adapter);
	}
	
	@Override
	public void clickBack() {
		// Result code 2 is set both from the title bar back and from the system back key.
		setResult(2);
	}
	
	@Override
	public void onBackPressed() {
		setResult(2);
		super.onBackPressed();
	}

	private void clickItem(NewsInfo item) {
		// Only UNREADED items lower the stored count, so tapping the same row twice lowers it
		// once; the status changes on the in-memory item only.
		if(!TextUtils.isEmpty(item.getOstaus()) && item.getOstaus().equals("UNREADED")){
			SharePreUtil.getInstance().setFindNewMsgNum(SharePreUtil.getInstance().getFindNewMsgNum() - 1);
			item.setOstaus("OPENED");
			adapter.notifyDataSetChanged();
		}
		
		// Items with no message type open the plain detail page, and so do unknown types in the
		// last branch.
		if(TextUtils.isEmpty(item.getMsgtype())){
			Intent intent = new Intent(NewsCenterActivity.this, NewsDetailActivity.class);
	        intent.putExtra("arg1", item);
	        startActivity(intent);
		} else{
			if (item.getMsgtype().equals("E_WEBVIEW") || item.getMsgtype().equals("go_url")) {
				Uri uri = Uri.parse(item.getUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} else if (item.getMsgtype().equals("go_app") || item.getMsgtype().equals("I_WEBVIEW")) {
				Intent intent = new Intent(NewsCenterActivity.this, PublicWebViewActivity.class);
				intent.putExtra("title", item.getOtitle());
				intent.putExtra("url",item.getUrl());
				startActivity(intent);
			} else if(item.getMsgtype().equals("go_activity") || item.getMsgtype().equals("APP")){
				String activity = item.getActivity();
				if(!TextUtils.isEmpty(activity)) {
					Intent intent = new Intent();
					// The class name comes from the message and is resolved inside this app's
					// package; resolveActivity stops names that map to no activity from being
					// started and shows a toast instead.
					intent.setClassName("com.ixnevia.lovecloud", activity);
					if (getPackageManager().resolveActivity(intent, 0) == null) {
						// 说明系统中不存在这个activity
						ToastUtil.showToast("该类已不存在！");
					} else{
						// 系统中存在这个activity
						startActivity(intent);
					}
				}
			} else{
				Intent intent = new Intent(NewsCenterActivity.this, NewsDetailActivity.class);
		        intent.putExtra("arg1", item);
		        startActivity(intent);
			}
		}
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void clickHeadRightText() {
		setAllMsgHasRead();
		super.clickHeadRightText();
	}

	private void getNewsList(int page) {
		// Without network nothing is sent: a load-more page is rolled back and both refresh
		// indicators are stopped.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(R.string.has_no_net);
			if(isLoadMore){
				currentPage--;
			}
			mrlLayout.finishRefreshLoadMore();
			mrlLayout.finishRefresh();
		} else {
			if(isFirstTime){
				showLoading("加载中");
			}
			isFirstTime = false;
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The page value is read from currentPage, which both listener paths and onCreate set
			// before calling.
			params.add(new BasicNameValuePair("page", "" + currentPage));
			params.add(new BasicNameValuePair("limit", PAGE_SIZE + ""));
			mUserBusiness.getNewsListNew(params, new OnRequestComplete() {

				@Override
				public void onRequestSuccess(SimpleJsonData result) {
					super.onRequestSuccess(result);
					// A result of 1 means success; rows is a JSON array string parsed into
					// NewsInfo objects.
					if (result.getResult() == 1) {
						if(!TextUtils.isEmpty(result.getRows())){
							List<NewsInfo> temp = new ArrayList<NewsInfo>(JSONArray.parseArray(result.getRows(), NewsInfo.class));
							if (temp != null && temp.size() > 0) {
								if (!isLoadMore) {
									lvMeassages.setVisibility(View.VISIBLE);
									tvNoContent.setVisibility(View.GONE);
									newsInfos.clear();
									newsInfos.addAll(temp);
									adapter.notifyDataSetChanged();
								} else {
									newsInfos.addAll(temp);
									adapter.notifyDataSetChanged();
								}

								// E.g. 20 rows keeps pull-up on, and 7 rows turns it off.
								if (temp.size() < PAGE_SIZE) {
									mrlLayout.setLoadMore(false);
								} else {
									mrlLayout.setLoadMore(true);
								}
							} else {
								// On an empty array during load-more, the page is rolled back and
								// the user is told there is no more; on refresh, the list is
								// cleared and the empty-state text is shown.
								mrlLayout.setLoadMore(false);
								if(isLoadMore){
									currentPage--;
									ToastUtil.showToast("没有更多数据了");
								} else{
									newsInfos.clear();
									adapter.notifyDataSetChanged();
									
									tvNoContent.setVisibility(View.VISIBLE);
									lvMeassages.setVisibility(View.GONE);
								}
							}
						} else if(isLoadMore){
							mrlLayout.setLoadMore(false);
							currentPage--;
							ToastUtil.showToast("没有更多数据了");
						}
						mrlLayout.finishRefreshLoadMore();
		    			mrlLayout.finishRefresh();
					} else {
						// Concatenating an empty string turns a null server message into the text
						// null.
						ToastUtil.showToast(result.getMessage()+"");
						if(isLoadMore){
							currentPage--;
						}
						mrlLayout.finishRefreshLoadMore();
						mrlLayout.finishRefresh();
					}
				}
			});
		}
	}
	
	private void setAllMsgHasRead(){
		if(!hasNetBeforeCall()){
			ToastUtil.showToast(R.string.has_no_net);
		} else{
			showLoading("加载中");
			
			// The request carries no parameters.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			mUserBusiness.setAllMsgHasRead(params, new OnRequestComplete() {
				
				@Override
				public void onRequestSuccess(SimpleJsonData result) {
					super.onRequestSuccess(result);
					if (result.getResult() == 1) {
						// The stored count is reset and local items flipped only when a list is
						// loaded; with an empty list the stored count is left unchanged.
						if(newsInfos != null && newsInfos.size() > 0){
							SharePreUtil.getInstance().setFindNewMsgNum(0);
							for (NewsInfo msg : newsInfos) {
								if("UNREADED".equals(msg.getOstaus())){
									msg.setOstaus("OPENED");
								}
							}
							adapter.notifyDataSetChanged();
						}
					} else {
						ToastUtil.showToast(result.getMessage() + "");
					}
				}
			});
		}
	}
	
	@Override
	protected void reqeustFailure(int taskId, SimpleJsonData result) {
		mrlLayout.finishRefreshLoadMore();
		mrlLayout.finishRefresh();
		if(isLoadMore){
			currentPage--;
		}
	}

	@Override
	public void reloadData() {
	}
	
}
