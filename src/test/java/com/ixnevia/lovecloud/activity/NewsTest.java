/*
 * Tests the message center list and detail screens against the backend double. Messages are seeded
 * on the server before the activity starts. The test then waits for the asynchronous load to fill
 * the adapter and reads titles and unread icons from rows built straight from it. Clicks on rows
 * are checked through the intents they start, which Robolectric's shadow captures. The detail
 * screen is checked by building a new activity from one of those intents. It also covers the
 * empty-list notice and messages that name a screen to open.
 */
package com.ixnevia.lovecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.mvp.feedback.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import backend.State;

/**
 * 消息中心：服务器上的消息带未读标记列出；点开一条看详情并标为已读；“全部已读”改服务器上的标记。
 * 没有消息时显示提示；go_activity 消息打开所写的界面，界面不存在时提示。
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends ScreenTestBase {

    /**
     * Each call builds a fresh row from the adapter with no recycled view, so the row reflects the
     * adapter's data at that moment.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listOpenDetailAndMarkAllRead() {
        State.Message first = server.state.addMessage(USER, "套餐到期提醒", "您的上网套餐将于三天后到期。");
        server.state.addMessage(USER, "金币到账", "签到奖励 10 金币已到账。");

        NewsCenterActivity a = Robolectric.buildActivity(NewsCenterActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lvMeassages);
        // Loading is asynchronous, so the test waits until both seeded messages have reached the
        // adapter.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The message added second is expected at row 0, so the list shows later messages first
        // and row 1 holds the first message.
        assertEquals("金币到账", text(row(list, 0), R.id.tv_news_title));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_news_unread).getVisibility());

        // The click must clear row 1's unread icon at once, with no wait, and must also start the
        // detail screen.
        list.performItemClick(row(list, 1), 1, 1);
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.iv_news_unread).getVisibility());
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        assertEquals("套餐到期提醒", text(detail.getWindow().getDecorView(), R.id.tvNewsTitle));
        assertEquals("您的上网套餐将于三天后到期。", text(detail.getWindow().getDecorView(), R.id.tvNewsContent));
        // The expected date is formatted from the server's own createdate with the same pattern,
        // so the check does not depend on when the message was made.
        assertEquals(new SimpleDateFormat("yyyy-M-d HH:mm").format(first.createdate),
                text(detail.getWindow().getDecorView(), R.id.tvNewsDate));

        TextView markAll = a.findViewById(R.id.tvHeadRightText);
        assertEquals("全部已读", markAll.getText().toString());
        markAll.performClick();
        // 服务器先改标记再回复：等回复到了界面，再看服务器
        waitFor(() -> row(list, 0).findViewById(R.id.iv_news_unread).getVisibility() == View.INVISIBLE);
        // After the reply reaches the UI, every message on the account must carry the "OPENED"
        // flag on the server.
        assertTrue(account.messages.stream().allMatch(m -> "OPENED".equals(m.ostaus)));
    }

    @Test
    public void noMessagesShowsTheNotice() {
        NewsCenterActivity a = Robolectric.buildActivity(NewsCenterActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.tvNoContent).getVisibility() == View.VISIBLE);
        // With no messages, the list view is hidden and only the notice shows.
        assertEquals(View.GONE, a.findViewById(R.id.lvMeassages).getVisibility());
    }

    @Test
    public void activityMessageOpensTheNamedScreen() {
        // This message names a class the app does not contain. Tapping it must produce the toast
        // below instead of an intent.
        State.Message gone = server.state.addMessage(USER, "旧功能", "");
        gone.msgtype = "go_activity";
        gone.activity = "com.ixnevia.lovecloud.activity.OldActivity";
        State.Message feedback = server.state.addMessage(USER, "说说您的意见", "");
        feedback.msgtype = "go_activity";
        feedback.activity = FeedBackActivity.class.getName();

        NewsCenterActivity a = Robolectric.buildActivity(NewsCenterActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lvMeassages);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 0 is the feedback message, which was added last, and row 1 is the one naming the
        // absent class.
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(row(list, 1), 1, 1);
        assertEquals("该类已不存在！", ShadowToast.getTextOfLatestToast());
    }
}
