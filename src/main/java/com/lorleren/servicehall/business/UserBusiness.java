/*
 * Sends user account, messaging, purchase and test requests to the server. Each method fixes a
 * path, fills a RequestParams body and hands it to a new BaseHttpCallbackNew, and the result
 * reaches the caller only through OnRequestComplete. Four send routes are used: request for
 * registration, code-based password reset, adverts, update check and sign-in, none of whose paths
 * contain /v1; requestWithAutoLogin for every /rest/v1 path plus repush; and requestOutLink and
 * requestOutLink2 for the two test methods. The four registration and reset-by-code methods also
 * take a session string and send it as a JSESSIONID cookie.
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
 * 用户业务处理类
 * 
 */
public class UserBusiness {
	private Context context;

	public UserBusiness(Context context) {
		super();
		this.context = context;
	}

	public UserBusiness() {
		super();
	}
	
	/**
	 * 测试获取签名密钥
	 * @param listParams
	 * @param onRequestComplete
	 */
	public static void test(List<NameValuePair> listParams,OnRequestComplete onRequestComplete) {
		// Goes through requestOutLink rather than request or requestWithAutoLogin, although its
		// address is still built from Constants.NEW_HOST_URL.
		String url = Constants.NEW_HOST_URL + "/rest/testnewgetsignkey";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);

		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.requestOutLink(url, params, onRequestComplete);
	}
	
	/**
	 * 测试从沙箱获取签名密钥
	 * @param xmlparam
	 * @param onRequestComplete
	 */
	public static void test2(String xmlparam,OnRequestComplete onRequestComplete) {
		// Unlike every other method in these classes, the address is absolute rather than built
		// from Constants.NEW_HOST_URL, and the body is the raw xmlparam string handed straight to
		// requestOutLink2 with no RequestParams.
		String url = "https://apitest.mch.weixin.qq.com/sandboxnew/pay/getsignkey";
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.requestOutLink2(url, xmlparam, onRequestComplete);
	}

	/**
	 * 注册获取验证码
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void registSendPhone(List<NameValuePair> listParams,String session,
			OnRequestComplete onRequestComplete) {
		String url = Constants.NEW_HOST_URL + "/rest/sendregmsg";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		// The cookie value is plain concatenation: session "abc123" gives "JSESSIONID=abc123", and
		// by Java string rules a null session gives "JSESSIONID=null", so a header value is built
		// even when no session is known.
		params.setHeader("Cookie", "JSESSIONID=" + session);
				

		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		// Sent through plain request, not requestWithAutoLogin, as are the other methods here
		// whose paths lack /v1.
		callback.request(url, params, onRequestComplete);
	}

	/**
	 * 注册提交
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void registSubmit(List<NameValuePair> listParams,String session,
			OnRequestComplete onRequestComplete) {
		String url = Constants.NEW_HOST_URL + "/rest/adduser";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		// Builds the same JSESSIONID header as registSendPhone, from this method's own session
		// argument.
		params.setHeader("Cookie", "JSESSIONID=" + session);
				
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.request(url, params, onRequestComplete);
	}

	/**
	 * 忘记密码发送手机
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void forgetSendPhone(List<NameValuePair> listParams,String session,
			OnRequestComplete onRequestComplete) {
		String url = Constants.NEW_HOST_URL + "/rest/sendforgetpwdmsg";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		// Same cookie pattern as the registration calls; the session string is not checked before
		// use.
		params.setHeader("Cookie", "JSESSIONID=" + session);
				
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.request(url, params, onRequestComplete);
	}

	/**
	 * 修改密码
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void modefyPassword(List<NameValuePair> listParams,String session,
			OnRequestComplete onRequestComplete) {
		String url = Constants.NEW_HOST_URL + "/rest/resetpwdbyvcode";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		// Sends the reset together with the JSESSIONID cookie, unlike modifyPwd further down,
		// which sets no cookie and uses requestWithAutoLogin.
		params.setHeader("Cookie", "JSESSIONID=" + session);
				
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.request(url, params, onRequestComplete);
	}

	/**
	 * 获取广告列表
	 * 
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void getAdvertise(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		// No cookie is set here; only the body pairs from the caller are sent.
		String url = Constants.NEW_HOST_URL + "/rest/adv/list";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.request(url, params, onRequestComplete);
	}

	/**
	 * 检查应用更新
	 * 
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void update(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		String url = Constants.NEW_HOST_URL + "/rest/getlastestappinfo";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.request(url, params, onRequestComplete);
	}

	/**
	 * 登陆
	 * 
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void doLogin(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		// Sign-in itself goes through plain request with the caller's pairs, with no cookie
		// header.
		String url = Constants.NEW_HOST_URL + "/rest/signin";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.request(url, params, onRequestComplete);
	}

	/**
	 * 登录后进行动态码设备时间校准,临时补齐3分钟的屏障期
	 * 
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void add3MinutesForUpdate(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		// Unlike doLogin, this follow-up call goes through requestWithAutoLogin; the body is the
		// caller's pairs only.
		String url = Constants.NEW_HOST_URL + "/rest/v1/tempadd3minforupdate";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.requestWithAutoLogin(url, params, onRequestComplete);
	}

	/**
	 * 重新发送推送码
	 * 
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void reSendPushCode(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		// The repush path has no /v1 segment, yet it is the one non-/v1 call in this class sent
		// through requestWithAutoLogin.
		String url = Constants.NEW_HOST_URL + "/rest/repush";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.requestWithAutoLogin(url, params, onRequestComplete);
	}

	/**
	 * 获取新闻列表
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void getNewsList(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		// getNewsListNew below shares this description but targets the announce path instead of
		// this one.
		String url = Constants.NEW_HOST_URL + "/rest/v1/getusermsg";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 设置所有消息都为已读
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void setAllMsgHasRead(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		// Marks every message at once; setOneMsgHasRead is the variant where the caller picks
		// which ones.
		String url = Constants.NEW_HOST_URL + "/rest/v1/updateallusermsgread";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 设置某消息为已读
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void setOneMsgHasRead(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		// Which messages to mark is carried entirely in listParams; this method adds nothing of
		// its own.
		String url = Constants.NEW_HOST_URL + "/rest/v1/updateusermsgreadbyids";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 获取用户信息
	 * @param onRequestComplete
	 */
	public static void getUserInfo(OnRequestComplete onRequestComplete) {
		String url = Constants.NEW_HOST_URL + "/rest/v1/getappuserinfo";
		RequestParams params = new RequestParams("utf-8");
		// The list is empty, so the body carries no fields; CircleBusinessNew.queryPyqUserInfo
		// posts caller-supplied pairs to this same path.
		List<NameValuePair> listParams = new ArrayList<NameValuePair>();
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 购买套餐
	 * 
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void buyPackage(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		// Plain balance purchase; the variant for a friend below uses a different path but the
		// same send route.
		String url = Constants.NEW_HOST_URL + "/rest/v1/buypackagebybalance";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 用余额为好友购买套餐
	 * 
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void buyPackageForFriend(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		String url = Constants.NEW_HOST_URL + "/rest/v1/helpbuypackagewithbalance";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.requestWithAutoLogin(url, params, onRequestComplete);
	}

	/**
	 * 延迟2分钟
	 * @param onRequestComplete
	 */
	public static void ad2Minutes(OnRequestComplete onRequestComplete) {
		// Static and sent with an empty body, like getUserInfo, so the caller passes only the
		// completion callback.
		String url = Constants.NEW_HOST_URL + "/rest/v1/tempadd2minforpay";
		RequestParams params = new RequestParams("utf-8");
		List<NameValuePair> listParams = new ArrayList<NameValuePair>();
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew httpCallback = new BaseHttpCallbackNew();
		httpCallback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 购买余额
	 * @param balance
	 * @param price
	 * @param onRequestComplete
	 */
	public static void buyBalance(String balance,String price,OnRequestComplete onRequestComplete) {
		String url = Constants.NEW_HOST_URL + "/rest/v1/buyBalance";
		RequestParams params = new RequestParams("utf-8");
		// The body is two pairs added in order, balance then price; balance "100" and price "98"
		// yield balance=100 and price=98. Both stay strings, with no check or conversion here, so
		// their format is up to the caller.
		List<NameValuePair> listParams = new ArrayList<NameValuePair>();
		listParams.add(new BasicNameValuePair("balance", balance));
		listParams.add(new BasicNameValuePair("price", price));
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew httpCallback = new BaseHttpCallbackNew();
		httpCallback.requestWithAutoLogin(url, params, onRequestComplete);
	}	
	
	/**
	 * 修改新密码
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void modifyPwd(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		// Unlike modefyPassword above, this call takes no session and sets no cookie, and it goes
		// through requestWithAutoLogin.
		String url = Constants.NEW_HOST_URL + "/rest/v1/modifypassword";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 获取用户交易消息
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void getBillRecord(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		// Paging or filter keys, if any, travel in listParams; nothing is added here.
		String url = Constants.NEW_HOST_URL + "/rest/v1/usertransaction/list";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 获取用户金币消息
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void getGoldRecord(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		// Same shape as getBillRecord, but posts to the pointHistory path.
		String url = Constants.NEW_HOST_URL + "/rest/v1/pointHistory";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	/**
	 * 编辑用户信息
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void editUserInfo(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		// The fields to change come only from listParams.
		String url = Constants.NEW_HOST_URL + "/rest/v1/updateUserTruename";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 根据mac获取AP目前状态
	 * @param phoneMac
	 * @param onRequestComplete
	 */
	public void getAPFreeStatus(String phoneMac,OnRequestComplete onRequestComplete) {
		String url = Constants.NEW_HOST_URL + "/rest/v1/getapstatus";
		RequestParams params = new RequestParams("utf-8");
		// Builds a one-pair body keyed "portalmac" holding phoneMac; NetBusinessNew.getApStatus
		// posts to the same path but takes the pairs from the caller.
		List<NameValuePair> listParams = new ArrayList<NameValuePair>();
		listParams.add(new BasicNameValuePair("portalmac", phoneMac));
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew httpCallback = new BaseHttpCallbackNew();
		httpCallback.requestWithAutoLogin(url, params, onRequestComplete);
	}
	
	/**
	 * 获取新闻列表
	 * @param listParams
	 * @param onRequestComplete
	 */
	public void getNewsListNew(List<NameValuePair> listParams,
			OnRequestComplete onRequestComplete) {
		// Same body handling and send route as getNewsList; only the path differs.
		String url = Constants.NEW_HOST_URL + "/rest/v1/announce/last_month_announcements";
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter(listParams);
		BaseHttpCallbackNew callback = new BaseHttpCallbackNew();
		callback.requestWithAutoLogin(url, params, onRequestComplete);
	}
}
