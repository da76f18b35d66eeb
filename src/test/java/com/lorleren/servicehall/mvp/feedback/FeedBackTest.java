/*
 * Checks the feedback screen against the backend's feedback store. submit fills the content, phone
 * and QQ fields and taps commit. A valid submission reaches the server with trimmed content and
 * closes the screen with a thank-you toast; short content or a phone number of the wrong length
 * only shows a toast.
 */
package com.lorleren.servicehall.mvp.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixnevia.lovecloud.R;
import com.ixnevia.lovecloud.activity.ScreenTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.FeedbackApi;

/**
 * 意见反馈：内容、手机号和 QQ 提交到服务器，成功后道谢并关闭；内容太短、手机号不是 11 位时只提示，不提交。
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest extends ScreenTestBase {

    private FeedBackActivity activity;

    @Before
    public void launch() {
        // A fresh, fully set-up activity for each test.
        activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    private void submit(String content, String phone, String qq) {
        ((EditText) activity.findViewById(R.id.et_feed_back_content)).setText(content);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_qq)).setText(qq);
        activity.findViewById(R.id.btn_commit).performClick();
    }

    @Test
    public void feedbackReachesTheServerAndTheScreenCloses() {
        // The content is padded with spaces; the server receives it trimmed.
        submit("  连上网以后首页加载很慢，希望改进  ", "13900000000", "12345");
        waitFor(activity::isFinishing);
        assertEquals("感谢您的宝贵意见，我们会不断改进，为您提供更优质的服务", ShadowToast.getTextOfLatestToast());
        FeedbackApi.Advice advice = server.state.feedback.advices.get(0);
        // The advice is filed under the signed-in user from the test base.
        assertEquals(USER, advice.username);
        assertEquals("连上网以后首页加载很慢，希望改进", advice.content);
        assertEquals("13900000000", advice.contact_num);
        assertEquals("12345", advice.qq_num);
    }

    @Test
    public void shortContentOrWrongPhoneIsNotSent() throws InterruptedException {
        // The short-content toast is checked right after the tap, so this check happens before any
        // request.
        submit("太慢了", "13900000000", "");
        assertEquals("请再说得详细点吧~", ShadowToast.getTextOfLatestToast());
        // Seven digits fail the rule that a phone number is 11 digits.
        submit("连上网以后首页加载很慢，希望改进", "1390000", "");
        assertEquals("手机号必须是11位数字", ShadowToast.getTextOfLatestToast());
        // Sleeping and then idling the main looper gives any stray request time to reach the
        // server before the test checks that nothing arrived.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(server.state.feedback.advices.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
