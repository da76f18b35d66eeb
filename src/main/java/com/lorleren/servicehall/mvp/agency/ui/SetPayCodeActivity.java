/*
 * Collects a pay code through up to three PIN input views and submits it either as a first-time
 * setting or as a change from an old code. Which of the two it is depends on whether the passed
 * agent info already carries a pay code. Each input view's finish callback stores its entry in a
 * field, and the third one also compares its entry against the second. The commit click checks
 * those fields again in a fixed order, then calls AgencyModel. On success a dialog opens whose
 * button finishes the activity. The title text chosen in onCreate is read back on commit to decide
 * whether the old code is required.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.agency.AgencyModel;
import com.lorleren.servicehall.mvp.agency.entity.ApplyResult;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.view.PswInputView;
import com.ixnevia.lovecloud.R;

public class SetPayCodeActivity extends BaseActivityNew {


    /**
     * Filled by the binder during ButterKnife.bind in onCreate, and set back to null by its
     * unbind.
     */
    @BindView(R.id.tv_input_1)
    TextView tvInput1;
    @BindView(R.id.psw_input_1)
    PswInputView pswInput1;
    @BindView(R.id.tv_input_2)
    TextView tvInput2;
    @BindView(R.id.psw_input_2)
    PswInputView pswInput2;
    @BindView(R.id.tv_input_3)
    TextView tvInput3;
    @BindView(R.id.psw_input_3)
    PswInputView pswInput3;
    @BindView(R.id.ll_input_3)
    LinearLayout llInput3;
    @BindView(R.id.ll_input_1)
    LinearLayout llInput1;
    /**
     * Stays null until pswInput1 reports a finished entry; a null value here is what routes the
     * commit to the first-time setting request.
     */
    private String oldPayCode;
    /**
     * The two new-code entries keep their last reported value even after the views are cleared on
     * a mismatch, so the commit check still sees that mismatch.
     */
    private String newPayCode1;
    private String newPayCode2;
    private ApplyResult agentInfo;
    /**
     * A new dialog is built on each successful request.
     */
    Dialog reSetSuccessDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_code);
        // Must run after setContentView, because the binder looks the views up under the window's
        // decor view.
        ButterKnife.bind(this);
        // Requires an "agentInfo" extra; its pay code decides between setting and changing below.
        agentInfo = (ApplyResult) getIntent().getSerializableExtra("agentInfo");


        tvInput1.setText("输入旧密码");
        tvInput2.setText("输入支付密码");
        tvInput3.setText("再次输入密码");

        // An empty or null pay code hides the old-code row, so pswInput1 cannot report and
        // oldPayCode stays null, which sends the commit down the setPayCode branch.
        if (TextUtils.isEmpty(agentInfo.getPaycode())) {//第一次设置
            setTitleText("设置支付密码");
            llInput1.setVisibility(View.GONE);
        } else {
            // This exact title string is compared again in onViewClicked to require the old code,
            // so both literals must stay identical.
            setTitleText("修改支付密码");
            llInput1.setVisibility(View.VISIBLE);
        }

        pswInput1.setInputCallBack(new PswInputView.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                oldPayCode = result;
            }
        });
        pswInput2.setInputCallBack(new PswInputView.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                newPayCode1 = result;
            }
        });
        pswInput3.setInputCallBack(new PswInputView.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                newPayCode2 = result;
                // On a mismatch both new-code views are cleared so the user re-enters the code
                // twice.
                if (!newPayCode2.equals(newPayCode1)) {
                    ToastUtil.showToast("两次输入密码不一致");
                    pswInput3.clearResult();
                    pswInput2.clearResult();
                }
            }
        });
    }


    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // Checks run top to bottom and only the first failing one shows its toast; a request is
        // sent only when all pass.
        if (TextUtils.isEmpty(newPayCode1)) {
            ToastUtil.showToast("请输入支付码");
        } else if (TextUtils.isEmpty(newPayCode2)) {
            ToastUtil.showToast("请再次输入支付码");

        } else if (!newPayCode2.equals(newPayCode1)) {
            ToastUtil.showToast("两次输入密码不一致");
        } else if ("修改支付密码".equals(getTitleText()) && TextUtils.isEmpty(oldPayCode)) {
            ToastUtil.showToast("请输入旧支付码");
        } else if (oldPayCode == null) {
            //未设置过密码
            AgencyModel agencyModel = new AgencyModel();
            agencyModel.setPayCode(newPayCode1, new OnRequestComplete() {
                @Override
                public void onRequestSuccess(SimpleJsonData result) {
                    super.onRequestSuccess(result);
                    // A result of 1 counts as success; any other value shows the server message,
                    // and the appended "" turns a null message into the text "null".
                    if (result.getResult() == 1) {//设更新密码成功
                        ToastUtil.showToast("设置成功");

                        showReSetSuccessDialog();

                    } else {
                        ToastUtil.showToast(result.getMessage() + "");
                    }
                }
            });
        } else {//更换密码
            AgencyModel agencyModel = new AgencyModel();
            agencyModel.reSetPayCode(oldPayCode, newPayCode1, new OnRequestComplete() {
                @Override
                public void onRequestSuccess(SimpleJsonData result) {
                    super.onRequestSuccess(result);
                    if (result.getResult() == 1) {//设更新密码成功
                        ToastUtil.showToast("设置成功");
                        showReSetSuccessDialog();

                    } else {
                        ToastUtil.showToast(result.getMessage() + "");
                    }
                }
            });
        }
    }

    public void showReSetSuccessDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_reset_success, null);
        view.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reSetSuccessDialog = new Dialog(this, R.style.AnimationDialogStyle);
        // Touching outside does not dismiss the dialog, so its button is the path that closes the
        // screen.
        reSetSuccessDialog.setCanceledOnTouchOutside(false);
        // 设置它的ContentView
        reSetSuccessDialog.setContentView(view);
        if (reSetSuccessDialog != null && !reSetSuccessDialog.isShowing()) {
            reSetSuccessDialog.show();
        }
    }

}
