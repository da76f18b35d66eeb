/*
 * Runs a balance top-up or package purchase from creating the order, through Alipay or WeChat Pay,
 * to confirming the order status with the server. doPay asks the server for a purchase order.
 * payMoneyByOrder makes sure the device is online, logging in to Wi-Fi first if needed, and
 * createOrderAndPay picks the payment channel. The channel method then creates a transaction and
 * hands it to the payment SDK. The result comes back from AlipayUtil's callback or from the
 * "weixin_pay_callback" broadcast, and either one starts polling getOrderStatus with the shared
 * onRequestComplete handler. The orderId and checkcount fields carry state between these async
 * steps, and each new payment overwrites them.
 */
package com.lorleren.servicehall.mvp.agency;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.alipay.AlipayUtil;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.business.NetBusinessNew;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.callback.BaseHttpCallbackNew;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.eneity.AlipayEntity;
import com.lorleren.servicehall.eneity.BuyPackageOrder;
import com.lorleren.servicehall.eneity.WeixinPayEntity;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.NetUtil;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.RequestParams;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.SignOnWifiHandler;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.tool.WifiManagerImpl;
import com.lorleren.servicehall.view.OnlySureBtnDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PayMentPresenter {

    /**
     * Values for the ali_or_wechat argument; createOrderAndPay ignores any other value without
     * paying or showing a toast.
     */
    public final static int ALIPAY = 1;
    public final static int WECHATPAY=2;
    /**
     * Serves as the context for the WeChat API, receiver registration, the loading indicator and
     * the success dialog.
     */
    private BaseActivityNew activity;
    private IWXAPI weixinApi;
    /**
     * Optional: when null, failures only show toasts and a success shows OnlySureBtnDialog instead
     * of a callback.
     */
    private OnPayResultListener onPayResultListener;
    /**
     * The order of the last payMoneyByOrder; the status polls use it.
     */
    private String orderId;

    /**
     * Without a listener, success is reported only by the dialog from showBuySuccessDialog.
     */
    public PayMentPresenter(BaseActivityNew aty){
        checkcount = 0;
        activity = aty;
        initWeChatPay();
    }

    public PayMentPresenter(BaseActivityNew aty, OnPayResultListener paylistener) {
        checkcount = 0;
        activity = aty;
        onPayResultListener = paylistener;
        initWeChatPay();
    }

    /**
     * mReceiver is an instance field initializer, so it already exists when the constructors call
     * this. Registering it here is why every presenter needs a matching destroyUnregister.
     */
    private void initWeChatPay() {
        weixinApi = WXAPIFactory.createWXAPI(activity, null);
        weixinApi.registerApp("YOUR_WECHAT_APP_ID");
        IntentFilter filter = new IntentFilter();
        filter.addAction("weixin_pay_callback");
        activity.registerReceiver(mReceiver, filter);
    }

    /**
     * Call it once, for example when the activity is destroyed; Android throws
     * IllegalArgumentException if the receiver is already unregistered.
     */
    public void destroyUnregister() {
        activity.unregisterReceiver(mReceiver);
    }

    /**
     * The charge type is always "CHARGE_BALANCE" here, and balance is both sent to buyBalance and
     * later formatted as the payment amount.
     */
    public void doPay( final String balance, String price, final int ali_or_wechat) {
        activity.showLoading("加载中");
        UserBusiness.buyBalance(balance, price, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                // buyBalance treats only result code 6 as a created order, unlike the other
                // endpoints in this class, which use 1.
                if (result.getResult() == 6) {
                    final BuyPackageOrder order = JSON.parseObject(result.getData(), BuyPackageOrder.class);
                    // payMoneyByOrder sets orderId again from the same order; setting it here as
                    // well keeps the field current as soon as the order is parsed.
                    orderId = order.getOrdercode();
                    payMoneyByOrder(order, ali_or_wechat, balance, "CHARGE_BALANCE");

                } else {
                    ToastUtil.showToast("" + result.getMessage());
                    if (onPayResultListener != null) {
                        onPayResultListener.onPayFailed(result.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 购买服务费用前的套餐购买前的操作 上网 登录认证
     *
     * @param order
     */
    public void payMoneyByOrder(final BuyPackageOrder order, final int ali_or_wechat, final String balance, final String chargetype) {
        // A null order returns without a toast or a listener callback.
        if (order == null) {
            return;
        }
        orderId = order.getOrdercode();
        // Each payment polls its order status afresh.
        checkcount = 0;
        // Code 1 means the network is usable. Any other code only retries when the current SSID
        // matches Constants.EVTENIX_SSID, ignoring case. That retry runs ad2Minutes, then a one-key
        // login, and then creates the order.
        NetUtil.checkNet(activity, new SignOnWifiHandler.OnCheckNetCompleteListener() {
            @Override
            public void checkNetStatus(int code) {
                if (code == 1) {
                    //网络正常
                    createOrderAndPay(order, ali_or_wechat, balance, chargetype);
                } else {
                    //判断当前wifi 获取wifi 的SSID
                    String ssid = new WifiManagerImpl(activity).getCurrentSSID();
                    if (Constants.EVTENIX_SSID.equalsIgnoreCase(ssid)) {
                        //友讯达认证2分钟
                        UserBusiness.ad2Minutes(new OnRequestComplete() {
                            @Override
                            public void onRequestSuccess(SimpleJsonData result) {
                                super.onRequestSuccess(result);
                                if (result.getResult() == 1) {
                                    // The one-key login takes the saved username and password, the
                                    // Wi-Fi MAC and every pair held in
                                    // SignOnWifiHandler.lstACPairMap.
                                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                                    params.add(new BasicNameValuePair("username", SharePreUtil.getInstance().getUserName()));
                                    params.add(new BasicNameValuePair("password", SharePreUtil.getInstance().getPassword()));
                                    params.add(new BasicNameValuePair("yapmac", NetUtil.getMacForWifi()));
                                    params.addAll(SignOnWifiHandler.lstACPairMap);
                                    //自动登陆请求
                                    NetBusinessNew.onekeyToNet(params, new OnRequestComplete() {
                                        @Override
                                        public void onRequestSuccess(SimpleJsonData result) {
                                            super.onRequestSuccess(result);
                                            if (result.getResult() == 1) {
                                                createOrderAndPay(order, ali_or_wechat, balance, chargetype);
                                            } else {
                                                ToastUtil.showToast("网络异常，请联系客服");
                                                if (onPayResultListener != null) {
                                                    onPayResultListener.onPayFailed("网络异常");
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // When ad2Minutes fails, the user only sees the server
                                    // message, and onPayFailed is not called on this branch.
                                    ToastUtil.showToast("" + result.getMessage());

                                }
                            }
                        });
                    } else {
                        ToastUtil.showToast("网络异常，请检查网络后再试");
                        if (onPayResultListener != null) {
                            onPayResultListener.onPayFailed("网络异常");
                        }
                    }
                }
            }
        });
    }

    /**
     * 请求去支付
     *
     * @param order
     * @param ali_or_wechat
     * @param balance
     * @param chargetype
     */
    private void createOrderAndPay(BuyPackageOrder order, int ali_or_wechat, String balance, String chargetype) {
        // oname is sent as "odesc" when the transaction is created; without it no payment starts
        // and only a toast is shown.
        if (order.getOname() != null) {
            if (ali_or_wechat == ALIPAY) {
                createAlipayPackageOrder(balance, order, chargetype);
            } else if (ali_or_wechat == WECHATPAY) {
                createWeixinPackageOrder(balance, order, chargetype);
            }
        } else {
            ToastUtil.showToast("创建订单失败");
        }
    }

    /**
     * wechat to pay
     *
     * @param balance
     * @param order
     */
    private void createWeixinPackageOrder(final String balance, final BuyPackageOrder order, String chargetype) {
        // The amount is sent with two decimals and a dot in every locale, e.g. "5" becomes "5.00"
        // and "0.5" becomes "0.50".
        // A non-numeric balance throws NumberFormatException, and a null balance throws
        // NullPointerException.
        String charge = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(balance));

        // A result of 1 carries a JSON WeixinPayEntity whose fields fill the PayReq that is sent
        // to WeChat.
        createWeiChatOrder(charge, chargetype, order.getOname(), order.getOrdercode(), new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                if (result.getResult() == 1) {
                    ToastUtil.showToast("订单创建成功\n调起微信进行充值");
                    WeixinPayEntity weixinPay = JSON.parseObject(result.getData(), WeixinPayEntity.class);
                    PayReq request = new PayReq();
                    Log.e("微信充值,创建订单", ": " + result.getData());
                    request.appId = weixinPay.getAppid();
                    request.partnerId = weixinPay.getPartnerid();
                    request.prepayId = weixinPay.getPrepayid();
                    // Android app payments through the WeChat SDK use this fixed package value
                    // instead of one from the server.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = weixinPay.getNoncestr();
                    request.timeStamp = weixinPay.getTimestamp();
                    request.sign = weixinPay.getSign();
                    // sendReq only opens WeChat; the payment outcome arrives later as the
                    // "weixin_pay_callback" broadcast that mReceiver handles.
                    weixinApi.sendReq(request);
                } else {
                    ToastUtil.showToast("" + result.getMessage());
                }
            }
        });

    }

    /**
     * ali to pay
     *
     * @param balance
     * @param order
     */
    private void createAlipayPackageOrder(String balance, BuyPackageOrder order, String chargetype) {
        // Formats the amount the same way as the WeChat path, so "12.5" is sent as "12.50".
        String charge = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(balance));
        createAliPayOrder(charge, chargetype, order.getOname(), order.getOrdercode(), new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                if (result.getResult() == 1) {
                    ToastUtil.showToast("订单创建成功\n调起支付宝进行充值");
                    AlipayEntity alipayr = JSON.parseObject(result.getData(), AlipayEntity.class);
                    Log.e("tag", "orderinfo:" + alipayr.getOrderinfo() + "  ; orderid:" + alipayr.getTradeno());
                    // AlipayUtil reports the payment through this callback instead of a broadcast,
                    // so the Alipay path starts polling here.
                    new AlipayUtil(activity).pay(alipayr.getOrderinfo(), new OnRequestComplete() {
                        @Override
                        public void onRequestSuccess(SimpleJsonData result) {
                            super.onRequestSuccess(result);
                            // It polls with the orderId field, which payMoneyByOrder set to this
                            // same order's code. Any result other than 1 ends the flow without a
                            // toast or a listener call.
                            if (result.getResult() == 1) {
                                getOrderStatus(orderId, onRequestComplete);
                            }
                        }
                    });
                } else {
                    ToastUtil.showToast("" + result.getMessage());

                }
            }
        });
    }

    /**
     * create wechat order
     *
     * @param charge
     * @param chargetype
     * @param oName
     */
    public void createWeiChatOrder(String charge, String chargetype, String oName, String ordercode, OnRequestComplete onRequestComplete) {
        // Posts amount, odesc, chargetype and ordercode as a UTF-8 form body; requestWithAutoLogin
        // delivers the reply to the callback passed in.
        String url = Constants.NEW_HOST_URL + "/rest/v1/createtransforWeixin";
        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("amount", charge));
        listParams.add(new BasicNameValuePair("odesc", oName));
        listParams.add(new BasicNameValuePair("chargetype", chargetype));
        listParams.add(new BasicNameValuePair("ordercode", ordercode));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

    /**
     * create alipay order
     *
     * @param charge
     * @param chargetype
     * @param oName
     * @param onRequestComplete
     */
    public void createAliPayOrder(String charge, String chargetype, String oName, String ordercode, OnRequestComplete onRequestComplete) {
        // Sends the same four parameters as createWeiChatOrder, only to the Alipay endpoint.
        String url = Constants.NEW_HOST_URL + "/rest/v1/newcreatetransforAlipay";
        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("amount", charge));
        listParams.add(new BasicNameValuePair("odesc", oName));
        listParams.add(new BasicNameValuePair("chargetype", chargetype));
        listParams.add(new BasicNameValuePair("ordercode", ordercode));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }


    /**
     * show buy success dialog
     * When OnPayResultListener is not null ,therefore don't  show the dialog
     */
    public void showBuySuccessDialog() {
        // The onRequestComplete poll handler calls this only when no OnPayResultListener was
        // given.
        OnlySureBtnDialog dia = new OnlySureBtnDialog(activity, "购买成功", true);
        dia.show();
    }

    /**
     * Handles the outcome WeChat reports for a payment. The "weixinpay" extra carries the result
     * code, and a missing extra defaults to 1, which counts as a failure.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("weixin_pay_callback")) {
                // Only 0 counts as success; it starts polling the order of the last payment.
                if (intent.getIntExtra("weixinpay", 1) == 0) {
                    getOrderStatus(orderId, onRequestComplete);
                } else {

                    // Code -2 never reaches onPayFailed. Any other non-zero code is passed on as
                    // text, so -1 becomes "-1::wechaterrorcode".
                    if (onPayResultListener != null && intent.getIntExtra("weixinpay", 1) != -2) {
                        onPayResultListener.onPayFailed(intent.getIntExtra("weixinpay", 1) + "::wechaterrorcode");

                    }
                }
            }

        }
    };

    /**
     * Counts "WAITPAY" replies for the current order; each constructor starts it at 0.
     */
    int checkcount = 0;
    /**
     * The handler that every order-status poll shares. It resubmits itself through getOrderStatus
     * while the order is still waiting, so the polls run one after another, never in parallel, and
     * each starts only after the previous reply.
     */
    private OnRequestComplete onRequestComplete = new OnRequestComplete() {
        @Override
        public void onRequestSuccess(SimpleJsonData result) {
            super.onRequestSuccess(result);
            // A null result or data ends polling with no message.
            if (result != null && result.getData() != null) {
                if (result.getData().equals("WAITPAY")) {
                    // checkcount is tested before it is incremented. Starting from 0, this gives
                    // 10 re-polls, and the 11th "WAITPAY" shows the error toast. payMoneyByOrder
                    // sets checkcount to 0, so each payment gets its own count.
                    if (checkcount < 10) {
                        getOrderStatus(orderId, onRequestComplete);
                    } else {
                        ToastUtil.showToast("订单状态异常，请联系客服！！");
                    }
                    checkcount++;
                } else if (result.getData().equals("SUCCESS")) {
                    ToastUtil.showToast("购买成功");
                    if (onPayResultListener != null) {
                        onPayResultListener.onPaySuccess();
                    } else {
                        showBuySuccessDialog();
                    }
                } else if (result.getData().equals("CLOSE")) {
                    ToastUtil.showToast("订单已关闭");
                    if (onPayResultListener != null) {
                        onPayResultListener.onPayFailed("订单已关闭");
                    }
                } else if (result.getData().equals("WAITSEND")) {
                    ToastUtil.showToast("等待发货");
                }
            }


        }
    };

    /**
     * The orderId parameter hides the field of the same name, so the poll uses whatever code the
     * caller passes; the internal callers always pass the field.
     */
    public void getOrderStatus(String orderId, OnRequestComplete onRequestComplete) {
        String url = Constants.NEW_HOST_URL + "/rest/v1/getorderstatusbyordercode";
        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("ordercode", orderId));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

}
