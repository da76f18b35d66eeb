/*
 * Lets the user attach an existing account as a child account. onViewClicked reads four text
 * fields and checks them in order, stopping with a toast at the first failure, then hands account,
 * quota and name to bindChildAccount. That method posts them as a UTF-8 form body to the
 * child-account bind endpoint through BaseHttpCallbackNew.requestWithAutoLogin. The callback
 * closes the screen only when the server's result code is 1.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.callback.BaseHttpCallbackNew;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.RequestParams;
import com.lorleren.servicehall.tool.ToastUtil;
import com.ixnevia.lovecloud.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BindAccountAsAgentActivity extends BaseActivityNew {
    @BindView(R.id.et_account)
    TextInputEditText etAccount;
    @BindView(R.id.et_account_again)
    TextInputEditText etAccountAgain;
    @BindView(R.id.et_limit)
    TextInputEditText etLimit;
    @BindView(R.id.et_name)
    TextInputEditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account_as_agent);
        ButterKnife.bind(this);
        setTitleText("添加子账号");
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // All four values are trimmed, so a field holding only spaces counts as empty in the
        // checks below.
        String child_account = etAccount.getText().toString().trim();
        String child_account_again = etAccountAgain.getText().toString().trim();
        String quota = etLimit.getText().toString().trim();
        String name = etName.getText().toString().trim();

        if (TextUtils.isEmpty(child_account)) {
            ToastUtil.showToast("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(child_account_again)) {
            ToastUtil.showToast("请再次输入账号");
            return;
        }
        // This runs after both emptiness checks, so the mismatch message appears only when both
        // fields hold text and the texts differ, e.g. "abc" against "abd".
        if (!child_account.equals(child_account_again)) {
            ToastUtil.showToast("输入账号不一致");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("输入子账号名称");
            return;
        }
        // The quota is only checked for emptiness, and its text goes to the server unchanged.
        if (TextUtils.isEmpty(quota)) {
            ToastUtil.showToast("请输入限制额度");
            return;
        }

        bindChildAccount(child_account, quota, name, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                // On result 1 the server message is shown and the activity finishes. Any other
                // code keeps the form open with the message so the user can edit and resubmit. The
                // "" + prefix turns a null message into the text "null".
                if (result.getResult() == 1) {
                    ToastUtil.showToast("" + result.getMessage());
                    finish();
                } else {
                    ToastUtil.showToast("" + result.getMessage());
                }

            }
        });

    }

    /**
     * The caller passes the callback, so the caller decides what success means. With no network
     * the method shows a toast and returns before building a request, so onRequestComplete is
     * never invoked.
     */
    public void bindChildAccount(String child_account, String quota, String name, OnRequestComplete onRequestComplete) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        }
        String url = Constants.NEW_HOST_URL + "/rest/v1/childaccount/bindChildaccount";
        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("child_account", child_account));
        listParams.add(new BasicNameValuePair("quota", quota));
        listParams.add(new BasicNameValuePair("name", name));

        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

}
