/*
 * Builds analytics data and reports app events. The two static builders, clickParams and
 * tvPlayParams, return ordered lists of name-value pairs for click and TV-play statistics, and
 * both add the fixed "ANDROID" device type. tvPlayParams also adds a unique id from CommonUtils
 * and a hardware description string. Every other method is a one-line wrapper that passes a fixed
 * event id, and sometimes a caller-supplied attribute map, to MobclickAgent.onEvent. No mutable
 * state exists, so methods can be called in any order; the Umeng wrappers only need a Context.
 */
package com.lorleren.servicehall.modle;

import android.content.Context;
import android.os.Build;

import com.lorleren.servicehall.tool.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Has only static constants and static methods. Each result depends only on the arguments, the
 * constants, Build fields and CommonUtils.getuniqueId, so nothing carries over between calls.
 */
public class TongjiParams {
	// 播放类型
	public static final int PLAY_CLICK = 1;
	/**
	 * Not read anywhere in this class, because the else branch covers it together with every other
	 * value that is not PLAY_CLICK.
	 */
	public static final int PLAY_SLIDE = 2;

	/**
	 * Puts the three arguments into their keys as given, with no null check or trimming, and
	 * appends the device type last. ArrayList keeps insertion order, so any encoder that walks the
	 * list sees key, type, content, then device type.
	 */
	public static List<NameValuePair> clickParams(String clickKey,
			String clickType, String clickContent) {
		// A new list is made on every call, so a caller can add pairs to it without affecting
		// later results.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("sta_appclick_key", clickKey));
		params.add(new BasicNameValuePair("sta_appclick_type", clickType));
		params.add(new BasicNameValuePair("sta_appclick_content", clickContent));
		// This key and value are the same in both builders, so every list from this class carries
		// the device type.
		params.add(new BasicNameValuePair("tv_sta_devicetype", "ANDROID"));
		return params;
	}

	/**
	 * Returns six pairs in a fixed order: id, name, operation type, device type, unique id and
	 * device description. tvId and tvName are placed without checks.
	 */
	public static List<NameValuePair> tvPlayParams(String tvId, String tvName,
			int playType) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tv_sta_tvid", tvId));
		params.add(new BasicNameValuePair("tv_sta_tvname", tvName));
		// The operation-type value is chosen here. For example, playType 1 gives the first label,
		// while 2, 0 or -5 all give the second label.
		if (playType == PLAY_CLICK) {
			params.add(new BasicNameValuePair("tv_sta_otype", "直接点播"));
		} else {
			params.add(new BasicNameValuePair("tv_sta_otype", "滑动切换"));
		}
		params.add(new BasicNameValuePair("tv_sta_devicetype", "ANDROID"));
		// CommonUtils.getuniqueId is called on every build, so what the list holds is whatever
		// that method returns at that moment.
		params.add(new BasicNameValuePair("tv_sta_sn", CommonUtils
				.getuniqueId()));
		// Joins three android.os.Build fields with hyphens. With MANUFACTURER "M", BRAND "B" and
		// MODEL "X", the value is "M-B-X".
		params.add(new BasicNameValuePair("mobiletype", Build.MANUFACTURER
				+ "-" + Build.BRAND + "-" + Build.MODEL));

