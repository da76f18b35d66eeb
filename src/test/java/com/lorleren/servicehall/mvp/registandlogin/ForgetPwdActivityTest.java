/*
 * Tests the password-reset screen in two ways: by an SMS code sent to the account's phone and by a
 * code sent to its e-mail; they also cover changing the e-mail address in RestEmailActivity. Each
 * test first adds the account directly to server.state. It then drives the views by id with the
 * helpers in AccountTestBase. It reads the code the server generated from smsCodes or mailCodes,
 * so no real message is needed. Finally it checks the server's account, the app's stored values
 * and the screen's result.
 */
package com.lorleren.servicehall.mvp.registandlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.tool.HttpUtils;
import com.lorleren.servicehall.tool.SharePreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/**
 * A forgotten password reset by the SMS code sent to the account's phone, or by the code sent to
 * its e-mail; and changing the e-mail address (RestEmailActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest extends AccountTestBase {

    @Test
    public void resetByPhoneCode() {
        // The account is placed directly into the server state, with no registration step.
        server.state.addAccount("13900000002", "oldpass");
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();

        type(a.findViewById(R.id.etForgetPhone), "13900000002");
        assertEquals("验证码发送成功", clickForToast(a.findViewById(R.id.btnForgetGetCode)));
        // The server keys SMS codes by the number with a +86 prefix, because no country was picked
        // on this screen.
        String code = server.state.smsCodes.get("+8613900000002");

        type(a.findViewById(R.id.etForgetCode), code);
        type(a.findViewById(R.id.etForgetPwd), "newpass1");
        type(a.findViewById(R.id.etForgetGetPwdCheck), "newpass1");
        assertEquals("密码重置成功", clickForToast(a.findViewById(R.id.btnForgetCommit)));

        assertEquals("newpass1", server.state.accounts.get("13900000002").password);
        // The new password is also saved in the app's own preferences.
        assertEquals("newpass1", SharePreUtil.getInstance().getPassword());
        assertTrue(a.isFinishing());
        // Result code 10 is what LoginActivityTest passes back to the sign-in screen, which then
        // clears its password field.
        assertEquals(10, shadowOf(a).getResultCode());
    }

    @Test
    public void emptyPhoneAndWrongCodeAreRefused() {
        server.state.addAccount("13900000002", "oldpass");
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();

        // An empty phone number is refused in the app before any request, so the server has no
        // code stored.
        assertEquals("手机号不能为空", clickForToast(a.findViewById(R.id.btnForgetGetCode)));
        assertTrue(server.state.smsCodes.isEmpty());

        type(a.findViewById(R.id.etForgetPhone), "13900000002");
        clickForToast(a.findViewById(R.id.btnForgetGetCode));
        String sent = server.state.smsCodes.get("+8613900000002");
        // Chooses whichever of two fixed codes differs from the one sent, so the code entered is
        // always wrong.
        type(a.findViewById(R.id.etForgetCode), sent.equals("000000") ? "111111" : "000000");
        type(a.findViewById(R.id.etForgetPwd), "newpass1");
        type(a.findViewById(R.id.etForgetGetPwdCheck), "newpass1");
        assertEquals("验证码错误", clickForToast(a.findViewById(R.id.btnForgetCommit)));
        // The refused reset leaves the old password on the server and the screen open.
        assertEquals("oldpass", server.state.accounts.get("13900000002").password);
        assertTrue(!a.isFinishing());
    }

    @Test
    public void resetByMailCode() {
        server.state.addAccount("zhangsan", "oldpass").email = "zs@example.com";
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        // The second tab switches the form to the e-mail fields, which the next line checks are
        // visible.
        tabs.getTabAt(1).select();
        assertTrue(a.findViewById(R.id.ll_find_back_by_email).isShown());

        type(a.findViewById(R.id.etAccountForgetEmail), "zhangsan");
        type(a.findViewById(R.id.etEmailAddress), "zs@example.com");
        assertEquals("验证码已发送至邮箱", clickForToast(a.findViewById(R.id.btnEmailGetCode)));

        // Mail codes are keyed by the address the code was sent to.
        type(a.findViewById(R.id.etEmailCode), server.state.mailCodes.get("zs@example.com"));
        type(a.findViewById(R.id.etEmailPwd), "mailpass");
        type(a.findViewById(R.id.etEmailGetPwdCheck), "mailpass");
        assertEquals("密码重置成功", clickForToast(a.findViewById(R.id.btnEmailCommit)));
        assertEquals("mailpass", server.state.accounts.get("zhangsan").password);
        assertEquals(10, shadowOf(a).getResultCode());
    }

    @Test
    public void changeEmail() {
        State.Account acc = server.state.addAccount("13900000003", "secret");
        SharePreUtil.getInstance().setUserName("13900000003");
        SharePreUtil.getInstance().setPassword("secret");
        SharePreUtil.getInstance().setSession("");
        // the profile screen that opens it (a base-frame screen) is where replies are delivered
        new HttpUtils(Robolectric.buildActivity(Activity.class).setup().get());
        RestEmailActivity a = Robolectric.buildActivity(RestEmailActivity.class).setup().get();

        type(a.findViewById(R.id.etEditContent), "not-a-mail");
        // A malformed address is refused with a toast, and nothing is saved.
        assertEquals("邮箱格式不正确", clickForToast(a.findViewById(R.id.saveinfo)));

        type(a.findViewById(R.id.etEditContent), "new@example.com");
        // Success shows no toast that is checked here. The test waits for the screen to close,
        // then checks RESULT_OK and the e-mail changed on the server.
        click(a.findViewById(R.id.saveinfo));
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("new@example.com", acc.email);
    }
}
