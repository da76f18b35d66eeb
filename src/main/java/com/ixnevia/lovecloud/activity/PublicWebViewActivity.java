/*
 * Loads a URL passed in the intent into a WebView with back, forward and reload buttons. onCreate
 * reads the title, url and platform flag. It then appends an s timestamp so each open gets a
 * distinct URL, or builds a signed URL when the flag is set. After that it sets up the views and
 * then the WebView, in that order. The WebViewClient keeps navigation inside the view, shows the
 * progress bar while loading, and swaps the arrow icons to match history after each page. The
 * WebView follows the activity's resume, pause and destroy.
 */
package com.ixnevia.lovecloud.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.MD5Util;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.ixnevia.lovecloud.R;

import java.util.Date;

/**
 * 通用的webview页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class PublicWebViewActivity extends BaseActivityNew implements
		View.OnClickListener {

	private String title;
	private String url;
	
	private WebView mWvLoad;
	private ProgressBar pbWebLoading;
	
	private ImageView ivWebReflash;
	private ImageView ivWebForward;
	private ImageView ivWebBack;
	/**
	 * Set from the isfrom_tianhui extra; it selects the signed URL form.
	 */
	private boolean isFromTianhui = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_webview);
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		isFromTianhui = getIntent().getBooleanExtra("isfrom_tianhui", false);
		// With no URL the page stays blank: no title, views or WebView setup, and the view fields
		// stay null, which onResume, onPause and onDestroy check for.
		if(TextUtils.isEmpty(url)){
			return;
		}
		
		setTitleText(title);
		if(!isFromTianhui){
			// The separator depends on whether a query string exists, e.g. a/b becomes a/b?s=<ms>
			// and a/b?x=1 becomes a/b?x=1&s=<ms>.
			if(url.contains("?")){
				url += "&s=" + new Date().getTime();
			} else{
				url += "?s=" + new Date().getTime();
			}
		} else{
			setTianhuiUrl(url);
		}
		initView();
		initWebView();
	}
	
	/**
	 * 天惠平台的页面，地址附带用户名、时间戳和签名
	 */
	private void setTianhuiUrl(String url){
		// The sign is the MD5 of username, timestamp and key concatenated, so the server needs the
		// same timestamp value; only the username is URL-encoded, since the timestamp is digits.
		String username = SharePreUtil.getInstance().getUserName();
		long timeStamp = new Date().getTime();
		String key = "YOUR_SIGN_KEY";
		String sign = MD5Util.getMD5String(username+timeStamp+key);
		// This writes the field rather than the parameter, so initWebView loads the signed
		// address; the trailing s value is read separately and can differ from timeStamp by a few
		// milliseconds.
		if(url.contains("?")){
			this.url = url + 
					"&username=" + Uri.encode(username) +
					"&timeStamp=" + timeStamp +
					"&sign=" + sign + 
					"&s=" + new Date().getTime();
		} else{
			this.url = url + 
					"?username=" + Uri.encode(username) +
					"&timeStamp=" + timeStamp +
					"&sign=" + sign + 
					"&s=" + new Date().getTime();
		}
	}

	private void initView() {
		mWvLoad = findViewById(R.id.wvLoad);
		pbWebLoading = findViewById(R.id.pbWebLoading);
		
		ivWebReflash = findViewById(R.id.ivWebReflash);
		ivWebForward = findViewById(R.id.ivWebForward);
		ivWebBack = findViewById(R.id.ivWebBack);
		
		ivWebReflash.setOnClickListener(this);
		ivWebForward.setOnClickListener(this);
		ivWebBack.setOnClickListener(this);
	}

	private void initWebView(){
		// Without network the WebView is left unconfigured and nothing is loaded.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
		} else{
			mWvLoad.getSettings().setJavaScriptEnabled(true);
			mWvLoad.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			mWvLoad.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			mWvLoad.getSettings().setDefaultTextEncodingName("utf-8");
			mWvLoad.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

			// A wide viewport with overview mode fits pages to the screen width; pinch zoom stays
			// available while the on-screen controls are hidden.
			mWvLoad.getSettings().setUseWideViewPort(true);
			mWvLoad.getSettings().setLoadWithOverviewMode(true);

			mWvLoad.getSettings().setBuiltInZoomControls(true);
			mWvLoad.getSettings().setDisplayZoomControls(false);

			mWvLoad.getSettings().setSupportZoom(true);
			// Cached content is used whenever present, even if stale; the s parameter gives each
			// open a new cache key.
			mWvLoad.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

			mWvLoad.setWebViewClient(new WebViewClient() {

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public boolean shouldOverrideUrlLoading(final WebView view,
						String url) {
					// Every link loads in this WebView and is reported handled by returning true,
					// so no other app is asked to open it.
					view.loadUrl(url);

					if (url.equals("abcdefg://")) {
						// 约定的退出地址，关闭当前页面
						finish();
					}

					pbWebLoading.setVisibility(View.VISIBLE);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					pbWebLoading.setVisibility(View.GONE);
					// After each finished page the icons reflect history: active drawables when a
					// direction is available, the moren drawables otherwise.
					if(mWvLoad.canGoBack()){
						ivWebBack.setImageResource(R.drawable.houtui);
					} else{
						ivWebBack.setImageResource(R.drawable.houtui_moren);
					}
					
					if(mWvLoad.canGoForward()){
						ivWebForward.setImageResource(R.drawable.qianjin);
					} else{
						ivWebForward.setImageResource(R.drawable.qianjin_moren);
					}

				}

			});
	
			mWvLoad.loadUrl(url);
			pbWebLoading.setVisibility(View.VISIBLE);
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Forwarded so the WebView pauses and resumes its own processing together with the
		// activity.
		if (mWvLoad != null) {
			mWvLoad.onResume();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (mWvLoad != null) {
			mWvLoad.onPause();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivWebBack:
			if(mWvLoad.canGoBack()){
				mWvLoad.goBack();
			}
			break;
		case R.id.ivWebForward:
			if(mWvLoad.canGoForward()){
				mWvLoad.goForward();
			}
			break;
		case R.id.ivWebReflash:
			 // Reload shows the bar, and onPageFinished hides it again.
			 mWvLoad.reload();
			 pbWebLoading.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonData result) {

	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonData result) {

	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy so its resources are released while the
		// activity is being torn down.
		if (mWvLoad != null) {
			mWvLoad.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void reloadData() {
	}
}
