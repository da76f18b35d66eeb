/*
 * Shows one web page: onCreate loads the Intent's url extra into the single WebView.
 */
package com.ixnevia.lovecloud.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.ixnevia.lovecloud.R;

/**
 * 只有一个webview的页面，打开传入的url（发现页的资讯详情）
 */
@SuppressLint("SetJavaScriptEnabled")
public class OnlyWebViewActivity extends BaseActivityNew {

	private WebView mWvLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_only_webview);
		mWvLoad = findViewById(R.id.wvOnlyWebView);
		// JavaScript is on for the loaded pages, which is why the SetJavaScriptEnabled lint
		// warning is suppressed on the class.
		mWvLoad.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接继续在本页打开
		mWvLoad.setWebViewClient(new WebViewClient());
		mWvLoad.loadUrl(getIntent().getStringExtra("url"));
	}
}
