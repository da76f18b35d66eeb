/*
 * Shows the account's network and TV time balances and tries to link the phone with the access
 * point it is on. Each time the screen starts, getUserInfo fetches the profile, falling back to
 * the copy saved in SharePreUtil, and showUserinfo fills the labels. It then asks the server for
 * the access point's free status, using the phone MAC captured in onCreate. When the server
 * reports the phone as unbound, dealYouaMAC compares the saved AP MAC with the phone MAC. If they
 * are close enough, bindMac registers the pair and repeats the status check.
 */
package com.ixnevia.lovecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.business.NetBusinessNew;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.callback.BaseHttpCallbackNew;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.eneity.UserInfo;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.NetUtil;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.RequestParams;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.TimeUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.ixnevia.lovecloud.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的时长
 */
public class MyTimeActivity extends BaseActivityNew implements View.OnClickListener {

    private TextView tvAccountType1, tvNetTime, tvTVTime, tvBuyTime, tvAccountType2;
    private UserBusiness mUserBusiness;
    /**
     * Set at most once, in onCreate, and then reused by every status check and bind request on
     * this screen.
     */
    private String phoneMac;
    private NetBusinessNew mNetBusinessNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_time);

        setTitleText("我的时长");
        mUserBusiness = new UserBusiness(mContext);
        mNetBusinessNew = new NetBusinessNew(mContext);
        initViews();

        //连接指定WiFi
        if (NetUtil.isWifi() && NetUtil.getCurrentSSID().equalsIgnoreCase(Constants.EVTENIX_SSID)) {
            //连接指定WiFi后，获取手机mac地址
            phoneMac = NetUtil.getMacForWifi();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The load runs in onStart rather than onCreate, so the labels refresh whenever the user
        // comes back, for example after buying time in BuyPkgActivity.
        getUserInfo();
    }

    private void initViews() {
        tvAccountType1 = findViewById(R.id.tvAccountType1);
        tvAccountType2 = findViewById(R.id.tvAccountType2);
        tvNetTime = findViewById(R.id.tvNetTime);
        tvTVTime = findViewById(R.id.tvTVTime);
        tvBuyTime = findViewById(R.id.tv_gouWiFi);
        tvBuyTime.setOnClickListener(this);
    }

    private void showUserinfo(UserInfo userInfo) {

        // Network type codes: 7 is paid with network time "0", 4 shows an error message, 3 is free
        // and unlimited, and any other code is paid with the remaining time taken from wifidate.
        if (userInfo.getType() == 7) {
            tvAccountType1.setText("账户类型：付费用户");
            tvNetTime.setText("0");
        } else if (userInfo.getType() == 4) {
            tvAccountType1.setText("账户类型错误，请联系客服修改");
            tvNetTime.setText("0");
        } else if (userInfo.getType() == 3) {
            tvAccountType1.setText("账户类型：免费用户");
            tvNetTime.setText("不限");
        } else {
            tvAccountType1.setText("账户类型：付费用户");
            tvNetTime.setText(TimeUtil.getDayTime(userInfo.getWifidate()));    //网络时长
        }

        // The TV labels depend only on tvtype being "FREE", independent of the network type above.
        if (userInfo.getTvtype().equals("FREE")) {
            tvTVTime.setText("不限");
            tvAccountType2.setText("账户类型：免费用户");
        } else {
            tvTVTime.setText(TimeUtil.getDayTime(userInfo.getTvdate()));  //TV使用时长
            tvAccountType2.setText("账户类型：付费用户");
        }

        // This is called last so that a "FREE" answer from the AP check can overwrite the network
        // labels set above. phoneMac stays null unless onCreate found the phone on
        // Constants.EVTENIX_SSID.
        getAPFreeStatus(phoneMac);
    }

    //获取用户信息
    private void getUserInfo() {

        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
            return;
        }

        showLoading("加载中...");
        mUserBusiness.getUserInfo(new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                if (result.getResult() == 1) {
                    UserInfo userInfo = JSON.parseObject(result.getData(), UserInfo.class);

                    // A success whose data does not parse falls back to the saved UserInfo; a
                    // parsed profile replaces the saved copy instead.
                    if (userInfo == null) {   //空处理,使用上次储存的值
                        userInfo = SharePreUtil.getInstance().getUserInfo();
                    } else {
                        SharePreUtil.getInstance().setUserInfo(userInfo);
                    }
                    showUserinfo(userInfo);
                } else {
                    // A failed result also shows the saved copy, so the screen displays the last
                    // known values rather than staying blank.
                    UserInfo userInfo = SharePreUtil.getInstance().getUserInfo();
                    showUserinfo(userInfo);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gouWiFi:    //点击购买套餐
                startActivity(new Intent(this, BuyPkgActivity.class));
                break;
        }
    }


    @Override
    public void reloadData() {

    }


    //获取wifi连接状态
    public void getAPFreeStatus(final String phoneMac) {

        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
            return;
        }

        showLoading("加载中...");
        mUserBusiness.getAPFreeStatus(phoneMac, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);

                if (result.getResult() == 1) {
                    // Only the data "FREE" changes the labels; any other value leaves what
                    // showUserinfo wrote.
                    if (result.getData().equals("FREE")) {
                        tvAccountType1.setText("账户类型：免费用户");
                        tvNetTime.setText("不限");
                    }
                } else if (result.getResult() == 2) {  //未绑定，取AP的MAC
                    ToastUtil.showToast("未绑定");
                    // The AP MAC passed here is the one saved in SharePreUtil, not a value taken
                    // from this response.
                    dealYouaMAC(SharePreUtil.getInstance().getAPMac(), phoneMac);   //客人mac与APmac近似，绑定
                }
            }
        });
    }

    //绑定mac
    private void bindMac(final String phoneMac) {
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        // portalmac is read back from SharePreUtil, where dealYouaMAC stored it just before this
        // call.
        listParams.add(new BasicNameValuePair("portalmac", SharePreUtil.getInstance().getAPMac()));
        listParams.add(new BasicNameValuePair("apappmac", phoneMac));

        String url = Constants.NEW_HOST_URL + "/rest/v1/bindapmac";
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);

        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, new OnRequestComplete() {

            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                // Checks the status again after binding so the network labels can switch to free,
                // reusing the same phoneMac.
                getAPFreeStatus(phoneMac);
            }

            @Override
            public void onRequestFailed(SimpleJsonData resultDate) {
                super.onRequestFailed(resultDate);
            }
        });
    }


    private void dealYouaMAC(final String youaapmac, final String phoneMac) {
        Log.e("1", "APMAC = " + youaapmac + ", PHONEMAC = " + phoneMac);
        // Stores the AP MAC back into SharePreUtil before any checks run, so bindMac reads this
        // value as portalmac.
        SharePreUtil.getInstance().setAPMac(youaapmac);
        // Skips empty or all-zero addresses for both the AP and the phone before any number is
        // parsed.
        if (!TextUtils.isEmpty(youaapmac) && !youaapmac.equals("00:00:00:00:00:00")) {
            if (!TextUtils.isEmpty(phoneMac) && !phoneMac.equals("00:00:00:00:00:00")) {//获得mac
                //先转成long类型
                long apmac = getApMacNumber(youaapmac);
                long apAppmac = getApMacNumber(phoneMac);
                // getApMacNumber returns 0 when parsing fails, so 0 marks either MAC as unusable.
                if (apmac != 0 && apAppmac != 0) {
                    // Binds only when the phone MAC is 1 to 3 above the AP MAC: an AP ending 0A
                    // matches phones ending 0B, 0C or 0D, but not 0E or anything below the AP.
                    if ((1 + apmac == apAppmac || 2 + apmac == apAppmac || 3 + apmac == apAppmac)) {
                        bindMac(phoneMac);
                    }
                }
            }
        }
    }

    private long getApMacNumber(String apmac) {
        long mac = 0;
        // Separators are removed first so that substring(2) drops the first octet's two hex digits
        // rather than a separator. For example, "AA:BB:CC:DD:EE:01" becomes "BBCCDDEE01", a 40-bit
        // value that fits in a long, so the comparison ignores the first octet.
        apmac = apmac.replace(":", "").replace("-", "").replace(" ", "").replace(".", "").substring(2);
        try {
            // Text that is not valid hex fails to parse here, and the method then returns 0.
            mac = Long.parseLong(apmac, 16);
        } catch (Exception e) {
        }
        return mac;
    }
}