		return params;
	}

	/********** 友盟统计处理 ******************/
	// 看电视页面
	public static final String UMENG_CLICK_SEE_TV_PAGE = "see_tv_page";

	/**
	 * Reports one occurrence of the event id with no attributes. Like most ids here, the id is a
	 * public constant, so other code can send the same event straight through MobclickAgent.
	 */
	public static void umengTVPageShowNum(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_SEE_TV_PAGE);
	}

	// 圈子页面
	public static final String UMENG_CLICK_QUANZI_PAGE = "quanzi_page";

	public static void umengQuanziPageShowNum(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_QUANZI_PAGE);
	}

	// 发现页面
	public static final String UMENG_CLICK_FIND_PAGE = "find_page";

	public static void umengFindPageShowNum(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_FIND_PAGE);
	}

	// 我的页面
	public static final String UMENG_CLICK_USER_CENTER_PAGE = "user_center_page";

	public static void umengUserCenterPageShowNum(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_USER_CENTER_PAGE);
	}

	// 闻渔页面
	public static final String UMENG_CLICK_USER_WENYU = "wen_yu_page";

	public static void umengWenyuShowNum(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_USER_WENYU);
	}

	// 我的--充值话费
	public static final String UMENG_CLICK_BUY_HUAFEI = "buy_huafei_liuliang";

	public static void umengHuafeiShowNum(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_BUY_HUAFEI);
	}

	// 我的--夺宝
	public static final String UMENG_CLICK_YIYUAN_DUOBAO = "yiyuan_duobao";

	public static void umengDuobaoShowNum(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_YIYUAN_DUOBAO);
	}

	// 我的--点击网络电话(uu)
	public static final String UMENG_CLICK_USER_PHONE_CALL_UU = "phone_call_uu";

	/**
	 * The event id and the method name do not match ("phone_call_uu" versus ClickDownloadUU). Go
	 * by the id when you look for this event in reports.
	 */
	public static void umengClickDownloadUUNum(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_USER_PHONE_CALL_UU);
	}

	// 我的--点击网络电话(4G)
	public static final String UMENG_CLICK_USER_PHONE_CALL_4G = "phone_call_4g";

	public static void umengClickDownload4GNum(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_USER_PHONE_CALL_4G);
	}

	// 我的--点击app下载列表页
	public static final String UMENG_CLICK_USER_APP_DOWNLOAD = "app_download";

	/**
	 * This overload passes the caller's map to onEvent as event attributes. The map's contents
	 * come entirely from the caller.
	 */
	public static void umengClickAPPDownload(Context context,
			Map<String, String> map) {
		MobclickAgent.onEvent(context, UMENG_CLICK_USER_APP_DOWNLOAD, map);
	}

	// 上网页--点击广告
	public static final String UMENG_CLICK_NET_PAGE_ADV = "net_page_adv";

	/**
	 * Shares its event id with the no-map overload below, so events with and without attributes
	 * are counted under one id.
	 */
	public static void umengClickNetPageADVNum(Context context,
			Map<String, String> map) {
		MobclickAgent.onEvent(context, UMENG_CLICK_NET_PAGE_ADV, map);
	}

	// 上网页--点击广告(无数据)
	public static void umengClickNetPageADVNum(Context context) {
		// Same id as the overload above, but no attribute map is sent.
		MobclickAgent.onEvent(context, UMENG_CLICK_NET_PAGE_ADV);
	}

	// 启动广告页点击
	public static final String UMENG_CLICK_START_PAGE_ADV = "start_page_adv";

	/**
	 * Attributes for start-page ad clicks come from the caller's map, the same way as the other
	 * map-taking wrappers.
	 */
	public static void umengClickStartADV(Context context,
			Map<String, String> map) {
		MobclickAgent.onEvent(context, UMENG_CLICK_START_PAGE_ADV, map);
	}

	// 订购套餐
	public static final String UMENG_CLICK_PACKAGE = "package_list";

	/**
	 * Package-order events carry whatever attributes the caller puts in the map.
	 */
	public static void umengClickPackage(Context context,
			Map<String, String> map) {
		MobclickAgent.onEvent(context, UMENG_CLICK_PACKAGE, map);
	}

	// 订购WiFi上网
	public static final String UMENG_CLICK_BUY_WIFI_TIME = "buy_wifi_time";

	public static void umengClickBuyWifiTime(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_BUY_WIFI_TIME);
	}

	// 点击我的沃币商城
	public static final String UMENG_CLICK_WO_GOLD_BUSINESS = "wo_gold_business";

	public static void umengClickGoldBusiness(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_WO_GOLD_BUSINESS);
	}

	// app影视
	public static final String UMENG_CLICK_APP_FIND_YINGSHI = "app_find_yingshi";

	public static void umengClickFindYingshi(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_APP_FIND_YINGSHI);
	}

	// app游戏
	public static final String UMENG_CLICK_APP_FIND_YOUXI = "app_find_youxi";

	public static void umengClickFindYouXi(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_APP_FIND_YOUXI);
	}

	// app社会
	public static final String UMENG_CLICK_APP_FIND_SHEHUI = "app_find_shehui";

	public static void umengClickFindSheHui(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_APP_FIND_SHEHUI);
	}

	// app美女
	public static final String UMENG_CLICK_APP_FIND_MEINV = "app_find_meinv";

	public static void umengClickFindMeiNv(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_APP_FIND_MEINV);
	}

	// app笑话
	public static final String UMENG_CLICK_APP_FIND_XIAOHUA = "app_find_xiaohua";

	public static void umengClickFindXiaoHua(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_APP_FIND_XIAOHUA);
	}

	// app赚钱网
	public static final String UMENG_CLICK_APP_FIND_ZHUANQIAN = "app_find_zhuanqian";

	public static void umengClickFindZhuanQian(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_APP_FIND_ZHUANQIAN);
	}

	// app加速
	public static final String UMENG_CLICK_APP_JIASU = "app_jiasu";

	public static void umengClickJiaSu(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_APP_JIASU);
	}

	// 上网--赚取积分
	public static final String UMENG_CLICK_NET_FRAGMENT_EARN_POINT = "net_fragment_earn_point";

	public static void umengClickNetFragmentEarnPoints(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_NET_FRAGMENT_EARN_POINT);
	}

	// app购买沃币
	public static final String UMENG_CLICK_APP_BUYCOIN = "app_buyCoin";

	public static void umengClickBuyGold(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_APP_BUYCOIN);
	}

	// app抽奖
	public static final String UMENG_CLICK_APP_CHOUJIANG = "app_choujiang";

	public static void umengClickChouJiang(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_APP_CHOUJIANG);
	}

	// app刮刮卡
	public static final String UMENG_CLICK_APP_GUAGUAKA = "app_guaguaka";

	public static void umengClickGuaGuaKa(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_APP_GUAGUAKA);
	}

	// 新年红包
	private static final String UMENG_CLICK_HONGBAO = "xin_nian_hong_bao";

	/**
	 * The id constant is private, so this method is the only way to send this event from outside
	 * the class.
	 */
	public static void umengClickHongBao(Context context) {
		MobclickAgent.onEvent(context, UMENG_CLICK_HONGBAO);
	}

	// 上网页面, 每日任务
	public static final String UMENG_NET_PAGE_DAILY_TASK = "net_page_daily_task";

	public static void umengClickNetPageDailyTask(Context context) {
		MobclickAgent.onEvent(context, UMENG_NET_PAGE_DAILY_TASK);
	}

	// 我的页面, 分享给朋友
	public static final String UMENG_MY_PAGE_SHARE_FRIENDS = "my_page_share_friends";

	public static void umengClickMyPageShareFriends(Context context) {
		MobclickAgent.onEvent(context, UMENG_MY_PAGE_SHARE_FRIENDS);
	}

	// 分享界面, 点击分享
	public static final String UMENG_SHARE_FRIENDS_SHARE_BUTTON = "share_friends_share_button";

	public static void umengClickShareButton(Context context) {
		MobclickAgent.onEvent(context, UMENG_SHARE_FRIENDS_SHARE_BUTTON);
	}

	// 上网页面, 福利盒子
	private static final String UMENG_NET_PAGE_WELFARE_BOX = "net_page_welfare_box";

	/**
	 * Private id: other classes can report this event only through this method.
	 */
	public static void umengClickWelfareBox(Context context) {
		MobclickAgent.onEvent(context, UMENG_NET_PAGE_WELFARE_BOX);
	}

	// 双十一分享页面
	public static void umengClickShuangShiYiShare(Context context) {
		// The id is a string literal with no constant. Editing the string changes the event id
		// that is reported.
		MobclickAgent.onEvent(context, "shuangshiyi_share_page");
	}

	// 双十一分享按钮
	public static void umengClickShuangShiYiShareButton(Context context) {
		// Same literal-id pattern as the method above, with a separate event for the button.
		MobclickAgent.onEvent(context, "shuangshiyi_share_button");
	}
	
	// v萌活动
	private static final String UMENG_START_PAGE_FOR_V_MENG = "v_meng_ad_click";
	/**
	 * Reports the event through a private constant, so callers depend on the method name rather
	 * than the id.
	 */
	public static void umengClickStartADVForVMeng(Context context){
		MobclickAgent.onEvent(context, UMENG_START_PAGE_FOR_V_MENG);
	}
	/*延长特权包活动-start*/
	private static final String UMENG_CUT_PRICE_DIALOG_POP_UP = "discount_price_dialog"; 
	/**
	 * This method and the ones down to umengClickBenifitPackageEnter each send one fixed private
	 * id with no attributes.
	 */
	public static void umengClickCutPriceDialog(Context context) {
		MobclickAgent.onEvent(context, UMENG_CUT_PRICE_DIALOG_POP_UP);
	}
	
	private static final String UMENG_BUY_PRIVILEGE_PACKAGE_HALF_YEAR = "half_year_benefit_package";   //延长6个月特权包
	/**
	 * Only the id differs from umengClickYearPackage, so the two package lengths are counted
	 * apart.
	 */
	public static void umengClickHalfYearPackage(Context context) {
		MobclickAgent.onEvent(context, UMENG_BUY_PRIVILEGE_PACKAGE_HALF_YEAR);
	}
	
	private static final String UMENG_BUY_PRIVILEGE_PACKAGE_YEAR = "year_benefit_package";   //延长12个月特权包
	public static void umengClickYearPackage(Context context) {
		MobclickAgent.onEvent(context, UMENG_BUY_PRIVILEGE_PACKAGE_YEAR);
	}
	
	private static final String UMENG_CUT_PRICE_ENTRANCE_ICON = "discount_price_enter_icon";
	/**
	 * Reports clicks on the discount-price entry icon under its own id.
	 */
	public static void umengClickDiscountPriceIcon(Context context) {
		MobclickAgent.onEvent(context,UMENG_CUT_PRICE_ENTRANCE_ICON);
	}
	
	private static final String UMENG_HELP_CUT_PRICE_FRIENDS = "help_discount_price_friends_list_icon"; //助力好友列表图标
	public static void umengClickHelpDiscountFriendList(Context context) {
		MobclickAgent.onEvent(context,UMENG_HELP_CUT_PRICE_FRIENDS);
	}
	
	private static final String UMENG_SHARE_CUT_PRICE = "share_my_discount_price";   //分享给微信好友
	public static void umengClickShareMyDiscountPrice(Context context) {
		MobclickAgent.onEvent(context,UMENG_SHARE_CUT_PRICE);
	}
	
	private static final String UMENG_INVITE_FRIEND_TO_BUY = "invite_same_factory_friend"; //邀请同厂手机好友购买
	/**
	 * Sends a single no-attribute event, like the other wrappers.
	 */
	public static void umengClickInviteSameFactoryFriend(Context context) {
		MobclickAgent.onEvent(context,UMENG_INVITE_FRIEND_TO_BUY);
		
	}
	
	private static final String UMENG_BENIFIT_PACKAGE_ENTER_BY_VIP205 = "benifit_package_enter"; //vip200套餐页面特惠入口
	/**
	 * The constant's name mentions VIP205, but the id sent is "benifit_package_enter".
	 */
	public static void umengClickBenifitPackageEnter(Context context) {
		MobclickAgent.onEvent(context,UMENG_BENIFIT_PACKAGE_ENTER_BY_VIP205);
	}
	/*延长特权包活动-end*/
	private static final String UMENG_CE_SU_CLICK = "ce_su_click" ; //测速
	/**
	 * Speed-test clicks are reported with no attributes.
	 */
	public static void umengClickCeSu(Context context) {
		MobclickAgent.onEvent(context,UMENG_CE_SU_CLICK);
	}
	private static final String UMENG_GET_RED_PACK_BY_GOLD = "get_red_pack"; //用沃币开红包按钮点击事件
	/**
	 * One event per call; the method sends no gold amount or result.
	 */
	public static void umengClickGetRedPack(Context context) {
		MobclickAgent.onEvent(context,UMENG_GET_RED_PACK_BY_GOLD);
	}
	/**
	 * Tab labels all start with "TAB_", followed by the tab name. None of these are read inside
	 * this class.
	 */
	public static final String CLICK_NET = "TAB_上网";
	public static final String CLICK_TV = "TAB_看电视";
	public static final String CLICK_CALL = "TAB_打电话";
	public static final String CLICK_MORE = "TAB_更多";

	/** TAB点击的标签 **/
	public static final String CLICK_TYPE_TAB = "TabClick";
	/**
	 * CLICK_TYPE_* strings fit the clickType argument of clickParams in form, but this class never
	 * passes them itself.
	 */
	public static final String CLICK_TYPE_ADV = "BANNER";
	public static final String CLICK_TYPE_DOWNLOAD = "DOWNLOAD";
	/**
	 * CLICK_ADV and CLICK_DOWNLOAD_APP end in an underscore and act as prefixes. CLICK_DOWNLOAD_UU
	 * and CLICK_DOWNLOAD_4G both begin with the CLICK_DOWNLOAD_APP text.
	 */
	public static final String CLICK_ADV = "ADV_"; //banner广告点击
	public static final String CLICK_DOWNLOAD_APP = "DOWNLOAD_";
	public static final String CLICK_DOWNLOAD_UU= "DOWNLOAD_UU网络电话";
	public static final String CLICK_DOWNLOAD_4G = "DOWNLOAD_4G网络电话";
}
