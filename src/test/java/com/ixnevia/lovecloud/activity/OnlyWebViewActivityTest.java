/*
 * Checks that the web-only screen loads exactly the URL passed in its "url" extra. The URL is read
 * back as the WebView's last loaded URL through its Robolectric shadow.
 */
package com.ixnevia.lovecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixnevia.lovecloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 发现页点开一条资讯：只有网页的页面打开传来的 url。
 */
@RunWith(RobolectricTestRunner.class)
public class OnlyWebViewActivityTest {

    @Test
    public void opensTheGivenUrl() {
        String url = "http://newswifiapi.dftoutiao.com/a/100030.html";
        // No backend is started, because the test only checks which URL the WebView was asked to
        // load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlyWebViewActivity.class).putExtra("url", url);
        OnlyWebViewActivity activity = Robolectric.buildActivity(OnlyWebViewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.wvOnlyWebView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
