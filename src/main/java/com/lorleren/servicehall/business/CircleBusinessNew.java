/*
 * Wraps two server calls, user info and unread message count. Each appends a fixed path to
 * Constants.NEW_HOST_URL, copies the caller's pairs into a new RequestParams body, and sends it
 * through a new BaseHttpCallbackNew with requestWithAutoLogin; the result comes back only through
 * OnRequestComplete.
 */
package com.lorleren.servicehall.business;

import android.content.Context;

import com.lorleren.servicehall.callback.BaseHttpCallbackNew;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.RequestParams;

import java.util.List;

import org.apache.http.NameValuePair;

public class CircleBusinessNew {
	private Context context;

	public CircleBusinessNew(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * 查询用户信息
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void queryPyqUserInfo(List<NameValuePair> listParams,OnRequestComplete onRequestComplete) {
		// Same path as UserBusiness.getUserInfo, but here the caller supplies the body pairs
		// instead of an empty list.
		String url = Constants.NEW_HOST_URL + "/rest/v1/getappuserinfo";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew httpCallback = new BaseHttpCallbackNew();
		httpCallback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 获取未读消息数量
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void getFindNewMessageNum(List<NameValuePair> listParams,OnRequestComplete onRequestComplete) {
		String url = Constants.NEW_HOST_URL + "/rest/v1/getusermsgunreadnum";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew httpCallback = new BaseHttpCallbackNew();
		httpCallback.requestWithAutoLogin(url, params, onRequestComplete);
	}

}
