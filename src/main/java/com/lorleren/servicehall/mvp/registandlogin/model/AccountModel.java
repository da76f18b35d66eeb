/*
 * Builds form requests for account registration, email-based password recovery and email change,
 * and posts them in UTF-8 to paths under Constants.NEW_HOST_URL through BaseHttpCallbackNew,
 * handing results to the caller's OnRequestComplete. Three requests go through the private post
 * helper. The email change instead uses requestWithAutoLogin and takes the username from
 * SharePreUtil rather than from the caller. The host is read on every call, so a server switch
 * applied at startup is picked up.
 */
package com.lorleren.servicehall.mvp.registandlogin.model;

import com.lorleren.servicehall.callback.BaseHttpCallbackNew;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.RequestParams;
import com.lorleren.servicehall.tool.SharePreUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 账号注册、邮箱找回密码、修改邮箱
 */
public class AccountModel {

    /**
     * 账号注册
     */
    public void accountAddUser(String username, String name, String email, String password, OnRequestComplete onRequestComplete) {
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        listParams.add(new BasicNameValuePair("username", username));
        listParams.add(new BasicNameValuePair("name", name));
        // The address is sent as mail_address here, while the recovery and email-change requests
        // call it email.
        listParams.add(new BasicNameValuePair("mail_address", email));
        listParams.add(new BasicNameValuePair("password", password));
        post("/rest/accountadduser", listParams, onRequestComplete);
    }

    /**
     * 忘记密码，发送邮箱验证码
     */
    public void sendForgetPwdMailMsg(String username, String email, OnRequestComplete onRequestComplete) {
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        listParams.add(new BasicNameValuePair("username", username));
        listParams.add(new BasicNameValuePair("email", email));
        post("/rest/sendforgetpwdmailmsg", listParams, onRequestComplete);
    }

    /**
     * 用邮箱验证码重置密码
     */
    public void resetPwdbyMailVcode(String username, String email, String password, String vcode, OnRequestComplete onRequestComplete) {
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        listParams.add(new BasicNameValuePair("username", username));
        listParams.add(new BasicNameValuePair("email", email));
        listParams.add(new BasicNameValuePair("password", password));
        // vcode carries the mail code requested through sendForgetPwdMailMsg.
        listParams.add(new BasicNameValuePair("vcode", vcode));
        post("/rest/resetpwdbymailvcode", listParams, onRequestComplete);
    }

    /**
     * 修改邮箱（需登录）
     */
    public void resetEmail(String email, OnRequestComplete onRequestComplete) {
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        // The username is read from stored preferences rather than passed in, which is why this
        // request needs a logged-in user.
        listParams.add(new BasicNameValuePair("username", SharePreUtil.getInstance().getUserName()));
        listParams.add(new BasicNameValuePair("email", email));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        new BaseHttpCallbackNew().requestWithAutoLogin(Constants.NEW_HOST_URL + "/rest/v1/resetemail", params, onRequestComplete);
    }

    /**
     * Shared by the three requests that need no login: wraps the pairs as a UTF-8 form body and
     * sends them with a new BaseHttpCallbackNew each time.
     */
    private void post(String path, List<NameValuePair> listParams, OnRequestComplete onRequestComplete) {
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        new BaseHttpCallbackNew().request(Constants.NEW_HOST_URL + path, params, onRequestComplete);
    }
}
