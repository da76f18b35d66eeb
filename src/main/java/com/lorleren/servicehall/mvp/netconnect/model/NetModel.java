/*
 * Groups server calls for user packages, a setting value, speed-up status and the speed-up
 * request, a package query, speed test uploads and two advertisement or announcement lists. Each
 * method builds a list of form pairs, wraps it in a UTF-8 RequestParams and posts to a path under
 * Constants.NEW_HOST_URL. The post goes through a new BaseHttpCallbackNew's requestWithAutoLogin,
 * which receives the caller's OnRequestComplete unchanged. Three methods first check connectivity
 * with hasNetBeforeCall and return early when offline, and the others send regardless. The class
 * keeps no state between calls.
 */
package com.lorleren.servicehall.mvp.netconnect.model;

import com.lorleren.servicehall.callback.BaseHttpCallbackNew;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.tool.NetStatusUtil;
import com.lorleren.servicehall.tool.NetUtil;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.RequestParams;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NetModel {

    /** 获取用户套餐 */
    public void getUserPackages(OnRequestComplete complete) {
        String url = Constants.NEW_HOST_URL + "/rest/v1/getuserpackages";
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        // Asks for page 1 with a limit of 50 in a single request, with no loop over further pages.
        listParams.add(new BasicNameValuePair("page", "1"));
        listParams.add(new BasicNameValuePair("limit", "50"));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, complete);
    }

    public void getHuanxinSettingStatus(OnRequestComplete complete){
        // When offline, this shows a toast and returns without calling complete, so the caller gets
        // no callback at all.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast("请先连接网络");
            return;
        }
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        listParams.add(new BasicNameValuePair("key", "huanxinkefu"));
        String url = Constants.NEW_HOST_URL
                + "/rest/v1/setting/getValue";
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, complete);
    }

    /**
     * Wraps NetStatusUtil.checkNetworkInfo and returns a boxed Boolean, which callers unbox with
     * the ! operator.
     */
    protected Boolean hasNetBeforeCall() {
        if (!NetStatusUtil.checkNetworkInfo()) {
            return false;
        }
        return true;
    }

    public void isFreeAccelerate(OnRequestComplete complete) {
        // An empty parameter list is still attached, so the request carries no form fields.
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        String url = Constants.NEW_HOST_URL
                + "/rest/v1/oneKeySpeedUp/queryUserSpeedUpStatus";
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew httpUtils = new BaseHttpCallbackNew();
        httpUtils.requestWithAutoLogin(url, params, complete);
    }

    public void deductGold(OnRequestComplete complete) {

        // Posts to the goToSpeedUp path with no fields and, unlike the guarded methods, without a
        // connectivity check.
        String url = Constants.NEW_HOST_URL
                + "/rest/v1/oneKeySpeedUp/goToSpeedUp";
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew httpUtils = new BaseHttpCallbackNew();
        httpUtils.requestWithAutoLogin(url, params, complete);
    }

    public void getPkgGiftInfo(OnRequestComplete complete) {
        // Unlike getHuanxinSettingStatus, no toast is shown when offline, and complete is not
        // invoked either.
        if (!hasNetBeforeCall()) {
            return;
        }
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        String url = Constants.NEW_HOST_URL
                + "/rest/queryUserYouHuiPackage";
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew httpUtils = new BaseHttpCallbackNew();
        httpUtils.requestWithAutoLogin(url, params, complete);
    }

    public void upLoadCheckNetSpeedResult(SpeedTestResult result, OnRequestComplete complete) {
        if (!hasNetBeforeCall()) {
            return;
        }

        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        // Keys such as lost_packrange and mininum_ms are sent exactly as written here and differ
        // from the SpeedTestResult getter names, so renaming either side alone changes what
        // reaches the server.
        listParams.add(new BasicNameValuePair("average_ms", result
                .getAverage_ms()));
        listParams.add(new BasicNameValuePair("lost_packrange", result
                .getLost_pack_range()));
        listParams.add(new BasicNameValuePair("signal", result.getSignal()));
        listParams.add(new BasicNameValuePair("download_speed", result
                .getDownload_speed()));
        listParams.add(new BasicNameValuePair("longest_ms", result
                .getLongest_ms()));
        listParams.add(new BasicNameValuePair("mininum_ms", result
                .getMinimum_ms()));
        // Both MAC values come from NetUtil at upload time rather than from the SpeedTestResult.
        listParams.add(new BasicNameValuePair("ap_mac", NetUtil.getMacForWifi()));
        listParams.add(new BasicNameValuePair("user_mac", NetUtil.getMacForDevice()));

        String url = Constants.NEW_HOST_URL
                + "/rest/v1/wifispeed/add";
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew httpUtils = new BaseHttpCallbackNew();
        httpUtils.requestWithAutoLogin(url, params, complete);
    }

    public void getAdvertise(OnRequestComplete complete){
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        // A fixed oclass value, so this always requests the same category of list.
        listParams.add(new BasicNameValuePair("oclass", "GONGGAOTUISONG"));
        String url = Constants.NEW_HOST_URL
                + "/rest/adv/list";
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew httpUtils = new BaseHttpCallbackNew();
        httpUtils.requestWithAutoLogin(url, params, complete);
    }

    public void getNewAdvertise(OnRequestComplete complete){
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        // lastDate is read from the stored advertisement request time. This method does not update
        // it, so the code that stores it decides what counts as newest.
        listParams.add(new BasicNameValuePair("lastDate", SharePreUtil.getInstance().getAdvertisementRequestTime()));
        String url = Constants.NEW_HOST_URL
                + "/rest/v1/announce/newest_announcement";
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew httpUtils = new BaseHttpCallbackNew();
        httpUtils.requestWithAutoLogin(url, params, complete);
    }

}
