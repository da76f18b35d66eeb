/*
 * Drives the 我的 tab of MainActivity against the test backend. openMine seeds the account and two
 * messages, joins a non-own Wi-Fi, opens the tab and waits until the grids, name and unread count
 * have loaded. The tests then read labels, find grid modules by name with click, and read the
 * screens started with next. next consumes Robolectric's started-intent queue, so each click is
 * followed by exactly one next. The sign-out check compares the server's session map before and
 * after.
 */
package com.lorleren.servicehall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;
import com.ixnevia.lovecloud.activity.ChangePassWordActivity;
import com.ixnevia.lovecloud.activity.MainActivity;
import com.ixnevia.lovecloud.activity.MyAboutActivity;
import com.ixnevia.lovecloud.activity.MyBillsActivity;
import com.ixnevia.lovecloud.activity.MyGoldsActivity;
import com.ixnevia.lovecloud.activity.MyTimeActivity;
import com.ixnevia.lovecloud.activity.MyUserInfoActivity;
import com.ixnevia.lovecloud.activity.NewsCenterActivity;
import com.ixnevia.lovecloud.activity.PublicWebViewActivity;
import com.ixnevia.lovecloud.activity.WoDeWebViewActivity;
import com.lorleren.servicehall.callback.BaseHttpCallbackNew;
import com.lorleren.servicehall.eneity.GengDuoInfo;
import com.lorleren.servicehall.mvp.agency.ui.ExplainAgencyActivity;
import com.lorleren.servicehall.mvp.netconnect.NetTestBase;
import com.lorleren.servicehall.mvp.registandlogin.LoginActivity;
import com.lorleren.servicehall.tool.SharePreUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * 我的：登录后显示替身里这个用户的名字、余额、未读消息数和服务器下发的模块；下拉刷新重新取；
 * 模块与入口打开各自的界面；“退出登录”结束服务器和应用里的会话，回到登录页。
 */
public class UserCenterFragmentTest extends NetTestBase {

    /**
     * Sets the real name, the 12.5 balance and two messages, then switches to the 我的 tab. It
     * returns only once the more grid has an adapter, the name shows and the unread count reads 2.
     */
    private MainActivity openMine() {
        // The retry counter is static, so it is zeroed for each test.
        BaseHttpCallbackNew.tryConnectCount = 0;
        account.truename = "张小明";
        account.balance = 12.5;
        server.state.addMessage(USER, "欢迎", "欢迎使用");
        server.state.addMessage(USER, "到账", "余额已到账");
        // 连着别处的 WiFi：上网页不去认证，主页也就不会自己切到“发现”
        joinWifi("HomeWiFi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbMore).performClick();
        // The grid does not exist until the fragment is shown, hence the null check before grid(),
        // which asserts non-null.
        waitFor(() -> main.findViewById(R.id.gengduoGV) != null && grid(main, R.id.gengduoGV).getAdapter() != null
                && "张小明".equals(text(main, R.id.tvCenterUserName))
                && text(main, R.id.tvHasMsgNum).equals("2"));
        return main;
    }

    @Test
    public void showsTheUserAndModulesAndSignOutEndsTheSession() {
        MainActivity main = openMine();
        assertTrue(main.mContent instanceof UserCenter_Fragment);
        // 12.5 shows with two decimals as 12.50元, while 20 below shows as 20元.
        assertEquals("12.50元", text(main, R.id.balanceTV));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvHasMsgNum).getVisibility());
        assertEquals("我的时长", module(main, R.id.bianjieGV, 0).getModuleName());
        // Three items: the 关于我们, 修改密码 and 退出登录 modules clicked later.
        assertEquals(3, grid(main, R.id.gengduoGV).getCount());

        // 下拉刷新取回替身里的新余额
        account.balance = 20;
        ((com.cjj.MaterialRefreshLayout) main.findViewById(R.id.mrlLayout)).autoRefresh();
        waitFor(() -> "20元".equals(text(main, R.id.balanceTV)));

        // Keeps the session before signing out, since sign-out empties the stored one.
        String session = SharePreUtil.getInstance().getSession();
        assertEquals(USER, server.state.sessions.get(session).username);
        click(main, R.id.gengduoGV, "退出登录");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(SharePreUtil.getInstance().getHasLogin());
        assertEquals("", SharePreUtil.getInstance().getSession());
        // The server-side logout finishes after the click, so this polls until the session is
        // removed.
        waitFor(() -> !server.state.sessions.containsKey(session));
    }

    @Test
    public void tilesAndModulesOpenTheirScreens() {
        MainActivity main = openMine();
        // Fixed entries on the page, each starting its own activity.
        main.findViewById(R.id.myMsgIV).performClick();
        assertEquals(NewsCenterActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.rlMyUserInfo).performClick();
        assertEquals(MyUserInfoActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.balanceLL).performClick();
        assertEquals(MyBillsActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.boonLL).performClick();
        assertEquals(MyGoldsActivity.class.getName(), next().getComponent().getClassName());

        click(main, R.id.bianjieGV, "我的时长");
        assertEquals(MyTimeActivity.class.getName(), next().getComponent().getClassName());
        // The agreement opens in WoDeWebViewActivity and the FAQ in PublicWebViewActivity, each
        // with the server's page address in the url extra.
        click(main, R.id.bianjieGV, "用户协议");
        Intent web = next();
        assertEquals(WoDeWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/html/YHXY", web.getStringExtra("url"));
        click(main, R.id.bianjieGV, "常见问题");
        web = next();
        assertEquals(PublicWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/html/CJWT", web.getStringExtra("url"));
        click(main, R.id.gengduoGV, "关于我们");
        assertEquals(MyAboutActivity.class.getName(), next().getComponent().getClassName());
        click(main, R.id.gengduoGV, "修改密码");
        assertEquals(ChangePassWordActivity.class.getName(), next().getComponent().getClassName());

        // 代理商：按替身里这个用户的代理状态打开界面（还不是代理商：说明页）
        click(main, R.id.bianjieGV, "代理商");
        // The agency entry first asks the server for the agent state. peek waits for the start
        // without taking the intent. assertNull(next()) then shows that no further screen was
        // started.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ExplainAgencyActivity.class.getName(), next().getComponent().getClassName());
        assertNull(next());
    }

    /**
     * Clicks the first item whose GengDuoInfo name matches, by position and with a null view. It
     * then idles the main looper so the click's handler runs. Throws AssertionError when no item
     * matches.
     */
    private static void click(MainActivity main, int gridId, String name) {
        GridView grid = grid(main, gridId);
        for (int i = 0; i < grid.getCount(); i++) {
            if (name.equals(((GengDuoInfo) grid.getAdapter().getItem(i)).getModuleName())) {
                grid.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("没有模块 " + name);
    }

    private static GengDuoInfo module(MainActivity main, int gridId, int position) {
        return (GengDuoInfo) grid(main, gridId).getAdapter().getItem(position);
    }

    private static GridView grid(MainActivity main, int id) {
        GridView grid = main.findViewById(id);
        assertNotNull(grid);
        return grid;
    }

    /**
     * Returns an empty string for a missing view, so waitFor conditions can run before the page is
     * built.
     */
    private static String text(MainActivity main, int id) {
        View v = main.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /**
     * Removes and returns the next started intent, or null when none is queued.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
