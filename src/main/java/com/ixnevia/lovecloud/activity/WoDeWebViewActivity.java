/*
 * Shows one web page under a title bar. The title extra becomes the title text, and the url extra
 * is loaded into the WebView with JavaScript on.
 */
package com.ixnevia.lovecloud.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.ixnevia.lovecloud.R;

/**
 * “我的”页面里网页模块的页面：标题 title，打开地址 url
 */
@SuppressLint("SetJavaScriptEnabled")
public class WoDeWebViewActivity extends BaseActivityNew {

    private WebView wvWoDe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wode_webview);
        setTitleText(getIntent().getStringExtra("title"));
        wvWoDe = findViewById(R.id.wvWoDe);
        wvWoDe.getSettings().setJavaScriptEnabled(true);
        // UTF-8 is used to decode pages that do not declare their own character set.
        wvWoDe.getSettings().setDefaultTextEncodingName("utf-8");
        // 页面里的链接仍在本页打开
        wvWoDe.setWebViewClient(new WebViewClient());
        wvWoDe.loadUrl(getIntent().getStringExtra("url"));
    }
}
