/*
 * Drives the password-change screen against the test backend. Each test seeds an account whose
 * password is "oldpass", stores the same credentials in the shared preferences and launches the
 * activity. The change helper fills the three fields and clicks confirm, returning the resulting
 * toast text. The tests then check the message, the password the server holds and the stored
 * password.
 */
package com.ixnevia.lovecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.mvp.registandlogin.AccountTestBase;
import com.lorleren.servicehall.tool.SharePreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/**
 * A signed-in user changes the password: the old one is checked by the server, the new one must
 * match its repeat and be 6-20 characters.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePassWordActivityTest extends AccountTestBase {

    private State.Account account;
    private ChangePassWordActivity a;

    @Before
    public void signedIn() {
        // The account object is kept so the tests can read the server's copy of the password after
        // each attempt.
        account = server.state.addAccount("13900000004", "oldpass");
        SharePreUtil.getInstance().setUserName("13900000004");
        SharePreUtil.getInstance().setPassword("oldpass");
        SharePreUtil.getInstance().setSession("");
        a = Robolectric.buildActivity(ChangePassWordActivity.class).setup().get();
    }

    /**
     * Fields are filled in form order (old, new, repeat), and the result is the toast text that
     * clickForToast reports for the confirm click.
     */
    private String change(String old, String pw, String again) {
        type(a.findViewById(R.id.change_pw_et_old_pw), old);
        type(a.findViewById(R.id.change_pw_et_new_pw), pw);
        type(a.findViewById(R.id.change_pw_et_new_pw_again), again);
        return clickForToast(a.findViewById(R.id.change_pw_btn_sure));
    }

    @Test
    public void changePassword() {
        assertEquals("密码修改成功", change("oldpass", "newpass1", "newpass1"));
        assertEquals("newpass1", account.password);
        assertEquals("newpass1", SharePreUtil.getInstance().getPassword());
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongOldPasswordMismatchAndLength() {
        // The three rejections run in order on one activity: mismatch, then a 3-character password
        // below the 6 minimum, then a wrong old password. None of them closes the screen, so each
        // later call reuses it.
        assertEquals("两次输入的新密码不一致", change("oldpass", "newpass1", "newpass2"));
        assertEquals("密码长度须为6-20位", change("oldpass", "abc", "abc"));
        assertEquals("原密码错误", change("wrong", "newpass1", "newpass1"));
        // After all three rejections the server must still hold "oldpass" and the screen must
        // still be open.
        assertEquals("oldpass", account.password);
        assertFalse(a.isFinishing());
    }
}
