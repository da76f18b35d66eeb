/*
 * Checks that a screen built on BaseActivityNew shows its title, content and reload image in a
 * single visible frame. FrameActivity sets its content and title after super.onCreate. post pushes
 * fake server replies through the base class's static handler and idles the main looper. Each
 * reply must switch the reload image between the busy, error and hidden states. Replies are posted
 * in order on the same activity, so each assertion sees the state left by the one before.
 */
package com.lorleren.servicehall.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.modle.SimpleJsonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The shared frame: BaseActivityNew installs base_layout_activity twice (once through
 * BaseActivityNew2's override); the screen's content must replace the inner copy, and the title
 * and reload image found by id must be the outer, visible ones.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFrameTest {

    /**
     * A minimal screen: its setContentView call after super.onCreate must land inside layContent
     * rather than replace the whole frame, and setTitleText must reach the visible header.
     */
    public static class FrameActivity extends BaseActivityNew {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView content = new TextView(this);
            content.setText("账单内容");
            setContentView(content);
            setTitleText("我的账单");
        }
    }

    /**
     * Sends message what 7 on the shared static handler, carrying a SimpleJsonData under
     * resultData with reload set, the given result and a message. Idling the main looper runs the
     * handler before the assertions read the views.
     */
    private static void post(int result) {
        SimpleJsonData data = new SimpleJsonData();
        data.setResult(result);
        data.setReload(true);
        data.setMessage("服务器繁忙");
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultData", data);
        Message msg = BaseActivityNew.handler.obtainMessage(7);
        msg.setData(bundle);
        msg.sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void titleContentAndReloadImageShowInTheOneFrame() {
        FrameActivity activity = Robolectric.buildActivity(FrameActivity.class).setup().get();

        ViewGroup layContent = activity.findViewById(R.id.layContent);
        // Exactly one child shows the content replaced the inner frame's contents instead of being
        // added beside them.
        assertEquals(1, layContent.getChildCount());
        assertEquals("账单内容", ((TextView) layContent.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layTitle).getVisibility());
        assertEquals("我的账单", ((TextView) activity.findViewById(R.id.tvHeadTitle)).getText().toString());

        // 503 gets the busy image (tested before the 500-505 range) and the server's message
        post(503);
        ImageView ivReload = activity.findViewById(R.id.ivReload);
        assertEquals(View.VISIBLE, ivReload.getVisibility());
        // getCreatedFromResId tells which drawable resource the image was loaded from.
        assertEquals(R.drawable.exception_server_busy, shadowOf(ivReload.getDrawable()).getCreatedFromResId());
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());

        // 502 falls in the 500 to 505 range but is not 503, so it gets the general server-error
        // image.
        post(502);
        assertEquals(R.drawable.exception_server_error, shadowOf(ivReload.getDrawable()).getCreatedFromResId());

        // a success hides it again
        post(1);
        assertEquals(View.GONE, ivReload.getVisibility());
    }
}
