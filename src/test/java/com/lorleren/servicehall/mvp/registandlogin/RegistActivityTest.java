/*
 * Tests RegistActivity in two ways: registering by phone, with a country picked from a popup and
 * an SMS code, and registering by account name with a picture code. Each test opens a fresh
 * screen. It types into fields by id, reads the SMS code the server stored, and checks the new
 * account on the server. It also checks the result handed back to the sign-in screen, which
 * LoginActivityTest feeds in the other direction.
 */
package com.lorleren.servicehall.mvp.registandlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.mvp.registandlogin.widget.Code;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

/**
 * Registering by phone (country, SMS code) or by account name (picture code); the new account is
 * handed back to the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest extends AccountTestBase {

    private RegistActivity a;

    @Before
    public void open() {
        a = Robolectric.buildActivity(RegistActivity.class).setup().get();
    }

    private void passwords(String pw) {
        type(a.findViewById(R.id.region_et_password), pw);
        type(a.findViewById(R.id.region_et_password_again), pw);
        ((CheckBox) a.findViewById(R.id.cbAgree)).setChecked(true);
    }

    @Test
    public void registerByPhone() {
        click(a.findViewById(R.id.ll_select_country));
        // The country list is the latest popup window shown in the application.
        PopupWindow countries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // 弹窗的横向位置与国家栏的屏幕位置同从左边量起
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) countries.getContentView().getRootView().getLayoutParams();
        // Only the horizontal gravity bits are compared, so the vertical placement does not affect
        // the check.
        assertEquals(Gravity.LEFT, at.gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        // The row is found by its view id. After the click, the country field shows the chosen
        // name.
        click(countries.getContentView().findViewById(852));
        assertEquals("中国香港", ((TextView) a.findViewById(R.id.et_select_country)).getText().toString());

        type(a.findViewById(R.id.region_phonenumber_et), "51234567");
        assertEquals("验证码发送成功", clickForToast(a.findViewById(R.id.region_btn_checksms2)));
        type(a.findViewById(R.id.region_et_checksms1), server.state.smsCodes.get("+85251234567"));
        passwords("regpass1");
        assertEquals("注册成功", clickForToast(a.findViewById(R.id.tv_region)));

        // The server account is named by the bare number, without the prefix.
        assertEquals("regpass1", server.state.accounts.get("51234567").password);
        assertEquals(1, shadowOf(a).getResultCode());
        // The screen returns result code 1 with the new account in the "result" extra, which
        // LoginActivity puts into its account field.
        assertEquals("51234567", shadowOf(a).getResultIntent().getStringExtra("result"));
        Dialog done = ShadowDialog.getLatestDialog();
        // The screen closes only when the confirmation dialog's button is tapped, not as soon as
        // registration succeeds.
        click(done.findViewById(R.id.tvSureBtn));
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyFieldsAndWrongSmsCodeAreRefused() {
        // The checks run in a fixed order: agreement, then phone, then code. Each step supplies
        // what the earlier check asked for.
        assertEquals("请同意服务协议", clickForToast(a.findViewById(R.id.tv_region)));
        passwords("regpass1");
        assertEquals("手机号不能为空", clickForToast(a.findViewById(R.id.tv_region)));
        type(a.findViewById(R.id.region_phonenumber_et), "13900000005");
        assertEquals("验证码不能为空", clickForToast(a.findViewById(R.id.tv_region)));

        // A code is requested first, so the wrong code below is tested against one the server
        // really holds.
        clickForToast(a.findViewById(R.id.region_btn_checksms2));
        String sent = server.state.smsCodes.get("+8613900000005");
        // Whichever of two fixed codes differs from the one sent is typed, so the code is always
        // wrong.
        type(a.findViewById(R.id.region_et_checksms1), sent.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", clickForToast(a.findViewById(R.id.tv_region)));
        // A refused code creates no account and leaves the screen open.
        assertNull(server.state.accounts.get("13900000005"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void registerByAccountName() {
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // On the second tab the phone-number field holds the account name.
        type(a.findViewById(R.id.region_phonenumber_et), "lisi");
        type(a.findViewById(R.id.region_et_account), "李四");
        passwords("regpass2");
        type(a.findViewById(R.id.region_et_checksms2), "?");
        assertEquals("验证码错误", clickForToast(a.findViewById(R.id.tv_region)));

        // The lowercased code from Code is accepted, so the check takes lowercase input.
        type(a.findViewById(R.id.region_et_checksms2), Code.getInstance().getCode().toLowerCase());
        assertEquals("注册成功", clickForToast(a.findViewById(R.id.tv_region)));
        State.Account account = server.state.accounts.get("lisi");
        assertEquals("regpass2", account.password);
        // The real name typed on this tab is saved as the account's truename.
        assertEquals("李四", account.truename);
        assertEquals("lisi", shadowOf(a).getResultIntent().getStringExtra("result"));
    }
}
