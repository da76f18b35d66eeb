/*
 * Stores the app's settings, login state, user profile fields, cached server payloads and UI flags
 * in one private SharedPreferences file named "system_share", with a typed setter and getter for
 * each key. A nested holder class creates a single instance lazily. Its constructor stores the
 * opened preferences in a static field that every method reads, so callers reach everything
 * through getInstance(). Writes go through apply(), and each getter supplies its own default for
 * keys never written. Some keys end with the stored user name, so their values follow the last
 * setUserName call, and composite methods copy UserInfo and PyqUserInfo objects to and from single
 * keys.
 */
package com.lorleren.servicehall.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.eneity.PyqUserInfo;
import com.lorleren.servicehall.eneity.UserInfo;
import com.lorleren.servicehall.mvp.agency.entity.ApplyResult;

import java.util.Date;

/**
 * 描述：SharePreferences
 */
@SuppressWarnings({"unused", "WeakerAccess", "SameParameterValue"})
public class SharePreUtil {
    // Shared preferences handle, assigned once by the private constructor when the holder class
    // creates the single instance, and read by every accessor below.
    private static SharedPreferences mSharePre;
    private String advertisementRequestTime;

    // ApplicationUtil.getContext() must already return a usable context when getInstance() is
    // first called. MODE_PRIVATE keeps the file accessible only to this app.
    private SharePreUtil() {
        mSharePre = ApplicationUtil.getContext().getSharedPreferences("system_share", Context.MODE_PRIVATE);
    }

    /*************** 接口相关  ***************/
    /**
     * 获取图片域名
     */
    public String getBasePicServerUrl() {
        // Returns an empty string until setBasePicServerUrl has stored a value; most String
        // getters here follow the same pattern with their own default.
        return mSharePre.getString("BasePicServerUrl", "");
    }

    /**
     * 获取服务器域名
     */
    public String getBaseServerUrl() {
        return mSharePre.getString("BaseServerUrl", "");
    }

