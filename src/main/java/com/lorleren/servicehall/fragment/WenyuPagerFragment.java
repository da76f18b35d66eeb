/*
 * Shows a web page in a fragment, with back, forward and refresh buttons. onCreate reads the start
 * URL, the bottom-bar flag, the position and two serializable menu objects from the arguments.
 * initViews configures the WebView and picks the URL to open, signing some URLs through loadUrl
 * with the user name, a timestamp and an MD5 digest. The shared client wvc keeps link navigation
 * inside the view, hands package downloads and some app schemes to other apps, and refreshes the
 * button icons after each page. Lifecycle callbacks pass pause, resume and destroy on to the
 * WebView.
 */
package com.lorleren.servicehall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lorleren.servicehall.base.BaseFragmentNew2;
import com.lorleren.servicehall.eneity.WenyuMenu;
import com.lorleren.servicehall.modle.FindPageBean;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.LogUtils;
import com.lorleren.servicehall.tool.MD5Util;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.ixnevia.lovecloud.R;

public class WenyuPagerFragment extends BaseFragmentNew2 implements View.OnClickListener {

    private ImageView ivWebBack;
    private ImageView ivWebForward;

    /**
     * Holds the URL that initViews picks. It starts empty so the fallback chain there can tell
     * when none was supplied. getString may also leave it null, which TextUtils.isEmpty treats as
     * empty.
     */
    private String firstUrl="";
    /**
     * The -1 default only survives when there are no arguments at all. Bundle.getInt returns 0 for
     * a missing key, so arguments without "position" give 0, and 0 selects movieUrl in initViews.
     */
    private int position=-1;
    /**
     * Serves as the last fallback in initViews. It is also the one link target that
     * shouldOverrideUrlLoading re-signs before loading.
     */
    private String gameUrl="https://u.play.cn/h5/channel/2";
    private String movieUrl="http://movie.le.com/izt/cnyx/index.html?ref=cnyxztzw_m";
    private FindPageBean mFindPage;
    private WenyuMenu mWenyuMenu;
    private RelativeLayout rl_webview_bottom;

    private ImageView ivWebReflash;
    private WebView webview;
    private ProgressBar pbWebLoading;

    /**
     * Stays true when the arguments omit "showBottom", so the button bar is shown by default.
     */
    private boolean showBottom = true;

