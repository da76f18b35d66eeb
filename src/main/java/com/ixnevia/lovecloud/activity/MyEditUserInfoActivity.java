/*
 * Lets the user change one profile field. The field is named by the "arg1" extra, and the current
 * profile arrives as the serializable "arg2" extra. onCreate reads both extras before initViews
 * because the title and view setup depend on the type, and only the "名字" type shows the text box
 * and prefills it. Tapping save runs editUserInfo, which cleans and checks the name and sends it
 * through UserBusiness. On success it caches the returned profile in SharePreUtil and hands the
 * type and new value back to the caller with RESULT_OK.
 */
package com.ixnevia.lovecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.eneity.PyqUserInfo;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.ixnevia.lovecloud.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改个人信息
 */
public class MyEditUserInfoActivity extends BaseActivityNew {

    private EditText etEditContent;
    private RadioButton rbWoman, rbMan;
    private Button saveinfo;
    private RadioGroup rgUserSex;
    /**
     * type decides every branch below, and text holds the cleaned value that is both sent to the
     * server and returned in the result Intent.
     */
    private String type, text;
    private PyqUserInfo mPyqUserInfo;
    private UserBusiness mUserBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pyq_edit_userinfo_activity);

        type = getIntent().getStringExtra("arg1");   //类型
        mPyqUserInfo = (PyqUserInfo) getIntent().getSerializableExtra("arg2");

        setTitleText("修改" + type);
        initViews();
        mUserBusiness = new UserBusiness(mContext);
    }

    private void initViews() {
        etEditContent = findViewById(R.id.etEditContent);
        rgUserSex = findViewById(R.id.rgUserSex);
        rbWoman = findViewById(R.id.rbWoman);
        rbMan = findViewById(R.id.rbMan);
        saveinfo = findViewById(R.id.saveinfo);


        // Only the "名字" type sets up the views here, so for any other type the layout keeps the
        // visibility it declares.
        if (type.equals("名字")) {
            etEditContent.setVisibility(View.VISIBLE);
            rgUserSex.setVisibility(View.GONE);
            etEditContent.setHint("输入您的姓名");

            if (!TextUtils.isEmpty(mPyqUserInfo.getTruename())) {
                etEditContent.setText(mPyqUserInfo.getTruename());
                // Puts the cursor after the prefilled name so that typing adds to the end of it.
                etEditContent.setSelection(etEditContent.getText().toString().length());
            }
        }

        saveinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editUserInfo();
            }
        });
    }

    private void editUserInfo() {
        if (type.equals("名字")) {
            // Removes every space, not just the ones at the ends, so "A B" becomes "AB" before the
            // length checks run.
            text = etEditContent.getText().toString().trim().replace(" ", "");

            // Line breaks are dropped too, so pasted multi-line text collapses into a single line.
            if (text.contains("\n")) {
                text = text.replace("\n", "");
            }
            if (text.contains("\r")) {
                text = text.replace("\r", "");
            }

            if (TextUtils.isEmpty(text)) {
                ToastUtil.showToast("内容不能为空");
                return;
            }

            // The length is counted after cleaning, so only 2 to 8 characters pass: a 9-character
            // name is too long and a 1-character name is too short.
            if (text.length() > 8) {
                ToastUtil.showToast("名字太长");
                return;
            } else if (text.length() < 2) {
                ToastUtil.showToast("名字太短");
                return;
            }
        }

        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
        } else {
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Only the name maps to a request parameter, so for any other type the list is sent
            // empty.
            if (type.equals("名字")) {
                params.add(new BasicNameValuePair("truename", text));
            }
            mUserBusiness.editUserInfo(params, new OnRequestComplete() {
                @Override
                public void onRequestSuccess(SimpleJsonData result) {
                    super.onRequestSuccess(result);

                    // Result 1 means success; any other code shows the server message and leaves
                    // the screen open so the user can retry.
                    if (result.getResult() == 1) {
                        PyqUserInfo userInfo = JSON.parseObject(result.getData(), PyqUserInfo.class);
                        // The cached profile is replaced only when the response data parses to a
                        // PyqUserInfo, but the success path still finishes when it does not.
                        if (userInfo != null) {
                            SharePreUtil.getInstance().setPyqUserInfo(userInfo);
                        }

                        ToastUtil.showToast("修改成功");

                        // The caller gets back the keys it sent, "arg1" for the type and "arg2"
                        // for the new text, so it can update its display without reloading.
                        Intent data = new Intent();
                        data.putExtra("arg1", type);
                        data.putExtra("arg2", text);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        ToastUtil.showToast("" + result.getMessage());
                    }
                }
            });
        }
    }


    @Override
    public void clickHeadRightText() {
        super.clickHeadRightText();
    }

    @Override
    public void reloadData() {

    }
}
