/*
 * Lets a user reset a forgotten password by mobile number or by email, with two tabs that switch
 * which of two input panels is visible. Each path has two steps: request a verification code, then
 * submit the code with the new password typed twice. The mobile path calls UserBusiness and
 * carries the session string from a successful code request into the reset call. The email path
 * calls AccountModel. After a successful code request, a background Runnable posts a message once
 * per second to a main-thread Handler, which counts the get-code button down and locks it
 * meanwhile.
 */
package com.lorleren.servicehall.mvp.registandlogin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.registandlogin.model.AccountModel;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.view.SelectCountryPW;
import com.ixnevia.lovecloud.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgetPwdActivity extends BaseActivityNew implements View.OnClickListener {
    /**
     * Session id returned by a successful mobile code request and passed to both mobile calls; it
     * is null until such a request succeeds.
     */
    private String session;
    private TextView btnForgetCommit;
    private TextView btnForgetGetCode;
    private EditText etForgetPhone;
    private EditText etForgetCode;
    private EditText etForgetPwd;
    private EditText etForgetGetPwdCheck;
    private UserBusiness mUserBusiness;
    /**
     * Holds the new password in a field so the async success callbacks save the same value that
     * was submitted.
     */
    private String password;
    private TabLayout tab_layout;
    /**
     * Fields with BindView are filled by ButterKnife.bind in onCreate, while the plain view fields
     * above are looked up with findViewById in initUI.
     */
    @BindView(R.id.ll_find_back_by_mobile)
    LinearLayout llFindBackByMobile;
    @BindView(R.id.etAccountForgetEmail)
    EditText etAccountForgetEmail;
    @BindView(R.id.tvEmailGetCode)
    TextView tvEmailGetCode;
    @BindView(R.id.btnEmailGetCode)
    TextView btnEmailGetCode;
    @BindView(R.id.etEmailCode)
    EditText etEmailCode;
    @BindView(R.id.etEmailPwd)
    EditText etEmailPwd;
    @BindView(R.id.etEmailGetPwdCheck)
    EditText etEmailGetPwdCheck;
    @BindView(R.id.btnEmailCommit)
    TextView btnEmailCommit;
    @BindView(R.id.ll_find_back_by_email)
    LinearLayout llFindBackByEmail;
    @BindView(R.id.et_select_country)
    EditText etSelectCountry;
    @BindView(R.id.ll_select_country)
    LinearLayout llSelectCountry;
    @BindView(R.id.etEmailAddress)
    EditText etEmailAddress;
    /**
     * Its text, a plus sign followed by the chosen code, is prefixed to the phone number for a
     * code request and sent as areacode on reset.
     */
    @BindView(R.id.tv_shoujiquhao)
    TextView tvShoujiquhao;//手机区号
    /**
     * Rebuilt on every country click and kept as a field so its own item listener can dismiss it.
     */
    private SelectCountryPW selectCountryPW;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_activity);
        // Binding must come after setContentView so the annotated views exist, and before initUI,
        // which uses llFindBackByMobile and llFindBackByEmail.
        ButterKnife.bind(this);
        setTitleText("忘记密码");
        mUserBusiness = new UserBusiness(mContext);
        initUI();
    }

    /**
     * Wires the mobile panel's views and buttons to this activity, builds the two tabs and makes
     * tab selection toggle which panel is shown.
     */
    private void initUI() {
        etForgetPhone = findViewById(R.id.etForgetPhone);
        etForgetCode = findViewById(R.id.etForgetCode);
        etForgetPwd = findViewById(R.id.etForgetPwd);
        etForgetGetPwdCheck = findViewById(R.id.etForgetGetPwdCheck);
        btnForgetCommit = findViewById(R.id.btnForgetCommit);
        btnForgetGetCode = findViewById(R.id.btnForgetGetCode);
        btnForgetGetCode.setOnClickListener(this);
        btnForgetCommit.setOnClickListener(this);

        tab_layout = findViewById(R.id.tab_layout);
        // Both tabs inflate the same item layout; each title is then set through the text_title
        // view inside its custom view.
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.view_tab_item));
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.view_tab_item));
        TextView textView1 = tab_layout.getTabAt(0).getCustomView().findViewById(R.id.text_title);
        TextView textView2 = tab_layout.getTabAt(1).getCustomView().findViewById(R.id.text_title);
        textView1.setText("手机号码找回");
        textView2.setText("邮箱找回");
        // With only positions 0 and 1, any selection leaves exactly one panel visible; unselect
        // and reselect need no action.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            int position = tab.getPosition();
                            if (position==0){
                                llFindBackByMobile.setVisibility(View.VISIBLE);
                                llFindBackByEmail.setVisibility(View.GONE);
                            } else if (position==1){
                                llFindBackByMobile.setVisibility(View.GONE);
                                llFindBackByEmail.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });

        // The listener is added after the tabs, so it has not run for the first tab that starts
        // selected; the panels are set here to match it.
        llFindBackByMobile.setVisibility(View.VISIBLE);
        llFindBackByEmail.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnForgetCommit://确认修改
                modefyPassword();
                break;
            case R.id.btnForgetGetCode://获取验证码
                getCheckCode();
                break;
        }
    }

    /**通过邮箱找回密码及选择国家区号**/
    @OnClick({R.id.btnEmailCommit, R.id.btnEmailGetCode, R.id.ll_select_country, R.id.et_select_country})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnEmailCommit:
                findbyEmailCommit();
                break;
            case R.id.btnEmailGetCode:
                getCodeByEmail();
                break;
            case R.id.ll_select_country:
            case R.id.et_select_country:
                // Keyed by display name with the dialing code as value; the map is rebuilt on
                // every click.
                Map<String, String> map = new HashMap<>();
                map.put("马来西亚",  "60");
                map.put("印度尼西亚",  "62");
                map.put("泰国", "66");
                map.put("菲律宾", "63");
                map.put("新加坡", "65");
                map.put("文莱",  "673");
                map.put("越南", "84");
                map.put("老挝", "856");
                map.put("缅甸", "95");
                map.put("柬埔寨", "855");
                map.put("中国大陆", "86");
                map.put("中国香港",  "852");
                map.put("中国澳门", "853");
                map.put("中国台湾", "886");

                // The picker calls this with the clicked item view: its text fills the country
                // field, and the area-code label becomes a plus sign followed by that view's id,
                // so the code shown is whatever id the picker gave the item.
                selectCountryPW = new SelectCountryPW(map, this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView tv = (TextView) view;
                        selectCountryPW.dismiss();
                        etSelectCountry.setText(tv.getText());
                        tvShoujiquhao.setText("+" + view.getId());
                    }
                });
                // The popup is anchored to the country row.
                selectCountryPW.showPw(llSelectCountry);
                break;
        }
    }
    /**邮箱，获取验证码**/
    public void getCodeByEmail(){
        // Both account name and email address are required before a code can be requested.
        String username = etAccountForgetEmail.getText().toString();
        String e_mail = etEmailAddress.getText().toString();
        if (TextUtils.isEmpty(username)||TextUtils.isEmpty(e_mail)) {
            ToastUtil.showToast("同时输入账号和邮箱地址才能获取验证码");
            return;
        }
        // With no network this returns before the loading indicator is shown.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        } else {
            showLoading("发送验证码...");
            AccountModel accountModel = new AccountModel();
            // Result 1 means success, and only then does the 60-second countdown start; the server
            // message is shown either way, and the empty-string prefix turns a null message into
            // the text "null" instead of failing.
            accountModel.sendForgetPwdMailMsg( username,e_mail, new OnRequestComplete() {
                @Override
                public void onRequestSuccess(SimpleJsonData result) {
                    super.onRequestSuccess(result);
                    if (result.getResult() == 1 ) {
                        new Thread(new EmailCountdown()).start();
                        ToastUtil.showToast(""+result.getMessage());
                    } else {
                        ToastUtil.showToast(""+result.getMessage());
                    }
                }
            });
        }
    }
    /**通过邮箱设置新密码**/
    public void findbyEmailCommit(){
        // Fields are checked in order and only the first failure is reported, e.g. an empty email
        // with an empty code shows only the email message.
        String username = etAccountForgetEmail.getText().toString();
        String e_mail = etEmailAddress.getText().toString();
        String vcode = etEmailCode.getText().toString();
        String pwd1 = etEmailPwd.getText().toString();
        String pwd2 = etEmailGetPwdCheck.getText().toString();
        if(TextUtils.isEmpty(username)){
            ToastUtil.showToast("用户名不能为空");
            return;
        } else if (TextUtils.isEmpty(e_mail)){
            ToastUtil.showToast("邮箱地址不能为空");
            return;
        } else if (TextUtils.isEmpty(vcode)){
            ToastUtil.showToast("验证码不能为空");
            return;
        } else if (TextUtils.isEmpty(pwd1)){
            ToastUtil.showToast("密码不能为空");
            return;
        } else if (TextUtils.isEmpty(pwd2)){
            ToastUtil.showToast("请再次输入密码");
            return;
        } else if (!pwd1.equals(pwd2)){
            ToastUtil.showToast("两次输入密码不一致");
            return;
        }
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        } else {
            showLoading("提交信息...");
            // Stored before the request so the success callback saves exactly the password sent.
            password = pwd1;
            AccountModel accountModel = new AccountModel();
            // Arguments go as username, email, new password, then code.
            accountModel.resetPwdbyMailVcode(username,e_mail, pwd1,vcode, new OnRequestComplete() {
                @Override
                public void onRequestSuccess(SimpleJsonData result) {
                    super.onRequestSuccess(result);
                    // On success the saved password is replaced, result code 10 goes back to the
                    // caller and the screen closes; otherwise the form stays and the server
                    // message is shown.
                    if (result.getResult() == 1) {
                        ToastUtil.showToast("密码重置成功");
                        SharePreUtil.getInstance().setPassword(password);
                        setResult(10);
                        finish();
                    } else {
                        ToastUtil.showToast(""+result.getMessage());
                    }
                }
            });
        }

    }

    /**
     * 获取验证码
     */
    public void getCheckCode() {
        // Area code and typed number are joined, e.g. "+60" and "123456" give "+60123456"; the
        // check below looks only at the typed number, because the label alone keeps the joined
        // string non-empty.
        String phoneNumber =tvShoujiquhao.getText().toString().trim()+ etForgetPhone.getText().toString().trim();
        if (phoneNumber == null || etForgetPhone.getText().toString().trim().length() == 0) {
            ToastUtil.showToast(R.string.lable_phonenumber_connot_empty);
            return;
        }
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        } else {
            showLoading("发送验证码...");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // mobile carries the number with its area code, while username carries the bare typed
            // number.
            params.add(new BasicNameValuePair("mobile", phoneNumber));
            params.add(new BasicNameValuePair("username", etForgetPhone.getText().toString().trim()));
            // Sends the current session, null on a first request; a success replaces it with the
            // returned jsessionid, which modefyPassword then sends.
            mUserBusiness.forgetSendPhone(params,session, new OnRequestComplete() {
                @Override
                public void onRequestSuccess(SimpleJsonData result) {
                    super.onRequestSuccess(result);
                    if (result.getResult() == 1) {
                        ToastUtil.showToast("验证码发送成功");
                        session = result.getJsessionid();
                        new Thread(new Times()).start();
                    } else {
                        ToastUtil.showToast(""+result.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 修改密码
     */
    public void modefyPassword() {
        // Unlike the email path, the network is checked before any field, so with no network no
        // field message appears.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        } else {
            String phoneNumber = etForgetPhone.getText().toString();
            String quhao = tvShoujiquhao.getText().toString().trim();
            String code = etForgetCode.getText().toString();
            password = etForgetPwd.getText().toString();
            String pwAgain = etForgetGetPwdCheck.getText().toString();
            // Checks run phone, password, confirmation, match, then code, and only the first
            // failure is shown.
            if (phoneNumber == null || phoneNumber.length() == 0) {
                ToastUtil.showToast(R.string.lable_phonenumber_connot_empty);
                return;
            }
            if (password == null || password.length() == 0) {
                ToastUtil.showToast(R.string.lable_password_connot_empty);
                return;
            }
            if (pwAgain == null || pwAgain.length() == 0) {
                ToastUtil.showToast(R.string.lable_password_connot_empty);
                return;
            }
            if (!password.equals(pwAgain)) {
                ToastUtil.showToast(R.string.lable_password_not_equest);
                return;
            }
            if (code == null || code.length() == 0) {
                ToastUtil.showToast(R.string.lable_checkcode_connot_empty);
                return;
            }
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("password", password));
            params.add(new BasicNameValuePair("mobile", phoneNumber));
            // Here the number goes bare, with the area code in its own areacode parameter.
            params.add(new BasicNameValuePair("areacode", quhao));
            params.add(new BasicNameValuePair("vcode", code));
            // Uses the session saved by getCheckCode; if no code request succeeded in this
            // activity it is still null.
            mUserBusiness.modefyPassword(params,session, new OnRequestComplete() {
                @Override
                public void onRequestSuccess(SimpleJsonData result) {
                    super.onRequestSuccess(result);
                    if (result.getResult() == 1) {
                        ToastUtil.showToast("密码重置成功");
                        SharePreUtil.getInstance().setPassword(password);
                        setResult(10);
                        finish();
                    } else {
                        ToastUtil.showToast(""+result.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Posts to handler with arg1 counting 60, 59, down to 1, then stops; each post follows a
     * one-second sleep, so the button shows 60 after about a second and unlocks after about sixty.
     */
    class Times implements Runnable {

        @Override
        public void run() {
            int i = 60;
            for (; ; ) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = i;
                    msg.arg2 = 0;
                    handler.sendMessage(msg);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // After an interruption the same count is retried without decrementing, so no
                    // value is skipped.
                    continue;
                }
                // The exit test comes after sending, so the last message carries arg1 1, the value
                // the handlers treat as finished.
                if (i == 1) {
                    break;
                }
                i--;
            }
        }
    }


    /**
     * Same countdown as Times but posting to emailHandler, so the two get-code buttons count down
     * independently.
     */
    class EmailCountdown implements Runnable {
        @Override
        public void run() {
            int i = 60;
            for (; ; ) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = i;
                    msg.arg2 = 0;
                    emailHandler.sendMessage(msg);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }
                if (i == 1) {
                    break;
                }
                i--;
            }
        }
    }

    /**
     * Made on the main thread as a field initializer with no looper argument, so it runs on the
     * main looper and may update views from the countdown thread's messages.
     */
    private Handler emailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Each tick locks the button and shows the seconds left; arg1 1 instead
                    // restores the clickable "获取" label.
                    btnEmailGetCode.setClickable(false);
                    btnEmailGetCode.setText(msg.arg1 + "秒");
                    if (msg.arg1 == 1) {
                        btnEmailGetCode.setClickable(true);
                        btnEmailGetCode.setText("获取");
                    }
                    break;
            }
        }
    };
    /**
     * Mobile counterpart of emailHandler, driven by Times messages and updating btnForgetGetCode.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    btnForgetGetCode.setClickable(false);
                    btnForgetGetCode.setText(msg.arg1 + "秒");
                    if (msg.arg1 == 1) {
                        btnForgetGetCode.setClickable(true);
                        btnForgetGetCode.setText("获取");
                    }
                    break;
            }
        }
    };
}