    public static WenyuPagerFragment newInstance(Bundle bundle) {
        WenyuPagerFragment fragmentHt = new WenyuPagerFragment();
        fragmentHt.setArguments(bundle);
        return fragmentHt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields must be filled here, before onCreateView, because initViews reads them to
        // choose the page and the bar visibility.
        Bundle argument = getArguments();
        if (argument != null) {
            firstUrl = argument.getString("url");
            showBottom = argument.getBoolean("showBottom", true);
            position=argument.getInt("position");
            // The keys are crossed: "arg2" holds the FindPageBean and "arg1" holds the WenyuMenu.
            // A value of another type throws ClassCastException.
            mFindPage = (FindPageBean) argument.getSerializable("arg2");
            mWenyuMenu = (WenyuMenu) argument.getSerializable("arg1");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonData result) {
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonData result) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wenyu_pager, null);
        initViews(view);
        return view;
    }

    @SuppressLint("NewApi")
    private void initViews(View view) {
        pbWebLoading = view.findViewById(R.id.pbWebLoading);
        ivWebReflash = view.findViewById(R.id.ivWebReflash);
        ivWebForward = view.findViewById(R.id.ivWebForward);
        ivWebBack = view.findViewById(R.id.ivWebBack);
        webview = view.findViewById(R.id.mWvLoad);
        rl_webview_bottom = view.findViewById(R.id.rl_webview_bottom);
        ivWebReflash.setOnClickListener(this);
        ivWebForward.setOnClickListener(this);
        ivWebBack.setOnClickListener(this);
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        rl_webview_bottom.setVisibility(showBottom?View.VISIBLE:View.GONE);
        WebSettings webSettings = webview.getSettings();
        webSettings.setDisplayZoomControls(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // setMixedContentMode only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAllowContentAccess(true);
        // 缓存
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);// 设置默认为中号字体

        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        // With no cache, every load and reload fetches from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSaveFormData(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(wvc);
        // The first match wins: the menu URL (signed), then the find-page URL (signed only when
        // the module name is "游戏"), then the argument URL (unsigned), then movieUrl for position
        // 0, and otherwise gameUrl (signed). For example, with no menu, no find page, an empty url
        // and position 0, movieUrl loads unsigned while firstUrl stays empty, so the log below
        // prints it empty.
        if (mWenyuMenu != null && !TextUtils.isEmpty(mWenyuMenu.getUrl())) {
            firstUrl = mWenyuMenu.getUrl();
            loadUrl(firstUrl);
        }else if (mFindPage != null && !TextUtils.isEmpty(mFindPage.getAndroidUrl())) {
            firstUrl = mFindPage.getAndroidUrl();
            if("游戏".equals(mFindPage.getModuleName())){
                loadUrl(firstUrl);
            }else{
            webview.loadUrl(firstUrl);
            }
        } else if (!TextUtils.isEmpty(firstUrl)) {
            webview.loadUrl(firstUrl);
        } else if (position==0) {
            webview.loadUrl(movieUrl);
        }else
        {  firstUrl=gameUrl;
           loadUrl(firstUrl);
        }
        LogUtils.e("WebViewUrl=",firstUrl);
        // setAcceptThirdPartyCookies needs API 21, so older devices keep the WebView default.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        }
    }

    // Loads the url with the signed user login parameters appended
    private void loadUrl(String firstUrl) {
        String userName = SharePreUtil.getInstance().getUserName();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The signature is the MD5 of the user name, the millisecond timestamp and a constant
        // string, concatenated in that order. Every call takes a fresh timestamp, so repeated
        // loads carry different signatures.
        String md5 =MD5Util.getMD5String(userName + timeStamp + "YOUR_SIGN_SECRET");
         String url=firstUrl+(firstUrl.contains("?")?"&":"?")+"userLoginID="+Uri.encode(userName)+"&timeStamp="+timeStamp+"&sign="+md5;
        webview.loadUrl(url);
    }

    /**
     * Installed on the WebView in initViews. It drives the progress bar and the back and forward
     * icons.
     */
    WebViewClient wvc = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        // Every path returns true, so the WebView never follows a link by itself. Any page that
        // does load here is started explicitly through loadUrl or view.loadUrl.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.e("wvClientUrl = ", url);
            LogUtils.e("canBack1=",webview.canGoBack());
            pbWebLoading.setVisibility(View.VISIBLE);
            try {
                // A URL containing ".apk", or one with the listed scheme, goes to an external app
                // through a VIEW intent. If no activity can handle it, startActivity throws, the
                // catch swallows the exception and nothing loads.
                if (url.contains(".apk") || url.startsWith("weixin:")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
            // A link back to gameUrl (ignoring case) is reloaded with a fresh signature instead of
            // as is.
            if(url.equalsIgnoreCase(gameUrl)){
              loadUrl(url);
            }else{
                // Links with these scheme prefixes are dropped: the method returns true without
                // loading or launching anything.
                if(url.startsWith("intent")||url.startsWith("youku")||url.startsWith("alipays")){
                return true;
            }
             view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the progress bar that shouldOverrideUrlLoading or a refresh showed. It then
            // sets each arrow to its active or default icon, depending on whether history allows
            // going that way.
            super.onPageFinished(view, url);
            LogUtils.e("canBack2=", webview.canGoBack());
            pbWebLoading.setVisibility(View.GONE);
            if (webview.canGoBack()) {
                ivWebBack.setImageResource(R.drawable.houtui);
            } else {
                ivWebBack.setImageResource(R.drawable.houtui_moren);
            }
            if (webview.canGoForward()) {
                ivWebForward.setImageResource(R.drawable.qianjin);
            } else {
                ivWebForward.setImageResource(R.drawable.qianjin_moren);
            }
        }
    };

    /**
     * The message "what" code that mHandler acts on. Messages with other codes are ignored.
     */
    public static final int WEB_CLICK_EVENT = 22;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WEB_CLICK_EVENT) {
                String url = (String) msg.obj;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        };
    };

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers the case where no view was created and so no WebView exists.
        if (webview != null) {
            webview.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webview != null) {
            webview.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            // Releasing the WebView here frees its native resources once the fragment itself is
            // destroyed.
            webview.destroy();
        }
    }

    /**
     * Builds the same signed URL as loadUrl, with its own fresh timestamp, but returns it instead
     * of loading it.
     */
    private String urlConvert(String normalUrl){
        String userName = SharePreUtil.getInstance().getUserName();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String md5 =MD5Util.getMD5String(userName + timeStamp + "YOUR_SIGN_SECRET");
        String url=normalUrl+(normalUrl.contains("?")?"&":"?")+"userLoginID="+Uri.encode(userName)+"&timeStamp="+timeStamp+"&sign="+md5;
        return url;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivWebBack:
                // Back and forward act only when the history allows it, so taps at either end do
                // nothing.
                if (webview.canGoBack()) {
                    webview.goBack();
                }
                break;
            case R.id.ivWebForward:
                if (webview.canGoForward()) {
                    webview.goForward();
                }
                break;
            case R.id.ivWebReflash:
                // reload repeats the current URL, keeping any old timestamp and signature in it.
                // The progress bar shown next is hidden again by onPageFinished.
                webview.reload();
                pbWebLoading.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

}