    /**
     * 设置图片域名
     */
    public void setBasePicServerUrl(String BasePicServerUrl) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getter called right after sees the new value, while a failed disk write is not reported
        // to the caller.
        mSharePre.edit().putString("BasePicServerUrl", BasePicServerUrl).apply();
    }

    /**
     * 设置服务器域名
     */
    public void setBaseServerUrl(String BaseServerUrl) {
        mSharePre.edit().putString("BaseServerUrl", BaseServerUrl).apply();
    }

    public boolean getIsChangeUrl() {
        // Defaults to false until setIsChangeUrl(true) has been stored.
        return mSharePre.getBoolean("IsChangeUrl",false);
    }

    public void setIsChangeUrl(boolean ischangeurl) {
        mSharePre.edit().putBoolean("IsChangeUrl", ischangeurl).apply();
    }

    // 广告开关
    public boolean getAdSwitchValue() {
        return mSharePre.getBoolean("AdSwitchValue",false);
    }

    public void setAdSwitchValue(boolean switchAdvertisingUserNumber) {
        mSharePre.edit().putBoolean("AdSwitchValue", switchAdvertisingUserNumber).apply();
    }

    public void setCutPriceShareUrl(String result) {
        mSharePre.edit().putString("cutPriceShareUrl", result).apply();
    }

    public String getCutPriceShareUrl() {
        return mSharePre.getString("cutPriceShareUrl", "");
    }

    public void setCurrentIndex(int currentId) {
        mSharePre.edit().putInt("currentIndex", currentId).apply();
    }

    public int getCurrentIndex() {
        return mSharePre.getInt("currentIndex", 0);
    }

    public void setTodayTime(String time) {
        mSharePre.edit().putString("todayTime", time).apply();
    }

    public String getTodayTime() {
        return mSharePre.getString("todayTime", "");
    }

    public void setShowActivityDialog(boolean show) {
        mSharePre.edit().putBoolean("showActivityDialog", show).apply();
    }

    public boolean getShowActivityDialog() {
        return mSharePre.getBoolean("showActivityDialog", false);
    }

    public void setAgencyInfo(String info){
        mSharePre.edit().putString("agencyInfo",info).apply();
    }

    public ApplyResult getAgencyInfo(){
        // Parses the JSON text saved by setAgencyInfo into an ApplyResult with fastjson. The
        // setter stores the raw string without checking it, so only text that is JSON matching
        // ApplyResult yields a usable object here.
        ApplyResult info = JSON.parseObject(mSharePre.getString("agencyInfo",""),ApplyResult.class);
        return info;
    }

    public String getAdvertisementRequestTime() {
        // Before the first setAdvertisementContentRequestTime call, the epoch-start timestamp is
        // returned, which is earlier than any recorded request time.
        return mSharePre.getString("request_time", "1970-01-01 00:00:00");
    }

    public void setAdvertisementContentRequestTime() {
        // Takes no argument and stores whatever DateUtil.getCurrentTime() returns at the moment of
        // the call.
        mSharePre.edit().putString("request_time", DateUtil.getCurrentTime()).apply();
    }

    /**
     * 较优雅的静态内部类单例模式
     */
    private static class SysSharePresHolder {
        /**
         * The JVM initializes this nested class, and so runs the constructor, only on the first
         * access to INSTANCE from getInstance(). Class initialization is serialized by the JVM, so
         * concurrent first calls still create exactly one instance.
         */
        @SuppressLint("StaticFieldLeak")
        static final SharePreUtil INSTANCE = new SharePreUtil();
    }

    /**
     * 对外统一获取实例的方法
     *
     * @return 这个类的单例
     */
    public static SharePreUtil getInstance() {
        // Every caller shares this one instance and therefore the same preferences file.
        return SysSharePresHolder.INSTANCE;
    }

    /**
     * 清空所有数据
     */
    public void clear() {
        // Removes every key in "system_share", including server addresses, session, user profile,
        // per-user entries and cached ad data; afterwards each getter returns its default.
        mSharePre.edit().clear().apply();
    }

    /*************************** 系统设置项 *****************************/
    public void setAppVersionCode(int versionCode) {
        mSharePre.edit().putInt("app_version_code", versionCode).apply();
    }

    public int getAppVersionCode() {
        // Returns 0 when no version code has been stored yet.
        return mSharePre.getInt("app_version_code", 0);
    }

    public void setServerTime(String time) {
        try {
            // Numeric input is normalized by parsing it as a long before it is saved as a string;
            // for example "007" is stored as "7" and "+5" as "5".
            long lastTime = Long.parseLong(time);
            mSharePre.edit().putString("server_time", lastTime + "").apply();
        } catch (NumberFormatException e) {
            // 非数字时按日期字符串解析
            if (!(time == null || time.length() <= 0)) {
                // Reached only when time is non-empty and not a plain long. Long.parseLong also
                // throws NumberFormatException for null, so null and empty input end up in the
                // catch and leave the stored value unchanged. The text is turned into a long by
                // DateUtil.getDateByString and saved in the same decimal form as the numeric
                // branch.
                long temp = DateUtil.getDateByString(time);
                String timeStr = temp + "";
                mSharePre.edit().putString("server_time", timeStr).apply();
            }
        }
    }

    /**
     * @return 毫秒级的时间戳字符串
     */
    public String getServerTime() {
        // The default is computed from the device clock at each call, so while nothing is stored
        // the result changes from call to call instead of staying fixed.
        return mSharePre.getString("server_time", String.valueOf(new Date().getTime()));
    }

    public void setSession(String session) {
        // Stored under "logon_cookie"; getSession returns an empty string when no session has been
        // saved or after clear().
        mSharePre.edit().putString("logon_cookie", session).apply();
    }

    public String getSession() {
        return mSharePre.getString("logon_cookie", "");
    }

    public void setPassword(String pass) {
        mSharePre.edit().putString("user_pw", pass).apply();
    }

    public String getPassword(){
        return mSharePre.getString("user_pw", "");
    }

    public void setUserName(String userName) {
        // The user name saved here is also the suffix of the per-user keys used by the TrueWiFI,
        // sign red icon and scratch accessors, so changing it switches which of those entries are
        // read and written.
        mSharePre.edit().putString("last_user", userName).apply();
    }

    public String getUserName() {
        return mSharePre.getString("last_user", "");
    }

    public void setTrueWiFI(String trueWiFi) {
        // The key is "user_truewifi" plus the current user name, so each user keeps a separate
        // value, and getTrueWiFI sees it only while the same user name is stored.
        mSharePre.edit().putString("user_truewifi" + getUserName(), trueWiFi).apply();
    }

    public String getTrueWiFI() {
        return mSharePre.getString("user_truewifi" + getUserName(), "");
    }

    public void setTrueWiFISuccess(String trueWiFiSuccess) {
        // Unlike setTrueWiFI, this key has no user suffix, so every user shares one value.
        mSharePre.edit().putString("user_truewifisuccess", trueWiFiSuccess).apply();
    }

    public String getTrueWiFISuccess() {
        return mSharePre.getString("user_truewifisuccess", "");
    }

    public void setTrueName(String trueName) {
        mSharePre.edit().putString("user_truename", trueName).apply();
    }

    public String getTrueName() {
        return mSharePre.getString("user_truename", "");
    }

    public void setBalance(String balance) {
        mSharePre.edit().putString("user_balance", balance).apply();
    }

    public String getBalance() {
        return mSharePre.getString("user_balance", "");
    }

    public void setPoints(int points) {
        mSharePre.edit().putInt("user_points", points).apply();
    }

    public int getPoints() {
        return mSharePre.getInt("user_points", 0);
    }

    public void setFirstOpen(boolean isFirst) {
        mSharePre.edit().putBoolean("first_open_app", isFirst).apply();
    }

    public boolean getIsFirstOpen() {
        // Defaults to true, so a fresh install or a cleared file reports a first open until
        // setFirstOpen(false) is stored.
        return mSharePre.getBoolean("first_open_app", true);
    }

    public void setGetInfoSuccess(boolean isSuccess) {
        mSharePre.edit().putBoolean("get_user_success", isSuccess).apply();
    }

    public boolean getGetInfoSuccess() {
        return mSharePre.getBoolean("get_user_success", false);
    }

    public void setPackageName(String packageName) {
        mSharePre.edit().putString("package_name", packageName).apply();
    }

    public String getPackageName() {
        return mSharePre.getString("package_name", "");
    }

    public void setWifiDate(long date) {
        // Stored as a long with a default of 0; setUserInfo fills it from UserInfo.getWifidate().
        mSharePre.edit().putLong("wifi_date", date).apply();
    }

    public long getWifiDate() {
        return mSharePre.getLong("wifi_date", 0);
    }

    public void setTvDate(long date) {
        mSharePre.edit().putLong("tv_date", date).apply();
    }

    public long getTvDate() {
        return mSharePre.getLong("tv_date", 0);
    }

    public void setTvtype(String Tvtype) {
        mSharePre.edit().putString("tv_type", Tvtype).apply();
    }

    public void setUserHeadImage(String userHeadImage) {
        mSharePre.edit().putString("userHeadImage", userHeadImage).apply();
    }

    public String getUserHeadImage() {
        return mSharePre.getString("userHeadImage", "");
    }


    public String getTvtype() {
        return mSharePre.getString("tv_type", "");
    }

    public void setType(int mType) {
        mSharePre.edit().putInt("package_type", mType).apply();
    }

    public int getType() {
        return mSharePre.getInt("package_type", 0);
    }

    public void setShowGoldTips(boolean showGoldTips) {
        mSharePre.edit().putBoolean("show_gold_tips", showGoldTips).apply();
    }

    public boolean getShowGoldTips() {
        return mSharePre.getBoolean("show_gold_tips", false);
    }


    public void setUserInfo(UserInfo userInfo) {
        // Copies ten UserInfo fields into separate keys, each with its own apply() call. The user
        // name is written first, so per-user keys used afterwards already use the new name. A null
        // userInfo throws NullPointerException at the first getter, before anything is written.
        setUserName(userInfo.getUsername());
        setTrueName(userInfo.getTruename());
        setBalance(userInfo.getBalance());
        setPoints(userInfo.getPoints());
        setPackageName(userInfo.getPackagename());
        setWifiDate(userInfo.getWifidate());
        setType(userInfo.getType());
        setTvDate(userInfo.getTvdate());
        setTvtype(userInfo.getTvtype());
        setUserHeadImage(userInfo.getUserheadimage());
    }

    public UserInfo getUserInfo() {
        // Builds a new UserInfo from the same ten keys that setUserInfo writes; with nothing
        // stored, each field gets its getter's default, such as empty strings and zeros.
        UserInfo info = new UserInfo();
        info.setBalance(getBalance());
        info.setPackagename(getPackageName());
        info.setPoints(getPoints());
        info.setTruename(getTrueName());
        info.setType(getType());
        info.setUsername(getUserName());
        info.setWifidate(getWifiDate());
        info.setTvdate(getTvDate());
        info.setTvtype(getTvtype());
        info.setUserheadimage(getUserHeadImage());
        return info;
    }

    //设备出厂日期
    public void setGetFactoryTime(String time) {
        mSharePre.edit().putString("get_factory_time", time).apply();
    }

    public String getGetFactoryTime() {
        return mSharePre.getString("get_factory_time", "");
    }

    public void setWifiLogoutUrl(String url) {
        mSharePre.edit().putString("wifi_logout_url", url).apply();
    }

    public String getWifiLogoutUrl() {
        return mSharePre.getString("wifi_logout_url", "");
    }

    /**
     * 广告应用安装时间
     * @param installTime 时间戳
     */
    public void setIntalledTime(long installTime) {
        mSharePre.edit().putLong("ad_app_intalled_time",installTime).apply();
    }

    public long getIntalledTime() {
        return mSharePre.getLong("ad_app_intalled_time",0);
    }

    //搜索历史
    public void setSearchList(String history) {
        // The search history is kept as one opaque string, and any structure inside it is up to
        // the caller.
        mSharePre.edit().putString("search_list", history).apply();
    }

    public String getSearchList() {
        return mSharePre.getString("search_list", "");
    }

    //设置是否已经登陆过
    public void setHasLogin(boolean hasLogin) {
        mSharePre.edit().putBoolean("user_has_login", hasLogin).apply();
    }

    public boolean getHasLogin() {
        return mSharePre.getBoolean("user_has_login", false);
    }

    public void setTVList(String str) {
        mSharePre.edit().putString("tv_list", str).apply();
    }

    public String getTVList() {
        return mSharePre.getString("tv_list", "");
    }

    public void setHasGaveTVTime(boolean flag) {
        mSharePre.edit().putBoolean("give_tv_time", flag).apply();
    }

    public boolean getHasGaveTVTime() {
        return mSharePre.getBoolean("give_tv_time", false);
    }

    public void setHulueCode(int code) {
        mSharePre.edit().putInt("hulue_code", code).apply();
    }

    public int getHulueCode() {
        // Unlike most int getters here, defaults to 1 rather than 0.
        return mSharePre.getInt("hulue_code", 1);
    }

    /**
     * 设置服务器上的网址列表
     */
    public void setWebsites(String str) {
        mSharePre.edit().putString("server_website", str).apply();
    }

    public String getWebsites() {
        // Until setWebsites stores a value, a fixed comma-separated list of addresses is returned,
        // so splitting the default on commas gives a non-empty list.
        return mSharePre.getString("server_website", "http://www.weibo.com,http://t.qq.com," +
                "http://www.weibo.com,http://t.qq.com," +
                "http://www.weibo.com,http://t.qq.com," +
                "http://www.weibo.com,http://t.qq.com," +
                "http://www.weibo.com,http://t.qq.com," +
                "http://www.weibo.com,http://t.qq.com");
    }

    /**
     * 其他域名的URL
     * @param otherUrl  其他域名的URL
     */
    public void setOtherHostUrl(String otherUrl) {
        mSharePre.edit().putString("ohter_host_url", otherUrl).apply();
    }

    public String getOtherHostUrl() {
        return mSharePre.getString("ohter_host_url", "");
    }

    /**
     * 网盟广告数据
     * @param adsData  网盟广告数据
     */
    public void setNetAdsData(String adsData) {
        // Each ad kind is cached as a raw string under its own key; an empty default means nothing
        // is cached for that kind.
        mSharePre.edit().putString("net_asd_data", adsData).apply();
    }

    public String getNetAdsData() {
        return mSharePre.getString("net_asd_data", "");
    }
    /**
     * 电视广告数据
     * @param adsData  电视广告数据
     */
    public void setTVAdsData(String adsData) {
        mSharePre.edit().putString("tv_asd_data", adsData).apply();
    }
    public String getTVAdsData() {
        return mSharePre.getString("tv_asd_data", "");
    }

    /**
     * 启动广告数据
     * @param adsData  启动广告数据
     */
    public void setStartAdsData(String adsData) {
        mSharePre.edit().putString("start_asd_data", adsData).apply();
    }

    public String getStartAdsData() {
        return mSharePre.getString("start_asd_data", "");
    }

    /****************说说*****************/
    public void setPyqHead(String userheadimage) {
        mSharePre.edit().putString("pyq_user_headimage", userheadimage).apply();
    }

    public String getPyqHead() {
        return mSharePre.getString("pyq_user_headimage", "");
    }

    public void setPyqTrueName(String truename) {
        mSharePre.edit().putString("pyg_user_truename", truename).apply();
    }

    public String getPyqTrueName() {
        return mSharePre.getString("pyg_user_truename", "");
    }

    public void setPyqSex(String sex) {
        mSharePre.edit().putString("pyq_user_sex", sex).apply();
    }

    public String getPyqSex() {
        return mSharePre.getString("pyq_user_sex", "");
    }

    public void setPyqBirthday(long borndate) {
        mSharePre.edit().putLong("pyq_user_borndate", borndate).apply();
    }

    public long getPyqBirthday() {
        return mSharePre.getLong("pyq_user_borndate", 0);
    }

    public void setPyqHomeProvince(String homeProvence) {
        mSharePre.edit().putString("pyq_user_provience", homeProvence).apply();
    }

    public String getPyqHomeProvince() {
        return mSharePre.getString("pyq_user_provience", "");
    }

    public void setPyqHomeCity(String homeCity) {
        mSharePre.edit().putString("pyq_user_city", homeCity).apply();
    }

    public String getPyqHomeCity() {
        return mSharePre.getString("pyq_user_city", "");
    }

    public void setPyqHomeTown(String homeTown) {
        mSharePre.edit().putString("pyq_user_town", homeTown).apply();
    }

    public String getPyqHomeTown() {
        return mSharePre.getString("pyq_user_town", "");
    }

    public void setPyqFactoryId(int factoryid) {
        mSharePre.edit().putInt("pyq_user_factoryid", factoryid).apply();
    }

    public int getPyqFactoryId() {
        // Defaults to -1 rather than 0 when no factory id has been stored.
        return mSharePre.getInt("pyq_user_factoryid", -1);
    }

    public void setPyqFactoryName(String factoryname) {
        mSharePre.edit().putString("pyq_user_factoryname", factoryname).apply();
    }

    public String getPyqFactoryName() {
        return mSharePre.getString("pyq_user_factoryname", "");
    }

    public void setPyqGxqm(String gxqm) {
        mSharePre.edit().putString("pyq_user_gxqm", gxqm).apply();
    }

    public String getPyqGxqm() {
        return mSharePre.getString("pyq_user_gxqm", "");
    }

    public void setPyqStatus(String userStatus) {
        mSharePre.edit().putString("pyq_user_status", userStatus).apply();
    }

    public String getPyqStatus() {
        return mSharePre.getString("pyq_user_status", "");
    }

    public void setPyqDataIsComplete(boolean checkUserBaseInfo) {
        mSharePre.edit().putBoolean("checkUserBaseInfo", checkUserBaseInfo).apply();
    }

    public boolean getPyqDataIsComplete() {
        return mSharePre.getBoolean("checkUserBaseInfo", false);
    }

    public void setPyqUserID(int userID) {
        mSharePre.edit().putInt("pyq_user_id", userID).apply();
    }

    public int getPyqUserID() {
        // Defaults to -1 when no user id has been stored, like getPyqFactoryId.
        return mSharePre.getInt("pyq_user_id", -1);
    }

    public void setPyqSamefactoryname(String samefactoryname) {
        mSharePre.edit().putString("samefactoryname", samefactoryname).apply();
    }

    public String getPyqSamefactoryname() {
        return mSharePre.getString("samefactoryname", "");
    }

    public void setPyqUserInfo(PyqUserInfo info){
        // Only the head image and true name are copied; the other Pyq fields, such as sex,
        // birthday and factory, are written only through their own setters.
        setPyqHead(info.getUserheadimage());
        setPyqTrueName(info.getTruename());
    }

    public PyqUserInfo getPyqUserInfo(){
        // Returns a new object filled with just those two fields; every other PyqUserInfo property
        // keeps the value the class gives it on construction.
        PyqUserInfo userInfo=new PyqUserInfo();
        userInfo.setUserheadimage(getPyqHead());
        userInfo.setTruename(getPyqTrueName());
        return userInfo;
    }

    /**
     * 说说红点
     */
    public void setIsShowPyqRedIcon(Boolean isShow) {
        // The Boolean argument is unboxed for putBoolean, so passing null throws
        // NullPointerException.
        mSharePre.edit().putBoolean("is_show_pyq_red_icon", isShow).apply();
    }

    public boolean getIsShowPyqRedIcon() {
        return mSharePre.getBoolean("is_show_pyq_red_icon",false);
    }

    public void  setPyqNewMsgNum(int num) {
        // The count is stored as given, with 0 returned when none has been saved.
        mSharePre.edit().putInt("new_message_num", num).apply();
    }

    public int getPyqNewMsgNum() {
        return mSharePre.getInt("new_message_num", 0);
    }

    public void  setFindNewMsgNum(int num) {
        mSharePre.edit().putInt("find_new_message_num", num).apply();
    }

    public int getFindNewMsgNum() {
        return mSharePre.getInt("find_new_message_num", 0);
    }

    //说说界面是否置顶
     public void setShuoActivityIsTop(boolean shuo_activity_is_top) {
            mSharePre.edit().putBoolean("is_shuo_activity_top",shuo_activity_is_top).apply();
     }

     public boolean getShuoActivityIsTop() {
            return mSharePre.getBoolean("is_shuo_activity_top", false);
     }

     public void setPyqAgreement(boolean pyqAgreement) {
         mSharePre.edit().putBoolean("pyq_agreement", pyqAgreement).apply();
     }
    public boolean getPyqAgreement() {
        return mSharePre.getBoolean("pyq_agreement", false);
    }

    public void setYiyuanAgreement(boolean yiyuanAgreement) {
        mSharePre.edit().putBoolean("yiyuan_agreement", yiyuanAgreement).apply();
    }
    public boolean getYiyuanAgreement() {
        return mSharePre.getBoolean("yiyuan_agreement", false);
    }

    //是否查看过“优惠”消息栏
    public void setHasSeeYouhui(boolean hasSeeYouhui){
        mSharePre.edit().putBoolean("has_see_youhui", hasSeeYouhui).apply();
    }
    public boolean getHasSeeYouhui() {
        return mSharePre.getBoolean("has_see_youhui", false);
    }

    public void setDeviceUUID(String deviceid) {
        mSharePre.edit().putString("device_uuid", deviceid).apply();
    }

    public String getDeviceUUID() {
        // Returns the stored id when there is one.
        String deviceid= mSharePre.getString("device_uuid", "");
        if (TextUtils.isEmpty(deviceid)) {
            // The fallback from CommonUtils.getuniqueId() is returned without being saved, so
            // every call made while nothing is stored calls it again; only setDeviceUUID makes an
            // id persistent.
            deviceid = CommonUtils.getuniqueId();
        }
        return deviceid;
    }

    public void setAPMac(String apMac) {
        mSharePre.edit().putString("ap_mac", apMac).apply();
    }

    public String getAPMac() {
        // The default is an all-zero MAC-style string rather than an empty one.
        return mSharePre.getString("ap_mac", "00:00:00:00:00:00");
    }

    /**
     * 话费按钮状态
     */
    public void setHuafeiBtnStatusTime(long time) {
        // The button time and status live under separate keys written by separate calls, and
        // nothing here keeps them in step.
        mSharePre.edit().putLong("huafei_btn_time", time).apply();
    }

    public long getHuafeiBtnStatusTime() {
        return mSharePre.getLong("huafei_btn_time", 0);
    }

    public void setHuafeiBtnStatus(boolean status) {
        mSharePre.edit().putBoolean("huafei_btn_status", status).apply();
    }

    public boolean getHuafeiBtnStatus() {
        return mSharePre.getBoolean("huafei_btn_status", false);
    }

    public void setTuiguangTime(long tuiguang_time) {
        mSharePre.edit().putLong("tuiguang_time", tuiguang_time).apply();
    }
    public long getTuiguangTime() {
        return mSharePre.getLong("tuiguang_time", 0);
    }
    /**
     *     文育题库
     */
    public void setWenyuTAB (String wenyu_tab){
         mSharePre.edit().putString("wenyu_tab", wenyu_tab).apply();
    }
    public String getWenyuTAB() {
        return mSharePre.getString("wenyu_tab", "");
    }

    /**
     * 中奖记录
     */
    public void setWinningRecord(String winningRecord){
        mSharePre.edit().putString("winning_record", winningRecord).apply();
    }
    public String getWinningRecord(){
        return mSharePre.getString("winning_record", "");
    }
    /**
     * 设置今天的时间
     */
    public void setTodayTiem(Long todayTime){
        // The Long argument is unboxed for putLong, so null throws NullPointerException;
        // getTodayTiem returns a boxed 0 when nothing is stored.
        mSharePre.edit().putLong("today_time", todayTime).apply();
    }
    public Long getTodayTiem(){
        return mSharePre.getLong("today_time", 0);
    }
    //签到红点
    public void setIsShowSignRedIcon(Long isShowSignRedIcon) {
        // The key ends with the current user name, so each user keeps a separate value; the Long
        // argument must be non-null because it is unboxed.
        mSharePre.edit().putLong("is_show_sign_red_icon"+getUserName(), isShowSignRedIcon).apply();
    }

    public Long getIsShowSignRedIcon() {
        return mSharePre.getLong("is_show_sign_red_icon"+getUserName(), 0);
    }

    // The Long argument is unboxed, so null throws NullPointerException; getAbleBuyScratch returns
    // 0 until a value is stored under the current user name.
    public void SetAbleBuyScratch(Long ableBuyScratch) {
        //每一个用户都不同
        mSharePre.edit().putLong("able_buy_scratch"+getUserName(), ableBuyScratch).apply();
    }

    public Long getAbleBuyScratch() {
        return mSharePre.getLong("able_buy_scratch"+getUserName(), 0);
    }

    public  void setNoticeCentent(String noticeCentent) {
        mSharePre.edit().putString("notice_centent",noticeCentent).apply();
    }

    public String getNoticeCentent() {
        return mSharePre.getString("notice_centent","");
    }

    // 说明引导页是否显示过
    public  void setAlreadyShowSayGuide(boolean isShow) {
        mSharePre.edit().putBoolean("already_show_say_guide",isShow).apply();
    }

    public boolean getAlreadyShowSayGuide() {
        // Defaults to true, so with nothing stored the guide counts as already shown.
        return mSharePre.getBoolean("already_show_say_guide",true);
    }


    public  void  setScene(String scene) {
        mSharePre.edit().putString("save_scene",scene).apply();
    }
    public String getScene() {
        // Falls back to a fixed non-empty scene string instead of an empty one.
        return mSharePre.getString("save_scene","工厂");
    }

    public  void  setDiscoverData(String data) {
        mSharePre.edit().putString("discover_data",data).apply();
    }
    public String getDiscoverData(){
        //发现页默认数据
        return mSharePre.getString("discover_data","{\"list\":[{\"androidUrl\":\"\",\"iosUrl\":\"\",\"moduleName\":\"笑话\",\"oclass\":\"findpage\",\"oid\":6.0,\"orderid\":0.0,\"stateMent\":1.0,\"type\":\"xiaohua\"},{\"androidUrl\":\"https://u.play.cn/h5/channel/2\",\"iosUrl\":\"https://u.play.cn/h5/channel/2\",\"moduleName\":\"游戏\",\"oclass\":\"findpage\",\"oid\":2.0,\"orderid\":1.0,\"stateMent\":0.0,\"type\":\"\"},{\"androidUrl\":\"http://x.eqxiu.com/s/FIJaIjpd\",\"imgageUrl\":\"undefined\",\"iosUrl\":\"http://x.eqxiu.com/s/FIJaIjpd\",\"moduleName\":\"示例网络\",\"oclass\":\"findpage\",\"oid\":8.0,\"orderid\":2.0,\"stateMent\":0.0,\"type\":\"\"},{\"androidUrl\":\"http://mm.eastday.com/\",\"iosUrl\":\"http://mm.eastday.com/\",\"moduleName\":\"美女\",\"oclass\":\"findpage\",\"oid\":5.0,\"orderid\":3.0,\"stateMent\":0.0,\"type\":\"\"},{\"androidUrl\":\"\",\"iosUrl\":\"\",\"moduleName\":\"社会\",\"oclass\":\"findpage\",\"oid\":3.0,\"orderid\":4.0,\"stateMent\":1.0,\"type\":\"shehui\"},{\"androidUrl\":\"\",\"iosUrl\":\"\",\"moduleName\":\"赚钱\",\"oclass\":\"findpage\",\"oid\":7.0,\"orderid\":5.0,\"stateMent\":1.0,\"type\":\"zuanqian\"},{\"androidUrl\":\"http://movie.le.com/izt/cnyx/index.html?ref=cnyxztzw_m\",\"iosUrl\":\"http://movie.le.com/izt/cnyx/index.html?ref=cnyxztzw_m\",\"moduleName\":\"影视\",\"oclass\":\"findpage\",\"oid\":1.0,\"orderid\":6.0,\"stateMent\":0.0,\"type\":\"\"}],\"tuiguangapplogoip\":\"${tuiguangapplogoip}\"}");
    }
    public  void  setRequrl(String requrl) {
        mSharePre.edit().putString("requrl",requrl).apply();
    }
    public String getRequrl(){
        return mSharePre.getString("requrl","");
    }
    public  void  setReqBody(String resBody) {
        // The request body is kept under the key "resBody", which getReqBody reads as well.
        mSharePre.edit().putString("resBody",resBody).apply();
    }
    public String getReqBody(){
        return mSharePre.getString("resBody","");
    }

    public void setYouAMac(String youaapmac) {
        mSharePre.edit().putString("youaapmac",youaapmac).apply();
    }

    public String getYouAMac() {
        return mSharePre.getString("youaapmac","");
    }
    // 是否显示了首次上网套餐
    public void setHasShowFirstPackage(boolean hasShow) {
        mSharePre.edit().putBoolean("HasShowFirstPackage", hasShow).apply();
    }

    public boolean getHasShowFirstPackage() {
        // Defaults to false until setHasShowFirstPackage(true) has been stored.
        return mSharePre.getBoolean("HasShowFirstPackage", false);
    }
}
