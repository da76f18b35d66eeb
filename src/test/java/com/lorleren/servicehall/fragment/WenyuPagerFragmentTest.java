/*
 * Opens the 游戏 tab of WenyuPagerFragment, a stateMent 0 tab holding the game address, inside a
 * plain FragmentActivity. The fragment's WebView and bar are read through Robolectric's shadow,
 * which records loads, history and back, forward and reload calls. pageLoaded plays the engine
 * finishing a page by adding an optional history entry and calling onPageFinished. This lets the
 * tests step through link, back, forward and reload and check the bar icons after each step.
 */
package com.lorleren.servicehall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.modle.FindPageBean;
import com.lorleren.servicehall.tool.MD5Util;
import com.lorleren.servicehall.tool.SharePreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 发现页里网页类的标签（stateMent 0）：按发现页给的参数打开模块网页，游戏页带签名的登录参数；
 * 底栏后退、前进、刷新；apk 链接交给系统打开。
 */
@RunWith(RobolectricTestRunner.class)
public class WenyuPagerFragmentTest {

    private static final String GAME = "https://u.play.cn/h5/channel/2";

    private FragmentActivity host;
    private View page;
    private WebView web;

    @Before
    public void openGameTab() {
        // The stored user name goes into the signed URL as userLoginID.
        SharePreUtil.getInstance().setUserName("13800000001");
        FindPageBean tab = new FindPageBean();
        tab.setModuleName("游戏");
        tab.setStateMent(0);
        tab.setAndroidUrl(GAME);
        // 同发现页的做法：整个标签放在 "arg2" 里
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg2", tab);
        WenyuPagerFragment fragment = new WenyuPagerFragment();
        fragment.setArguments(bundle);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        page = fragment.getView();
        web = page.findViewById(R.id.mWvLoad);
    }

    /** 网页引擎载完一页（新的一页记入历史），回调页面载完 */
    private void pageLoaded(String newPage) {
        if (newPage != null) {
            shadowOf(web).pushEntryToHistory(newPage);
        }
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
    }

    /**
     * Returns the drawable resource id the bar icon was set from.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gamePageIsSignedAndTheBarGoesBackForwardAndReloads() {
        String url = shadowOf(web).getLastLoadedUrl();
        // The timestamp is read back because it is made at load time. The sign is the MD5 of user
        // name, timestamp and sign secret joined in that order.
        String time = Uri.parse(url).getQueryParameter("timeStamp");
        assertEquals(GAME + "?userLoginID=13800000001&timeStamp=" + time + "&sign="
                + MD5Util.getMD5String("13800000001" + time + "YOUR_SIGN_SECRET"), url);
        // 安全页里不载入明文的脚本和资源
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // The first page becomes history entry one.
        pageLoaded(url);
        // 点了页面里的链接：由页面自己载入，网页引擎不再另载一次
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://u.play.cn/h5/game/7"));
        pageLoaded(shadowOf(web).getLastLoadedUrl());
        // With two entries and the current page last, back shows houtui and forward shows
        // qianjin_moren.
        assertEquals(R.drawable.houtui, icon(R.id.ivWebBack));
        assertEquals(R.drawable.qianjin_moren, icon(R.id.ivWebForward));

        page.findViewById(R.id.ivWebBack).performClick();
        // null: going back moves within the existing history and adds no entry, after which
        // forward shows qianjin.
        pageLoaded(null);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(R.drawable.qianjin, icon(R.id.ivWebForward));

        page.findViewById(R.id.ivWebForward).performClick();
        assertEquals(1, shadowOf(web).getGoForwardInvocations());

        page.findViewById(R.id.ivWebReflash).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Reload shows the progress bar again until a page finishes.
        assertEquals(View.VISIBLE, page.findViewById(R.id.pbWebLoading).getVisibility());
    }

    @Test
    public void apkLinkOpensOutsideTheTab() {
        // An apk link leaves the tab: it goes to the system as ACTION_VIEW with the link as data.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://down.example/app.apk");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://down.example/app.apk", intent.getDataString());
    }
}
