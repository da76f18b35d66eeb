/*
 * Sends account, access-point, settings, help, logging and pricing requests to the server, all in
 * one pattern. A fixed path is appended to Constants.NEW_HOST_URL, body pairs go into a
 * RequestParams built with "utf-8", and a new BaseHttpCallbackNew sends it with
 * requestWithAutoLogin; every method in the class uses that same send call. The reply reaches the
 * caller only through OnRequestComplete, since the methods return nothing. Each call builds its
 * own params and callback object, so calls share no state and can be made in any order.
 */
package com.lorleren.servicehall.business;

import android.content.Context;

import com.lorleren.servicehall.callback.BaseHttpCallbackNew;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 联网Business
 * 
 */
public class NetBusinessNew {
	private Context context;
	private Object freeStylePrice;

	public NetBusinessNew(Context context) {
		super();
		this.context = context;
	}

	public NetBusinessNew() {
		super();
	}

	/**
	 * 获取用户套餐
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void getUserPackages(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		// The body is exactly the caller's pairs; nothing is added here, so any keys the server
		// needs must already be in listParams, and an empty list sends a body with no fields.
		String url = Constants.NEW_HOST_URL + "/rest/v1/getuserpackages";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		// A new callback object is created per call, so two requests in flight never share one.
		BaseHttpCallbackNew httpCallback = new BaseHttpCallbackNew();
		httpCallback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 一键登陆
	 * @param listParams
	 * @param onRequestComplete
	 */
	public static void onekeyToNet(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		// Static, so it can be called without an instance; its path lacks the /v1 segment most
		// other paths here carry, yet it still goes through requestWithAutoLogin.
		String url = Constants.NEW_HOST_URL + "/rest/signforApp";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew httpCallback = new BaseHttpCallbackNew();
		httpCallback.requestWithAutoLogin(url, params, onRequestComplete);
	}

	/**
	 * 免费上网AP状态
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void getApStatus(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		// Same path as UserBusiness.getAPFreeStatus, which builds a single "portalmac" pair
		// itself; here the caller must supply every pair.
		String url = Constants.NEW_HOST_URL + "/rest/v1/getapstatus";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew httpCallback = new BaseHttpCallbackNew();
		httpCallback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 注销登录
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void wifiLogout(List<NameValuePair>listParams,OnRequestComplete onRequestComplete){
		// Like onekeyToNet, the logout path has no /v1 segment but is still sent through
		// requestWithAutoLogin.
		String url=Constants.NEW_HOST_URL+"/rest/logoutforapp";
		RequestParams params=new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew httpCallback=new BaseHttpCallbackNew();
		httpCallback.requestWithAutoLogin(url, params, onRequestComplete);
	}

	
	/**
	 * 绑定AP和Mac
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void bindMac(List<NameValuePair>listParams,OnRequestComplete onRequestComplete){
		String url=Constants.NEW_HOST_URL+"/rest/v1/bindapmac";
		RequestParams params=new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew httpCallback=new BaseHttpCallbackNew();
		httpCallback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 根据key查询value
	 * @param listParams
	 * @param onRequestComplete
	 */
	public static void getSettingStatus(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		// Static; the key to look up travels in listParams, so this method sends no key unless the
		// caller adds one.
		String url = Constants.NEW_HOST_URL + "/rest/v1/setting/getValue";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew httpCallback = new BaseHttpCallbackNew();
		httpCallback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 获取帮助列表
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void getHelpHistory(List<NameValuePair> listParams,OnRequestComplete onRequestComplete) {
		String url = Constants.NEW_HOST_URL + "/rest/v1/gethelplist";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew httpCallback = new BaseHttpCallbackNew();
		httpCallback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 获取用户姓名
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void getUserTrueName(List<NameValuePair> listParams,OnRequestComplete onRequestComplete) {
		String url = Constants.NEW_HOST_URL + "/rest/v1/getotherappuserinfo";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew httpCallback = new BaseHttpCallbackNew();
		httpCallback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 获取功能模块
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void getFeaturesModule(List<NameValuePair> listParams,OnRequestComplete onRequestComplete) {
		// Path sits under /rest/my rather than /rest/v1, unlike the neighbouring calls.
		String url = Constants.NEW_HOST_URL + "/rest/my/queryMyModuleApps";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew httpCallback = new BaseHttpCallbackNew();
		httpCallback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 上传日志
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void upLoadErrorInfo(List<NameValuePair> listParams,OnRequestComplete onRequestComplete) {
		// The log contents are whatever pairs the caller puts in listParams; no fields are added
		// here.
		String url = Constants.NEW_HOST_URL + "/rest/v1/signerrorlog/uploadsignerror";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew httpCallback = new BaseHttpCallbackNew();
		httpCallback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 获取自由时长的价格
	 * @param days
	 * @param onRequestComplete
	 */
	public void getFreeStylePrice(String days,OnRequestComplete onRequestComplete) {
		// Only method in this class that builds its own body: a single pair named "days" holding
		// the given string, so days "30" yields a body of days=30. No check or conversion is done
		// on the value here.
		String url = Constants.NEW_HOST_URL + "/rest/v1/getFreeStylePrice";
		List<NameValuePair> listParams = new ArrayList<NameValuePair>();
		listParams.add(new BasicNameValuePair("days", days));
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew httpCallback = new BaseHttpCallbackNew();
		httpCallback.requestWithAutoLogin(url, params, onRequestComplete);
	}

}
