/*
 * Shows one message passed as a serializable extra under arg1: its title, creation time and
 * content.
 */
package com.ixnevia.lovecloud.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.eneity.NewsInfo;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.ixnevia.lovecloud.R;

import java.text.SimpleDateFormat;

/**
 * 消息详情
 */
public class NewsDetailActivity extends BaseActivityNew {

	private TextView tvNewsTitle;
	private TextView tvNewsDate;
	private TextView tvNewsContent;
	private NewsInfo newsInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_activity);
		// The extra must be present, because initView reads it without a check.
		newsInfo = (NewsInfo) getIntent().getSerializableExtra("arg1");
		setTitleText("消息详情");
		initView();
	}

	private void initView() {
		tvNewsTitle = findViewById(R.id.tvNewsTitle);
		tvNewsDate = findViewById(R.id.tvNewsDate);
		tvNewsContent = findViewById(R.id.tvNewsContent);

		tvNewsTitle.setText(newsInfo.getOtitle());
		// createdate holds epoch milliseconds as a string that Long.valueOf parses, so a
		// non-numeric value throws; month and day print unpadded while hour and minute use two
		// digits.
		tvNewsDate.setText(new SimpleDateFormat("yyyy-M-d HH:mm").format(Long.valueOf(newsInfo.getCreatedate())));
		tvNewsContent.setText(newsInfo.getContent());
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonData result) {
		
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonData result) {
		
	}

	@Override
	public void reloadData() {
		
	}

}
