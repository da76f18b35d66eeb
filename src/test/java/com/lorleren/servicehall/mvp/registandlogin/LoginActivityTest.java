/*
 * Tests LoginActivity against a BackendServer. Before each test, one account is added to the
 * server, the app's saved login is cleared and a fresh screen is opened. The tests cover a plain
 * sign-in, empty fields and a wrong password, and the check dialog that appears after repeated
 * wrong passwords. That dialog needs a code from the account's message centre plus the picture
 * code. They also cover handing results back from the register and reset screens, and the
 * customer-service dialog. Success is checked on both sides: the app's stored login and the
 * session the server holds.
 */
package com.lorleren.servicehall.mvp.registandlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ixnevia.lovecloud.R;
import com.ixnevia.lovecloud.activity.MainActivity;
import com.lorleren.servicehall.tool.PicRandomCode;
import com.lorleren.servicehall.tool.SharePreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

/**
 * Signing in: account and password; after repeated wrong passwords the server asks for the code it
 * put in the account's message centre plus the picture code; the links to register and reset.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AccountTestBase {

    private static final String USER = "13900000010";
    private State.Account account;
    private LoginActivity a;

    @Before
    public void open() {
        // The app's stored user, password and login flag are cleared, so the screen starts signed
        // out even if another test left values behind.
        account = server.state.addAccount(USER, "secret");
        SharePreUtil.getInstance().setUserName("");
        SharePreUtil.getInstance().setPassword("");
        SharePreUtil.getInstance().setHasLogin(false);
        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields, taps sign-in and returns the toast text. It is used only where a toast is
     * expected, since a successful sign-in is checked by the screen closing instead.
     */
    private String signIn(String user, String pw) {
        type(a.findViewById(R.id.login_acount_et), user);
        type(a.findViewById(R.id.login_password_et), pw);
        return clickForToast(a.findViewById(R.id.btnLogin));
    }

    private void assertSignedIn() {
        waitFor(a::isFinishing);
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(SharePreUtil.getInstance().getHasLogin());
        assertEquals(USER, SharePreUtil.getInstance().getUserInfo().getUsername());
        // The session id the app stored must map on the server to this user, which proves it came
        // from this sign-in.
        assertEquals(USER, server.state.sessions.get(SharePreUtil.getInstance().getSession()).username);
    }

    @Test
    public void signIn() {
        type(a.findViewById(R.id.login_acount_et), USER);
        type(a.findViewById(R.id.login_password_et), "secret");
        click(a.findViewById(R.id.btnLogin));
        assertSignedIn();
        assertEquals("secret", SharePreUtil.getInstance().getPassword());
    }

    @Test
    public void emptyFieldsAndWrongPassword() {
        assertEquals("账号不能为空", signIn("", ""));
        assertEquals("密码不能为空", signIn(USER, ""));
        assertEquals("用户名或密码错误", signIn(USER, "wrong"));
        assertFalse(a.isFinishing());
        assertFalse(SharePreUtil.getInstance().getHasLogin());
    }

    @Test
    public void codesAfterRepeatedWrongPasswords() {
        // After three wrong passwords, even the right password on the fourth try is answered with
        // the check dialog instead of a sign-in.
        for (int i = 0; i < 3; i++) {
            signIn(USER, "wrong");
        }
        assertEquals("密码错误次数过多，需要验证信息。", signIn(USER, "secret"));
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check.isShowing());
        // The server has already put one message holding a code into the account's message centre.
        assertEquals(1, account.messages.size());

        // 重新发送：消息中心收到新的验证码
        click(check.findViewById(R.id.tvResendBtn));
        waitFor(() -> account.messages.size() == 2);
        // The code is read from the first message in the list by dropping every non-digit
        // character.
        String msgCode = account.messages.get(0).content.replaceAll("\\D", "");

        type(check.findViewById(R.id.etMsgCode), msgCode);
        type(check.findViewById(R.id.etPicCode), "x");
        // The right message code with a wrong picture code is still refused. The next line then
        // takes the code PicRandomCode currently holds.
        assertEquals("图形验证码错误", clickForToast(check.findViewById(R.id.tvDialogCommit)));
        type(check.findViewById(R.id.etPicCode), PicRandomCode.getInstance().getCode());
        click(check.findViewById(R.id.tvDialogCommit));
        assertSignedIn();
        // The dialog is closed once the sign-in succeeds.
        assertFalse(check.isShowing());
    }

    @Test
    public void registerAndResetHandBackTheAccount() {
        click(a.findViewById(R.id.tv_btn_enter_register));
        // The register screen is opened for a result. Result code 1 with a "result" extra is
        // exactly what RegistActivityTest checks that screen returns.
        Intent regist = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RegistActivity.class.getName(), regist.getComponent().getClassName());
        shadowOf(a).receiveResult(regist, 1, new Intent().putExtra("result", "13900000011"));
        // The returned account name is filled into the account field.
        assertEquals("13900000011", ((android.widget.TextView) a.findViewById(R.id.login_acount_et)).getText().toString());

        type(a.findViewById(R.id.login_password_et), "old");
        click(a.findViewById(R.id.tvForgetPwd));
        Intent forget = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ForgetPwdActivity.class.getName(), forget.getComponent().getClassName());
        // Result code 10 with no data clears the password typed at the step before; this matches
        // the result the reset screen sets in ForgetPwdActivityTest.
        shadowOf(a).receiveResult(forget, 10, null);
        assertEquals("", ((android.widget.TextView) a.findViewById(R.id.login_password_et)).getText().toString());
    }

    @Test
    public void customerServiceDialog() {
        click(a.findViewById(R.id.tv_service_help));
        Dialog kefu = ShadowDialog.getLatestDialog();
        // The online entry is hidden in this dialog. The phone entry starts a dial intent and
        // closes the dialog.
        assertEquals(View.GONE, kefu.findViewById(R.id.tv_dlg_online_kefu).getVisibility());
        click(kefu.findViewById(R.id.tv_dlg_phone_kefu));
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
        assertFalse(kefu.isShowing());
    }
}
