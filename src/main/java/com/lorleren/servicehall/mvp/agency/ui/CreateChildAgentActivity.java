/*
 * Creates a child account in two network steps. On open, AgencyModel.doCreateAccount asks the
 * server for a new username and password and displays them. On commit, the displayed username, the
 * typed name and the quota are posted to the bindChildaccount endpoint. The username TextView is
 * the only link between the two steps, so commit cannot proceed until the first request has filled
 * it. Both responses treat a result of 1 as success, and the screen closes only after a successful
 * bind.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.callback.BaseHttpCallbackNew;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.agency.AgencyModel;
import com.lorleren.servicehall.mvp.agency.entity.CreateAccountResult;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.RequestParams;
import com.lorleren.servicehall.tool.ToastUtil;
import com.ixnevia.lovecloud.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 创建新的子账号：服务器先生成一个新账号（账号和初始密码），填上名称和限制额度后绑定为子账号
 */
public class CreateChildAgentActivity extends BaseActivityNew {

    /**
     * Filled by the first request; commit reads its text back as child_account.
     */
    private TextView tvAccount;
    private TextView tvPassword;
    private EditText etName;
    private EditText etLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_child_agent);
        setTitleText("创建子账号");
        tvAccount = findViewById(R.id.tv_account);
        tvPassword = findViewById(R.id.tv_password);
        etName = findViewById(R.id.et_name);
        etLimit = findViewById(R.id.et_limit);
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        showLoading("正在创建账号");
        new AgencyModel().doCreateAccount(new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                // A result of 1 means the data field holds JSON for CreateAccountResult; any other
                // value shows the server message instead.
                if (result.getResult() == 1) {
                    CreateAccountResult createAccountResult = JSON.parseObject(result.getData(), CreateAccountResult.class);
                    // The "" + prefix turns a null username into the text "null". That text is not
                    // empty, so it would pass the check in commit.
                    tvAccount.setText("" + createAccountResult.getUsername());
                    tvPassword.setText("" + createAccountResult.getPassword());
                } else {
                    ToastUtil.showToast("" + result.getMessage());
                }
            }
        });
    }

    private void commit() {
        String child_account = tvAccount.getText().toString();
        String name = etName.getText().toString().trim();
        String quota = etLimit.getText().toString().trim();
        // Checks run in order and stop at the first failure, so each tap shows at most one toast:
        // account, then name, then quota, then network.
        if (TextUtils.isEmpty(child_account)) {
            ToastUtil.showToast("账号还没有创建");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("输入子账号名称");
            return;
        }
        if (TextUtils.isEmpty(quota)) {
            ToastUtil.showToast("请输入限制额度");
            return;
        }
        // The network check comes last, so field errors are still reported while offline.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        }
        String url = Constants.NEW_HOST_URL + "/rest/v1/childaccount/bindChildaccount";
        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("child_account", child_account));
        // quota is sent as trimmed text with no numeric check here.
        listParams.add(new BasicNameValuePair("quota", quota));
        listParams.add(new BasicNameValuePair("name", name));
        // Parameters are sent as a UTF-8 encoded request body.
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        new BaseHttpCallbackNew().requestWithAutoLogin(url, params, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                // The server message is shown on every response. Only result 1 closes the screen,
                // so after a failed bind the form stays open for another try.
                ToastUtil.showToast("" + result.getMessage());
                if (result.getResult() == 1) {
                    finish();
                }
            }
        });
    }
}
