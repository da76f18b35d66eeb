/*
 * Tests the discover page inside the main screen, using the portal, WiFi and news backends from
 * NetTestBase. openDiscover launches the main activity and waits until, after sign-on, the
 * discover fragment is showing tabs taken from the server. newsPage and list reach the current
 * news page fragment's view and its list. The tests cover paging the news and opening an item, a
 * feed blocked by an unauthenticated portal, a failed refresh with its retry view, and an activity
 * restart whose tab request returns no modules.
 */
package com.lorleren.servicehall.mvp.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import backend.DiscoverApi;

import com.cjj.MaterialRefreshLayout;
import com.ixnevia.lovecloud.R;
import com.ixnevia.lovecloud.activity.MainActivity;
import com.ixnevia.lovecloud.activity.OnlyWebViewActivity;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.fragment.PageDiscoverFragment;
import com.lorleren.servicehall.mvp.netconnect.NetTestBase;
import com.lorleren.servicehall.tool.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 发现页：在本方 WiFi 上认证成功后主界面自动切到发现页；标签来自服务器，新闻列表来自
 * 新闻源（先过门户），上拉加载下一页，点开一条在网页里看。
 */
public class DiscoverFragmentTest extends NetTestBase {

    private MainActivity main;

    private TabLayout tabs() {
        // Valid only once main.discover exists and has a view.
        return main.discover.getView().findViewById(R.id.tab);
    }

    /** 在本方 WiFi 上打开应用，等认证后切到的发现页载入标签 */
    private void openDiscover() {
        main = launch(MainActivity.class);
        // Tabs appear only after sign-on switches to the discover page and the server's modules
        // arrive, so the wait checks all three conditions.
        waitFor(() -> main.discover != null && main.discover.getView() != null && tabs().getTabCount() > 0);
    }

    private View newsPage() {
        // Returns the first child PageDiscoverFragment that has a view, and fails the test if none
        // has one yet.
        for (Fragment f : main.discover.getChildFragmentManager().getFragments()) {
            if (f instanceof PageDiscoverFragment && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no news page");
    }

    private ListView list() {
        return newsPage().findViewById(R.id.lv_discover_page);
    }

    @Test
    public void showsTheServersTabsAndAPageOfNewsThenTheNext() {
        openDiscover();
        List<DiscoverApi.Tab> served = server.state.discover.tabs;
        // The tabs must match the server's modules in number, in order and in name.
        assertEquals(served.size(), tabs().getTabCount());
        for (int i = 0; i < served.size(); i++) {
            assertEquals(served.get(i).moduleName, tabs().getTabAt(i).getText().toString());
        }

        // One page of news is 12 items.
        waitFor(() -> list().getAdapter().getCount() == 12);
        List<DiscoverApi.News> jokes = server.state.discover.news.get(served.get(0).type);
        // The newest item is the last one in the server's list, and the first row shows it, so the
        // feed is listed newest first.
        DiscoverApi.News newest = jokes.get(jokes.size() - 1);
        View row = list().getAdapter().getView(0, null, list());
        assertEquals(newest.topic, ((TextView) row.findViewById(R.id.tv_discover_page_title)).getText().toString());

        ((MaterialRefreshLayout) newsPage().findViewById(R.id.mrlLayout)).autoRefreshLoadMore();
        // Loading more adds a second page of 12, 24 in all; with N items on the server, row 23 is
        // item N - 24.
        waitFor(() -> list().getAdapter().getCount() == 24);
        View last = list().getAdapter().getView(23, null, list());
        assertEquals(jokes.get(jokes.size() - 24).topic,
                ((TextView) last.findViewById(R.id.tv_discover_page_title)).getText().toString());

        // Tapping row 0 opens the newest item's link in the web view screen.
        list().performItemClick(null, 0, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(OnlyWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(newest.url, opened.getStringExtra("url"));
    }

    @Test
    public void feedBehindThePortalSaysSoAndAPullOnTheEmptyListStops() {
        // An expiry of 0 makes the portal refuse sign-on, so the REFUSED toast arrives first.
        account.wifidate = 0;
        main = launch(MainActivity.class);
        waitFor(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        main.findViewById(R.id.rb_discover).performClick();
        // Opening discover while still unauthenticated shows this toast and leaves the list empty.
        waitFor(() -> (Constants.EVTENIX_SSID + "未认证").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list().getAdapter().getCount());

        MaterialRefreshLayout pull = newsPage().findViewById(R.id.mrlLayout);
        pull.autoRefresh();
        // Idling the main looper runs the refresh through to its no-network toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.has_no_net), ShadowToast.getTextOfLatestToast());
        // 转圈收起：刷新已结束
        assertEquals(View.GONE, pull.getChildAt(1).getVisibility());
    }

    @Test
    public void unreachableFeedShowsTheRetryViewAndATapHidesIt() {
        openDiscover();
        waitFor(() -> list().getAdapter().getCount() == 12);
        View retry = newsPage().findViewById(R.id.tv_wrong_remind);

        System.clearProperty("http.proxyHost");
        ((MaterialRefreshLayout) newsPage().findViewById(R.id.mrlLayout)).autoRefresh();
        waitFor(() -> retry.getVisibility() == View.VISIBLE);

        System.setProperty("http.proxyHost", "127.0.0.1");
        retry.performClick();
        // The retry tap hides the retry view and shows the list again straight away.
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, list().getVisibility());
    }

    @Test
    public void aRestartThatBringsNoModulesKeepsTheTabsSelectable() {
        // A controller is used so the test can drive the restart and destroy the activity in the
        // finally block.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        try {
            waitFor(() -> main.discover != null && main.discover.getView() != null && tabs().getTabCount() > 0);
            int shown = tabs().getTabCount();
            // 回到前台时重新取标签，这次服务器一个模块也没有
            server.state.discover.tabs.clear();
            // Wraps the existing tab handler so the test can count the requests the restart makes
            // while replies stay the same.
            BackendServer.Handler findPage = server.handler("/rest/findpage/query_findpage");
            AtomicInteger served = new AtomicInteger();
            server.route("/rest/findpage/query_findpage", r -> {
                served.incrementAndGet();
                return findPage.handle(r);
            });
            controller.pause().stop().restart().start().resume();
            // 回复已在主线程处理：请求线程都已结束
            waitFor(() -> served.get() == 1 && Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> t.getClass().getEnclosingClass() == HttpUtils.class));
            shadowOf(Looper.getMainLooper()).idle();

            // Selecting the last tab must still work after the empty reply: the tab count stays as
            // before and the selection lands on it.
            tabs().getTabAt(shown - 1).select();
            assertEquals(shown, tabs().getTabCount());
            assertEquals(shown - 1, tabs().getSelectedTabPosition());
        } finally {
            // Tears down the activity even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }
}
