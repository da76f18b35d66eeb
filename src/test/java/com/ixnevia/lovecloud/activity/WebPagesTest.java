/*
 * Opens the two web-view screens with title and url extras and checks the header title and what
 * their WebViews were told to load. The Robolectric WebView shadow records these loads instead of
 * rendering them. The public page gets an address built from Constants.NEW_HOST_URL but is
 * expected to load server.url(), so that constant must hold the test server's address. That page
 * also adds a query after the address, while the user-centre page loads its address unchanged.
 */
package com.ixnevia.lovecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.db.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 网页：常见问题页以标题和地址打开，地址带上时间戳；约定的退出地址关闭页面。
 * “我的”页的网页模块以服务器给的标题和地址打开。
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends ScreenTestBase {

    @Test
    public void publicPageShowsTitleAndLoadsTheServerPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicWebViewActivity.class)
                .putExtra("title", "常见问题").putExtra("url", Constants.NEW_HOST_URL + "/html/CJWT");
        PublicWebViewActivity activity = Robolectric.buildActivity(PublicWebViewActivity.class, intent).setup().get();

        assertEquals("常见问题", ((TextView) activity.findViewById(R.id.tvHeadTitle)).getText().toString());
        WebView web = activity.findViewById(R.id.wvLoad);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // Only the prefix is compared because the s parameter carries a timestamp that differs per
        // run. Passing loaded as the message shows the real URL on failure.
        assertTrue(loaded, loaded.startsWith(server.url() + "/html/CJWT?s="));

        // Calls the page's WebViewClient directly with the exit address. The activity must finish
        // in response.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "abcdefg://");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userCentreModulePageOpensItsAddress() {
        String url = server.url() + "/html/YHXY";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WoDeWebViewActivity.class)
                .putExtra("title", "用户协议").putExtra("url", url);
        WoDeWebViewActivity activity = Robolectric.buildActivity(WoDeWebViewActivity.class, intent).setup().get();

        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tvHeadTitle)).getText().toString());
        // Exact equality: this screen appends nothing to the url it is given.
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.wvWoDe)).getLastLoadedUrl());
    }
}
