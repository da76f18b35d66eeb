/*
 * Lets the user buy a data package for the logged-in account or, in help mode, for another
 * account, and splits the price across gold coins, account balance and an external Alipay or
 * WeChat payment. onCreate starts getPackageList, which loads the package grid, may append a
 * free-style (随心) package priced by day count, and then calls getUserInfo. getUserInfo fills
 * myPoints and myBalance and calls setGoldStatus, which takes pakPrice from packageInfo and runs
 * setValue to work out needGold, needBalancePay and needCharge. Pay-row clicks change the checked
 * set and re-run setGoldStatus. The buy button validates, then goes through doFindUserReq and
 * selectChargeType to buyPackageForMe or buyPackageForFriend. A result of 6 passes needCharge to
 * PayMentPresenter, and success shows a dialog and reloads the list.
 */
package com.ixnevia.lovecloud.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lorleren.servicehall.adapter.TimeAdapter;
import com.lorleren.servicehall.base.ActivityManagers;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.business.NetBusinessNew;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.eneity.BuyPackageOrder;
import com.lorleren.servicehall.eneity.CashCouponInfo;
import com.lorleren.servicehall.eneity.FreeStylePageEntity;
import com.lorleren.servicehall.eneity.PackageInfo;
import com.lorleren.servicehall.eneity.UserInfo;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.agency.OnPayResultListener;
import com.lorleren.servicehall.mvp.agency.PayMentPresenter;
import com.lorleren.servicehall.tool.CommonUtils;
import com.lorleren.servicehall.tool.LogUtils;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.StringUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.tool.Tools;
import com.lorleren.servicehall.view.LikeIOSDialog;
import com.lorleren.servicehall.view.NoScrollGridView;
import com.lorleren.servicehall.view.OnlySureBtnDialog;
import com.ixnevia.lovecloud.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 购买套餐 Activity
 */
public class BuyPkgActivity extends BaseActivityNew implements View.OnClickListener {

    private AutoCompleteTextView et_buy_time_phone;// 充值账号
    private EditText et_pkg_request_focus;// 用于获取焦点
    private TextView tv_buy_time_not_phone;// 本人账号
    private TextView tv_my_balance;// 本人余额
    private TextView tv_click_input_accounts;// 输入账号
    private TextView tv_wifi_need_pay;// wifi需要支付的费用
    private CheckBox rbAlipay;// 阿里支付
    private CheckBox rbWeixin;// 微信支付
    private CheckBox cbGoldCharge;// 金币支付
    private CheckBox rb_balance_pay;// 余额支付
    private Dialog scratchCardDialog;
    private LinearLayout ll_ali_pay;// 阿里支付
    private LinearLayout ll_weixin_pay;// 微信支付
    private LinearLayout ll_balance_pay;// 余额支付
    private LinearLayout llGoldCharge;// 金币支付
    private LinearLayout ll_pkg_custom;// 可选套餐
    private TextView btnSubmitpay;// 购买
    private TextView tv_pkg_custom_price;// 可选套餐价格
    private ImageView iv_pkg_minus;//选择天数 -
    private ImageView iv_pkg_plus;// 选择天数 +
    private EditText et_pkg_input_day;// 输入天数

    private LinearLayout llParent;//总的布局
    private NoScrollGridView gvNetTimeList;// gridview
    private ScrollView sv_buy_time_parent;
    private TimeAdapter timeAdapter;//时间套餐适配器

    private NetBusinessNew mNetBusinessNew;// 网络请求类
    private UserBusiness mUserBusiness;// 网络请求类
    private String phoneNumber;// 充值的手机号码
    private UserInfo userInfo;// 用户信息
    /**
     * Replaced in onCreate by the "PackageInfo" intent extra, which can be null; setGoldStatus
     * does nothing until getPackageList, a grid tap or a free-style price reply sets it again.
     */
    private PackageInfo packageInfo = new PackageInfo();// 套餐信息
    /**
     * Price in yuan, parsed from packageInfo only in setGoldStatus; setValue and the pay-row rules
     * in onClick compare against it.
     */
    private double pakPrice;// 套餐价格
    /**
     * Gold coin count from getUserInfo; divided by ratio to get yuan, so 250 coins are worth 2.5
     * yuan.
     */
    private double myPoints = 0;// 我的金币
    private double myBalance = 0;// 我的余额
    /**
     * Yuan left for Alipay or WeChat after coins and balance; passed to the payment presenter when
     * a purchase returns result 6.
     */
    private double needCharge = 0;// 需要充值的金额
    /**
     * Yuan taken from the account balance; sent as the "balance" request parameter.
     */
    private double needBalancePay = 0;// 需要余额支付的金额
    /**
     * Coin count (not yuan) sent as the "points" request parameter.
     */
    private double needGold = 0;// 需要金币支付的金额
    private String userName;// 当前登录用户名
    /**
     * Coins per yuan; every coin/yuan conversion in setValue, onClick and setGoldStatus uses it.
     */
    private double ratio = 100;// 金币与元的兑换比例
    /**
     * Replaced whole by each getPackageList parse; the free-style entry is appended at the end, or
     * swapped to the end when its day count changes.
     */
    private List<PackageInfo> packageList = new ArrayList<PackageInfo>();// 网络请求返回的套餐数据
    private boolean haveNewbie = false;// 是否有新手套餐
    /**
     * Set in onCreate so that only the first task-100164 reply sets cardNum.
     */
    private boolean isFirst = false;//判断第一次
    private boolean hasRedPackage;//是否购买成功后有红包
    /**
     * Adapter index of the package with groupid "3011", or -1 when none; selectBuyPackage keeps
     * that cell green when it is not selected.
     */
    private int newbiewPosition = -1;// 新手套餐的所在位置，方便点击添加背景
    private boolean isHelp = false;//是否是帮他人购买的套餐
    private boolean buyGift = false;//是否是本人购买流量礼包的功能
    /**
     * True while the free-style package is chosen; the purchase methods then add a "days"
     * parameter and the buy button checks the day range.
     */
    private boolean isCustomPkg = false;//是否是自由套餐
    private int cardNum;//代金卷的个数
    /**
     * Free-style day count, held between 3 and 15 by the text watcher, the +/- buttons and the
     * buy-button check.
     */
    private int day = 3;//自由选择的套餐的天数
    private boolean isFirstCreate = true;//是否是第一次进入
    private String oname;//购买的套餐名称

    PayMentPresenter paymentpresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_pkg_activity);
        ActivityManagers.addActivityToList(this);
        mUserBusiness = new UserBusiness(mContext);
        mNetBusinessNew = new NetBusinessNew(mContext);
        isHelp = getIntent().getBooleanExtra("help", false);
        buyGift = getIntent().getBooleanExtra("buyGift", false);
        // Can be null when the caller passes no package; getPackageList later picks a default.
        packageInfo = (PackageInfo) getIntent().getSerializableExtra("PackageInfo");
        userName = SharePreUtil.getInstance().getUserName();

        // Only self-purchase mode shows the header text that switches to helping someone else.
        if (isHelp) {
            setTitleText(R.string.lable_index_item_10);// 帮他人充值
        } else {
            setTitleText(R.string.lable_index_item_8);// 购买套餐
            showHeadRightText("帮他人购买");
        }

        // Must run before setFillViewport, since initViews looks up sv_buy_time_parent.
        initViews();
        sv_buy_time_parent.setFillViewport(true);

        // Starts the load chain: package list, then the free-style setting and price, then user
        // info.
        getPackageList();
        isFirst = true;
        if (!isHelp && isFirstCreate) {
            isFirstCreate = false;
        }

        // Presenter callbacks: success shows the same confirmation dialog as a direct purchase
        // (which reloads the list), and failure toasts the message; the "" + prefix turns a null
        // message into the text "null".
        paymentpresenter = new PayMentPresenter(this, new OnPayResultListener() {
            @Override
            public void onPaySuccess() {
                showOnlySureDialog();
            }

            @Override
            public void onPayFailed(String msg) {
                ToastUtil.showToast("" + msg);
            }
        });

    }

    /*
     * 点击帮他人购买之后的退出
     */
    @Override
    public void clickHeadRightText() {
// 帮他人购买 设置
        Intent intent = new Intent(this, HelpChargeActivity.class);
        // Finishing this activity means Back from HelpChargeActivity does not come back to this
        // screen.
        startActivity(intent);
        finish();
    }// clickRightText

    // 初始化定义参数
    private void initViews() {
        et_buy_time_phone = findViewById(R.id.et_buy_time_phone);
        et_pkg_request_focus = findViewById(R.id.et_pkg_request_focus);
        // Needs et_buy_time_phone to be found first, because it sets that view's adapter and focus
        // listener.
        initAutoComplete("history"); // 自动补全
        tv_buy_time_not_phone = findViewById(R.id.tv_buy_time_not_phone);
        tv_my_balance = findViewById(R.id.tv_my_balance);
        tv_click_input_accounts = findViewById(R.id.tv_click_input_accounts);
        tv_wifi_need_pay = findViewById(R.id.tv_wifi_need_pay);
        rbAlipay = findViewById(R.id.rbAlipay);
        rbWeixin = findViewById(R.id.rbWeixin);
        rb_balance_pay = findViewById(R.id.rb_balance_pay);
        cbGoldCharge = findViewById(R.id.cbGoldCharge);
        ll_ali_pay = findViewById(R.id.ll_ali_pay);
        ll_weixin_pay = findViewById(R.id.ll_weixin_pay);
        ll_balance_pay = findViewById(R.id.ll_balance_pay);
        llGoldCharge = findViewById(R.id.llGoldCharge);
        ll_pkg_custom = findViewById(R.id.ll_pkg_custom);
        btnSubmitpay = findViewById(R.id.btnSubmitpay);
        tv_pkg_custom_price = findViewById(R.id.tv_pkg_custom_price);
        iv_pkg_minus = findViewById(R.id.iv_pkg_minus);
        iv_pkg_plus = findViewById(R.id.iv_pkg_plus);
        et_pkg_input_day = findViewById(R.id.et_pkg_input_day);
        llParent = findViewById(R.id.llParent);

        gvNetTimeList = findViewById(R.id.gvNetTimeList);
        sv_buy_time_parent = findViewById(R.id.sv_buy_time_parent);

        // Each pay row, the buy button, the account link and the day buttons go to onClick, which
        // switches on the view id.
        ll_ali_pay.setOnClickListener(this);
        ll_weixin_pay.setOnClickListener(this);
        ll_balance_pay.setOnClickListener(this);
        llGoldCharge.setOnClickListener(this);
        btnSubmitpay.setOnClickListener(this);
        tv_click_input_accounts.setOnClickListener(this);// 点击充值账号
        // 自由套餐调整
        iv_pkg_minus.setOnClickListener(this);
        iv_pkg_plus.setOnClickListener(this);

        if (isHelp) {// 帮他人购买
            et_buy_time_phone.setText(getIntent().getStringExtra("phoneNumber"));
        } else {// 给自己购买
            et_buy_time_phone.setText(userName);
            et_buy_time_phone.setSelection(userName.length());
        }
        et_buy_time_phone.setEnabled(false);

        // Scrolls to the bottom so the pay section is visible, then applies the selection.
        gvNetTimeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sv_buy_time_parent.scrollTo(0, llParent.getHeight());// ScrollView滚动到底
                selectBuyPackage(parent, view, position);
            }
        });
        // 添加文本改变监听
        et_pkg_input_day.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Clamps the day count to 3..15 and re-prices the free-style package. Calling setText
            // inside afterTextChanged fires this watcher again. Typing 20 sets "15", the nested
            // call sees 15 and requests a price, and this outer call then also requests one for
            // 15.
            @Override
            public void afterTextChanged(Editable s) {
                if (et_pkg_input_day.getText() != null &&
                        !et_pkg_input_day.getText().toString().trim().equals("")) {
                    if (Integer.parseInt(et_pkg_input_day.getText().toString().trim()) < 3) {
                        et_pkg_input_day.setText("3");
                        ToastUtil.showToast("最少选择3天");
                    }
                    if (Integer.parseInt(et_pkg_input_day.getText().toString().trim()) > 15) {
                        et_pkg_input_day.setText("15");
                        ToastUtil.showToast("最大选择15天");
                    }
                    if ((et_pkg_input_day.getText() == null) || (et_pkg_input_day.getText().toString().trim().equals(""))) {
                        et_pkg_input_day.setText("3");
                    }

                    // The reply is the free-style package priced for that many days; it becomes
                    // packageInfo, and the old "随心套餐" entry is taken out and the new one appended,
                    // so the entry moves to the end of the grid.
                    mNetBusinessNew.getFreeStylePrice(et_pkg_input_day.getText().toString().trim(), new OnRequestComplete() {
                        @Override
                        public void onRequestSuccess(SimpleJsonData result) {
                            super.onRequestSuccess(result);
                            LogUtils.e("" + result.getData());
                            if (result.getResult() == 1) {
                                int index = -1;
                                packageInfo = JSON.parseObject(result.getData(), PackageInfo.class);
                                for (int i = 0; i < packageList.size(); i++) {
                                    if (packageList.get(i).getOname().contains("随心套餐"))
                                        index = i;
                                }
                                // When no "随心套餐" entry is in the list, the list stays as it is,
                                // but packageInfo still becomes the newly priced package.
                                if (index != -1) {
                                    packageList.remove(index);
                                    packageList.add(packageInfo);
                                }
                                // Uses the four-argument constructor with true, unlike the
                                // three-argument calls in getPackageList.
                                timeAdapter = new TimeAdapter(BuyPkgActivity.this, packageList, haveNewbie, true);
                                gvNetTimeList.setAdapter(timeAdapter);
                                // Recomputes price and split from the new packageInfo before the
                                // flag is set; setGoldStatus parses the price the same way for
                                // either flag value.
                                setGoldStatus();
                                isCustomPkg = true;
                            }
                        }
                    });
                }
            }
        });
    }// initViews

    /**
     * 选择套餐
     *
     * @param parent
     * @param view
     * @param position
     */
    private void selectBuyPackage(AdapterView<?> parent, View view, int position) {
        // 新手套餐与正常 选择的颜色进行定义
        sv_buy_time_parent.fullScroll(ScrollView.FOCUS_DOWN);
        // Moves focus to et_pkg_request_focus so it leaves the other inputs when a package is
        // picked.
        et_pkg_request_focus.requestFocus();
        et_pkg_request_focus.setFocusable(true);
        et_pkg_request_focus.setFocusableInTouchMode(true);
        // Name matching on "随心套餐" is how the free-style package is recognised; only it shows the
        // day picker.
        if (packageList.get(position).getOname().contains("随心套餐")) {
            ll_pkg_custom.setVisibility(View.VISIBLE);
            isCustomPkg = true;
        } else {
            isCustomPkg = false;
            ll_pkg_custom.setVisibility(View.GONE);
        }

        // packageInfo must be set before setGoldStatus so the price and split use the tapped
        // package.
        packageInfo = packageList.get(position);
        setGoldStatus();
        // Restyles every visible cell. Child index i is compared with the adapter position, so the
        // two line up when child 0 shows item 0.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childAt = parent.getChildAt(i);
            // The tapped cell is styled through the passed view, and the other cells through
            // getChildAt.
            if (i == position) {

                // 点的是那一个套餐
                View rlParent = view.findViewById(R.id.rl_buy_time_parent);

                TextView tvPkgDesc = view.findViewById(R.id.tv_buy_time_desc);
                TextView tvOPrice = view.findViewById(R.id.tv_buy_time_OPrice);
                TextView tvPrice = view.findViewById(R.id.tv_buy_time_price);

                // Group id "3011" is the package getPackageList marks as the newbie package; when
                // selected it gets a green outline, and any other package gets the standard
                // selected look.
                if ("3011".equals(packageInfo.getGroupid())) {
                    rlParent.setBackgroundResource(R.drawable.shape_greenline_green_bg);
                    tvPkgDesc.setTextColor(mContext.getResources().getColor(R.color.comm_green));
                    tvOPrice.setTextColor(mContext.getResources().getColor(R.color.comm_green));
                    tvPrice.setTextColor(mContext.getResources().getColor(R.color.comm_green));
                } else {
                    rlParent.setBackgroundResource(R.drawable.bg_goumaijinbikuang);
                    tvPkgDesc.setTextColor(mContext.getResources().getColor(R.color.comm_color));
                    tvOPrice.setTextColor(mContext.getResources().getColor(R.color.comm_color));
                    tvPrice.setTextColor(mContext.getResources().getColor(R.color.comm_color));
                }
            } else {
                // 其他的套餐
                View rlParent = childAt.findViewById(R.id.rl_buy_time_parent);

                TextView tvPkgDesc = childAt.findViewById(R.id.tv_buy_time_desc);
                TextView tvOPrice = childAt.findViewById(R.id.tv_buy_time_OPrice);
                TextView tvPrice = childAt.findViewById(R.id.tv_buy_time_price);

                // An unselected newbie package keeps a green background; all other unselected
                // cells become grey.
                if (i == newbiewPosition) {
                    rlParent.setBackgroundResource(R.drawable.shape_green_bg);
                    tvPkgDesc.setTextColor(mContext.getResources().getColor(R.color.comm_green));
                    tvOPrice.setTextColor(mContext.getResources().getColor(R.color.comm_green));
                    tvPrice.setTextColor(mContext.getResources().getColor(R.color.comm_green));
                } else {
                    rlParent.setBackgroundResource(R.drawable.shape_white_dark_dark_line_bg);
                    tvPkgDesc.setTextColor(mContext.getResources().getColor(R.color.dark_666666));
                    tvOPrice.setTextColor(mContext.getResources().getColor(R.color.dark_666666));
                    tvPrice.setTextColor(mContext.getResources().getColor(R.color.dark_666666));
                }
            }
        }
    }// selectBuyPackage

    /**
     * 设置value
     */
    private void setValue() {
        // Before user info loads, the need* amounts keep their earlier values (0 at start). In
        // every branch below, needGold / ratio + needBalancePay + needCharge equals pakPrice.
        if (userInfo != null) {// 用户信息请求成功后
            if (cbGoldCharge.isChecked()) {// 选择了金币支付 计算出金币和现金各自消耗多少
                // Coins alone cover the price. For example, a price of 3 yuan needs 300 coins, so
                // with 500 coins needGold is 300 and nothing else is charged.
                if (myPoints >= pakPrice * ratio) {
                    needBalancePay = 0;
                    needCharge = 0;
                    needGold = pakPrice * ratio;// 需要的金币数量，请求的参数
                } else {

                    // Coins are short and balance is checked. Price 3, 120 coins and balance 5
                    // gives 120 + 500 ≥ 300, so needGold is 120, needBalancePay is (300 − 120) /
                    // 100 = 1.8, and needCharge is 0.
                    if (rb_balance_pay.isChecked()) { // 余额
                        if (myPoints + myBalance * ratio >= pakPrice * ratio) {
                            needGold = myPoints;
                            needBalancePay = (pakPrice * ratio - needGold) / ratio;
                            needCharge = 0;
                        } else {
                            needBalancePay = myBalance;
                            needGold = myPoints;
                            needCharge = pakPrice - (myBalance + myPoints / ratio);
                        }

                    } else {
                        // Coins only, without balance: price 3 with 120 coins leaves needCharge =
                        // 3 − 1.2 = 1.8.
                        needBalancePay = 0;
                        needGold = myPoints;
                        needCharge = pakPrice - myPoints / ratio;
                    }
                }
            } else if (rb_balance_pay.isChecked()) {// 如果选择了余额支付
                // Balance without coins. Balance 5 for price 3 pays 3 from balance; balance 1 pays
                // 1 and leaves 2 to charge.
                if (myBalance >= pakPrice) {
                    needGold = 0;
                    needBalancePay = pakPrice;
                    needCharge = 0;
                } else {
                    needGold = 0;
                    needBalancePay = myBalance;
                    needCharge = pakPrice - myBalance;
                }
            } else {
                // Neither coins nor balance is checked, so the whole price goes to the external
                // payment.
                needGold = 0;
                needBalancePay = 0;
                needCharge = pakPrice;

            }
        }
    }// setValue

    @Override
    public void onClick(View v) {
        LogUtils.e("myBalance=" + myBalance + "myPoints=" + myPoints + "price=" + pakPrice);
        switch (v.getId()) {

            // Checks fast clicks, login info, chosen package, day range and recipient in that
            // order before anything is sent.
            case R.id.btnSubmitpay:// 购买
             /*
             * 防止重复点击
             */
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // userInfo stays null until getUserInfo succeeds or finds a cached copy.
                if (userInfo == null) {
                    ToastUtil.showToast("登录信息为空");
                    return;
                }

                if (packageInfo == null || TextUtils.isEmpty(packageInfo.getGroupid())) {
                    ToastUtil.showToast("请选购买的套餐");
                    return;
                }

                // Unparseable day text becomes 0, fails the range check, resets to 3 and returns,
                // so the user must tap buy again.
                if (isCustomPkg) {//选中自由套餐
                    try {
                        day = Integer.parseInt(et_pkg_input_day.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        day = 0;
                    }
                    if (day < 3 || day > 15) {
                        ToastUtil.showToast("随心套餐暂时只支持充值3-15天时长");
                        et_pkg_input_day.setText("3");
                        day = 3;
                        setGoldStatus();

                        return;
                    } else {
                        // Recomputes the split from the current packageInfo before the purchase
                        // request reads it.
                        setGoldStatus();
                    }
                }

                // Read from the disabled field, so it is the login name or the help-mode extra.
                phoneNumber = et_buy_time_phone.getText().toString().trim();// 充值的号码

                if (!TextUtils.isEmpty(phoneNumber)) {
                    // Looks up the account first; only its reply leads on to the actual purchase.
                    doFindUserReq(phoneNumber);
                } else {
                    ToastUtil.showToast("请输入充值账号");
                }
                break;
            // Alipay is always checked. When coins alone cover the price, gold is cleared too, so
            // Alipay pays everything. When balance, or coins plus balance, covers it, WeChat and
            // balance are cleared and gold stays. Otherwise only WeChat is cleared. For example,
            // price 3, 120 coins and balance 1 keep gold and balance beside Alipay.
            case R.id.ll_ali_pay:// 阿里支付
                rbAlipay.setChecked(true);
                if (myPoints / ratio >= pakPrice) {
                    rbWeixin.setChecked(false);
                    rb_balance_pay.setChecked(false);
                    cbGoldCharge.setChecked(false);
                } else {

                    if (myBalance >= pakPrice || myPoints / ratio + myBalance >= pakPrice) {
                        rbWeixin.setChecked(false);
                        rb_balance_pay.setChecked(false);
                    } else {
                        rbWeixin.setChecked(false);
                    }
                }

                break;
            // Mirror of the Alipay rules with WeChat as the checked external method.
            case R.id.ll_weixin_pay:
                rbWeixin.setChecked(true);
                if (myPoints / ratio >= pakPrice) {
                    rbAlipay.setChecked(false);
                    rb_balance_pay.setChecked(false);
                    cbGoldCharge.setChecked(false);
                } else {
                    if (myBalance >= pakPrice || myPoints / ratio + myBalance >= pakPrice) {
                        rbAlipay.setChecked(false);
                        rb_balance_pay.setChecked(false);
                    } else {
                        rbAlipay.setChecked(false);
                    }
                }
                break;
            // A balance that covers the price makes balance the only method. Otherwise the box
            // toggles when another method is checked, and is forced on when it would be the only
            // one, so a tap never leaves nothing checked.
            case R.id.ll_balance_pay:
                if (myBalance >= pakPrice) {
                    rbWeixin.setChecked(false);
                    rbAlipay.setChecked(false);
                    rb_balance_pay.setChecked(true);
                    cbGoldCharge.setChecked(false);
                } else {
                    if (rbAlipay.isChecked() || rbWeixin.isChecked() || cbGoldCharge.isChecked()) {
                        rb_balance_pay.setChecked(rb_balance_pay.isChecked() ? false : true);
                    } else {
                        rb_balance_pay.setChecked(true);
                    }
                }
                break;
            // Same rules as the balance row, with coins converted to yuan via ratio.
            case R.id.llGoldCharge:
                if (myPoints / ratio >= pakPrice) {
                    rbWeixin.setChecked(false);
                    rbAlipay.setChecked(false);
                    rb_balance_pay.setChecked(false);
                    cbGoldCharge.setChecked(true);
                } else {
                    if (rbAlipay.isChecked() || rbWeixin.isChecked() || rb_balance_pay.isChecked()) {
                        cbGoldCharge.setChecked(cbGoldCharge.isChecked() ? false : true);
                    } else {
                        cbGoldCharge.setChecked(true);
                    }
                }
                break;
            // Shows the saved recipient history from initAutoComplete.
            case R.id.tv_click_input_accounts:// 点击充值账号
                et_buy_time_phone.setFocusable(true);
                et_buy_time_phone.setFocusableInTouchMode(true);
                et_buy_time_phone.showDropDown();// 显示下拉列表
                break;
            // 选择天数设置
            case R.id.iv_pkg_minus:// 选择天数 -
                // Unparseable text counts as 3, which lands in the minimum toast. Going from 4
                // gives 3; setText fires the watcher, which fetches the new price.
                try {
                    day = Integer.parseInt(et_pkg_input_day.getText().toString().trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    day = 3;
                }
                if (day < 4) {
                    ToastUtil.showToast("最少选择3天");
                } else {
                    et_pkg_input_day.setText("" + (--day));
                    setGoldStatus();
                }
                break;
            case R.id.iv_pkg_plus:// 选择天数 +
                // The top step goes from 14 to 15; 15 or more only shows the maximum toast.
                try {
                    day = Integer.parseInt(et_pkg_input_day.getText().toString().trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    day = 3;
                }
                if (day > 14) {
                    ToastUtil.showToast("最多选择15天");
                } else {
                    et_pkg_input_day.setText("" + (++day));
                    setGoldStatus();
                }
                break;
            default:
                break;
        }
        // Runs after the first switch has changed the checkboxes, so the four pay rows share one
        // recomputation of the split and the labels.
        switch (v.getId()) {
            case R.id.llGoldCharge:
            case R.id.ll_ali_pay:
            case R.id.ll_balance_pay:
            case R.id.ll_weixin_pay:
                setGoldStatus();
                break;
        }
    }

    /**
     * 保存历史
     */
    private void saveHistory(String field, AutoCompleteTextView autoCompleteTextView) {
        // History is one comma-joined string in the "preferences" file under field, seeded with
        // the login name. A new entry is put at the front, so the newest comes first. commit
        // writes before returning.
        String text = autoCompleteTextView.getText().toString();
        SharedPreferences sp = getSharedPreferences("preferences", 0);
        String longhistory = sp.getString(field, userName + ",");
        if (!longhistory.contains(text + ",")) {
            StringBuilder sb = new StringBuilder(longhistory);
            sb.insert(0, text + ",");
            sp.edit().putString(field, sb.toString()).commit();
        }
    }

    /**
     * 自动补全
     */
    private void initAutoComplete(String field) {
        SharedPreferences sp = getSharedPreferences("preferences", 0);
        // Splitting on commas drops the trailing empty piece left by the final comma.
        String[] histories = sp.getString(field, userName + ",").split(",");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, histories);
        // Only the first 50 entries, which are the newest since saveHistory prepends, are offered.
        if (histories.length > 50) {
            String[] newHistories = new String[50];
            System.arraycopy(histories, 0, newHistories, 0, 50);
            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_dropdown_item_1line, newHistories);
        }
        et_buy_time_phone.setAdapter(adapter);
        // Any focus on the account field opens the suggestion dropdown.
        et_buy_time_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.e("hasFoucus=", hasFocus);
                AutoCompleteTextView view = (AutoCompleteTextView) v;
                if (hasFocus) {
                    view.showDropDown();
                }
            }
        });

    }

    /**
     * getPackagelist
     */
    private void getPackageList() {
        // Without a network the reload view appears, and reloadData calls this again.
        if (!hasNetBeforeCall()) {
            showReloadView(R.drawable.exception_no_net_page);
            return;
        } else {
            showLoading("加载中...");
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Asks for a single page of up to 50 packages.
        params.add(new BasicNameValuePair("page", "1"));
        params.add(new BasicNameValuePair("limit", "50"));
        // In help mode the recipient is sent so the server returns that account's packages.
        if (isHelp) {
            params.add(new BasicNameValuePair("helpbuyusername", getIntent().getStringExtra("phoneNumber")));
        }
        mNetBusinessNew.getUserPackages(params, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                if (result.getResult() == 1) {
                    // An empty or "[]" row set skips the grid and the free-style request, but user
                    // info is still loaded below.
                    if (!TextUtils.isEmpty(result.getRows()) && !"[]".equals(result.getRows())) {
                        packageList = JSONArray.parseArray(result.getRows(), PackageInfo.class);
                        LogUtils.e("sdafds" + result.getRows());
                        if (packageList != null && packageList.size() > 0) {
                            // Picks a default package. A monthly name sets packageInfo, and a
                            // "3011" group id overrides it, records the newbie position and stops
                            // the scan, so entries after the newbie package are not checked.
                            for (int i = 0; i < packageList.size(); i++) {
                                PackageInfo tempPackinfo = packageList.get(i);
                                if ("30天上网套餐".equals(tempPackinfo.getOname()) || "月上网套餐".equals(tempPackinfo.getOname())) {
                                    packageInfo = tempPackinfo;
                                }
                                if ("3011".equals(tempPackinfo.getGroupid())) {
                                    packageInfo = tempPackinfo;
                                    haveNewbie = true;
                                    newbiewPosition = i;// 新手套餐的位置，方便点击添加背景
                                    break;
                                }

                            }
                            timeAdapter = new TimeAdapter(BuyPkgActivity.this, packageList, haveNewbie);
                            gvNetTimeList.setAdapter(timeAdapter);
                        }
                        // 自由套餐请求
                        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
                        listParams.add(new BasicNameValuePair("key", "freestylepackage"));
                        if (isHelp) {
                            listParams.add(new BasicNameValuePair("helpbuyusername", getIntent().getStringExtra("phoneNumber")));
                        }
                        NetBusinessNew.getSettingStatus(listParams, new OnRequestComplete() {
                            @Override
                            public void onRequestSuccess(SimpleJsonData result) {
                                super.onRequestSuccess(result);
                                if (result.getResult() == 1) {
                                    FreeStylePageEntity freeStylePageEntity = JSON.parseObject(result.getData(), FreeStylePageEntity.class);
                                    boolean isShow = "true".equals(freeStylePageEntity.getValue()) ? true : false;
                                    if (isShow) {
                                        // The first price uses whatever the day field holds at
                                        // this point. The priced package is appended and the grid
                                        // rebuilt.
                                        mNetBusinessNew.getFreeStylePrice(et_pkg_input_day.getText().toString().trim(), new OnRequestComplete() {
                                            @Override
                                            public void onRequestSuccess(SimpleJsonData result) {
                                                super.onRequestSuccess(result);
                                                LogUtils.e("" + result.getData());
                                                if (result.getResult() == 1) {
                                                    PackageInfo freeStylePacakge;
                                                    freeStylePacakge = JSON.parseObject(result.getData(), PackageInfo.class);
                                                    packageList.add(freeStylePacakge);
                                                    timeAdapter = new TimeAdapter(BuyPkgActivity.this, packageList, haveNewbie);
                                                    gvNetTimeList.setAdapter(timeAdapter);
                                                }
                                            }
                                        });
                                    } else {
                                        timeAdapter = new TimeAdapter(BuyPkgActivity.this, packageList, haveNewbie);
                                        gvNetTimeList.setAdapter(timeAdapter);
                                    }

                                    // Last default pass: a name containing "30元50天上网套餐" replaces
                                    // the pick from the first loop. It scans packageList as it
                                    // stands when this line runs.
                                    for (int i = 0; i < packageList.size(); i++) {
                                        if (packageList.get(i).getOname().contains("30元50天上网套餐")) {
                                            packageInfo = packageList.get(i);
                                        }
                                    }

                                } else {
                                    ToastUtil.showToast("" + result.getMessage());
                                }

                            }
                        });
                        Log.e("1", "getChildAt=" + gvNetTimeList.getChildAt(0));
                    } else {
                        // Only this exact server message opens HaveNoPackageActivity, and the help
                        // flag is passed along.
                        if (result.getMessage() != null && "该用户未连接过yourwifi,无法获得套餐信息,请先登录yourwifi".equals(result.getMessage())) {
                            Intent intent = new Intent(BuyPkgActivity.this, HaveNoPackageActivity.class);
                            intent.putExtra("help", isHelp);
                            startActivity(intent);
                        }
                    }

                    // Called for every result-1 reply, whether or not rows came back. The
                    // free-style replies and user info can arrive in either order, and
                    // setGoldStatus returns early until both packageInfo and userInfo exist.
                    getUserInfo();

                } else if (result.getResult() == 2) {
                    // Result 2 opens the recipient entry screen without finishing this one.
                    startActivity(new Intent(BuyPkgActivity.this, HelpChargeActivity.class));
                    ToastUtil.showToast(result.getMessage() + "," + "请重新输入充值账号");
                } else {
                    ToastUtil.showToast("" + result.getMessage());
                    showReloadView(R.drawable.exception_no_net_page);
                }
            }
        });
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonData result) {
        switch (taskId) {
            // Both task ids are handled like a successful purchase: read the red-packet flag and
            // show the dialog.
            case 100018:
            case 100031:
                BuyPackageOrder order = JSON.parseObject(result.getData(), BuyPackageOrder.class);
                if (order != null) {
                    hasRedPackage = order.isRedpacketswitch();
                }
                showOnlySureDialog();
                break;
            case 100020:
                // Task 100020 saves the recipient to history and continues to the purchase; each
                // branch calls selectChargeType.
                saveHistory("history", et_buy_time_phone);// 保存充值历史记录
                if (cbGoldCharge.isChecked()) {
                    selectChargeType();
                } else if (userName.equals(phoneNumber)) {// 为自己充值
                    selectChargeType();
                } else {
                    selectChargeType();
                }
                break;
            case 100164:// 获取可用代金卷个数
                if (isFirst) {
                    isFirst = false;
                    String cardNumStr = result.getData();
                    // Only the first reply is stored, guarded by isFirst from onCreate.
                    cardNum = Integer.parseInt(cardNumStr);
                }
                break;
            case 100177:// 验证是否有可用代金卷
                List<CashCouponInfo> cashCouponInfos = JSON.parseArray(
                        result.getData(), CashCouponInfo.class);
                // When coupons exist, a dialog asks first. Its right button only toasts and does
                // not continue; its left button continues the purchase.
                if (cashCouponInfos != null && cashCouponInfos.size() > 0) {
                    LikeIOSDialog voucherDialog = new LikeIOSDialog(mContext,
                            "温馨提示", "圣上，小优发现您还有代金券未使用，是否现在使用？", "以后再说",
                            "立即前往");
                    voucherDialog.show();
                    voucherDialog
                            .setOnRightBtnClickListener(new LikeIOSDialog.OnRightBtnClickListener() {
                                @Override
                                public void clickRight() {
                                    ToastUtil.showToast("当前功能暂未开放");
                                }
                            });
                    voucherDialog
                            .setOnLeftBtnClickListener(new LikeIOSDialog.OnLeftBtnClickListener() {
                                @Override
                                public void clickLeft() {
                                    selectChargeType();
                                }
                            });
                } else {
                    selectChargeType();
                }
                break;
            default:
                break;
        }
    }// reqeustSuccess

    private void selectChargeType() {
        // Buys for self when the recipient equals the login name, and through the friend endpoint
        // otherwise, including in help mode.
        if (userName.equals(phoneNumber)) {
            buyPackageForMe();
        } else {
            buyPackageForFriend();
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonData result) {
        // Failure dispatch: purchase task ids go to buyPackageFailed, and result 6 on task 100020
        // still continues like success.
        switch (taskId) {
            case 100018:
            case 100031:
                buyPackageFailed(result);
                break;
            case 100020:
                if (result.getResult() == 6) {
                    saveHistory("history", et_buy_time_phone);// 保存充值历史记录
                    if (cbGoldCharge.isChecked()) {
                        selectChargeType();
                    } else if (userName.equals(phoneNumber)) {// 为自己充值
                        selectChargeType();
                    } else {
                        selectChargeType();
                    }
                } else {

                    if (!result.getMessage().trim().equals("")) {
                        ToastUtil.showToast(result.getMessage());
                    }
                }
                break;
            case 100177:
                // A failed coupon check does not block the purchase.
                selectChargeType();
                break;
            default:
                // Any other failing task only shows its message.
                ToastUtil.showToast(result.getMessage());
                break;
        }
    }

    /**
     * 头部和底部金币状态
     */
    private void setGoldStatus() {
        // Needs both the package and user info; each load path calls this again when its data
        // arrives.
        if (packageInfo == null || userInfo == null) {
            return;
        }

        if (isCustomPkg) {//随心套餐都需要点击天数是金额改变
            pakPrice = Double.parseDouble(packageInfo == null ? "0" : packageInfo.getPrice());
        } else {
            pakPrice = Double.parseDouble(packageInfo == null ? "0" : packageInfo.getPrice());
        }
        // Works out the split before the labels below read needCharge.
        setValue();

        // The deduction is pakPrice − needCharge. For example, a price of 3 with needCharge 0.8
        // shows a deduction of 2.2 and 0.8 to pay.
        tv_wifi_need_pay.setText("价格：" + Tools.to2dotString(pakPrice) + "元" + " 抵扣：" + Tools.to2dotString(pakPrice - needCharge) + "元" + " 待付：" + Tools.to2dotString(needCharge) + "元");
        // The gold label shows the coins' full yuan value when it is at most the price, for
        // example 120 coins gives 1.2. Otherwise it shows the price, for example 500 coins for 3
        // yuan gives 3.
        if (userInfo.getPoints() <= pakPrice * ratio) {

            cbGoldCharge.setText("您有" + userInfo.getPoints() + "金币,本次可抵扣"
                    + StringUtil.stringToMoney(String.valueOf(Tools.to2dotString(myPoints / ratio))) + "元");
        } else {
            cbGoldCharge.setText("您有"
                    + userInfo.getPoints()
                    + "金币,本次可抵扣"
                    + StringUtil.stringToMoney(String.valueOf(Tools.to2dotString(pakPrice))) + "元");
        }

    }

    /**
     * 购买成功
     */
    private void showOnlySureDialog() {
        // Reloading the list afterwards also reloads user info, which refreshes the balance and
        // coin labels.
        OnlySureBtnDialog dia = new OnlySureBtnDialog(mContext, "购买成功", true);
        dia.show();
        getPackageList();
    }

    /**
     * 查询充值账号
     *
     * @param phoneNum
     */
    private void doFindUserReq(String phoneNum) {
        // Checks the recipient account before buying; only results 1 and 6 go on.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
            return;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("username", phoneNum));
        // Both accepted results save the recipient to history and call selectChargeType; any other
        // result toasts a non-blank message and stops.
        mNetBusinessNew.getUserTrueName(params, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                if (result.getResult() == 1) {
                    saveHistory("history", et_buy_time_phone);// 保存充值历史记录
                    if (cbGoldCharge.isChecked()) {
                        selectChargeType();
                    } else if (userName.equals(phoneNumber)) {// 为自己充值
                        selectChargeType();
                    } else {
                        selectChargeType();
                    }
                } else if (result.getResult() == 6) {
                    saveHistory("history", et_buy_time_phone);// 保存充值历史记录
                    if (cbGoldCharge.isChecked()) {
                        selectChargeType();
                    } else if (userName.equals(phoneNumber)) {// 为自己充值
                        selectChargeType();
                    } else {
                        selectChargeType();
                    }
                } else {
                    if (!result.getMessage().trim().equals("")) {
                        ToastUtil.showToast(result.getMessage());
                    }
                }

            }
        });
    }

    /**
     * 获取当前用户信息
     */
    private void getUserInfo() {
        if (!hasNetBeforeCall()) {
            showReloadView(R.drawable.exception_no_net_page);
            return;
        } else {
            showLoading("加载中...");
        }

        // Falls back to the cached user info when parsing yields null or the result is not 1, so
        // gold and balance can still be filled in; with nothing cached userInfo stays null.
        mUserBusiness.getUserInfo(new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                if (result.getResult() == 1) {
                    userInfo = JSON.parseObject(result.getData(), UserInfo.class);
                    if (userInfo == null) {
                        // The cached user info is used only when a cached balance string exists.
                        userInfo = TextUtils.isEmpty(SharePreUtil.getInstance().getBalance()) ? null : SharePreUtil.getInstance().getUserInfo();
                    } else {
                        // A fresh parse is cached for the fallbacks in this method.
                        SharePreUtil.getInstance().setUserInfo(userInfo);
                    }
                    // 金币数量
                    if (userInfo != null) {
                        myPoints = userInfo.getPoints();
                        // Balance comes as a string and is parsed to yuan.
                        myBalance = Double.parseDouble(userInfo.getBalance());
                        tv_my_balance.setText(myBalance + "元");
                        // Refreshes the price split and the gold label now that coins and balance
                        // are known.
                        setGoldStatus();
                    }
                } else {
                    userInfo = TextUtils.isEmpty(SharePreUtil.getInstance().getBalance()) ? null : SharePreUtil.getInstance().getUserInfo();
                    if (userInfo != null) {
                        myPoints = userInfo.getPoints();
                        myBalance = Double.parseDouble(userInfo.getBalance());
                        tv_my_balance.setText(myBalance + "元");
                        setGoldStatus();
                    }
                }
            }
        });
    }

    /**
     * 为自己购买 套餐
     */
    private void buyPackageForMe() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        } else {
            showLoading("加载中...");
        }
        // Recomputes the split just before sending, so the request uses the current checkboxes and
        // price.
        setValue();// 重新计算各支付方式的金额
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("packageid", packageInfo
                .getGroupid()));
        // points is the coin count and balance is in yuan, both formatted to two decimals.
        params.add(new BasicNameValuePair("points", StringUtil
                .stringToMoney(Tools.to2dotString(needGold))));
        params.add(new BasicNameValuePair("balance", StringUtil
                .stringToMoney(Tools.to2dotString(needBalancePay))));

        // days is sent only for the free-style package.
        if (isCustomPkg) {
            params.add(new BasicNameValuePair("days", "" + day));
        }
        mUserBusiness.buyPackage(params, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                // Result 1 means coins and balance covered everything; any other result goes to
                // buyPackageFailed.
                if (result.getResult() == 1) {
                    BuyPackageOrder order = JSON.parseObject(result.getData(), BuyPackageOrder.class);
                    if (order != null) {
                        hasRedPackage = order.isRedpacketswitch();
                    }
                    showOnlySureDialog();

                } else {
                    buyPackageFailed(result);
                }
            }
        });
    }

    /**
     * Handles every non-1 purchase result. Only result 6 goes on to an
     * external payment for needCharge; anything else shows the server message.
     */
    private void buyPackageFailed(SimpleJsonData result) {
        if (result.getResult() == 6) {
            // With neither external method checked, the toast shows but the code continues; the
            // else branch below gives 2 whenever Alipay is unchecked.
            if (!rbAlipay.isChecked() && !rbWeixin.isChecked()) {
                ToastUtil.showToast("您的余额不足，请选择其他支付方式！");
            }
            int ali_or_wechat;
            if (rbAlipay.isChecked()) {// 选中了支付宝支付
                ali_or_wechat = 1;// 1是支付宝 2是微信
            } else {
                ali_or_wechat = 2;// 1是支付宝 2是微信
            }

            BuyPackageOrder order = JSON.parseObject(result.getData(),
                    BuyPackageOrder.class);
            if (order != null) {
                String orderId = order.getOrdercode();
                hasRedPackage = order.isRedpacketswitch();
                oname = order.getOname();
                // An order without an order code stops here with an error toast.
                if (TextUtils.isEmpty(orderId)) {
                    ToastUtil.showToast("订单返回错误");
                } else {
                    // needCharge goes as Java's double text, so 0.8 becomes "0.8", with the
                    // payment kind and the "BUY" tag.
                    paymentpresenter.payMoneyByOrder(order, ali_or_wechat, needCharge + "", "BUY");
                }
            } else {
                ToastUtil.showToast("订单返回错误");
            }
            // 余额不足，调用支付接口
        } else {
            ToastUtil.showToast(result.getMessage()+"");
        }
    }

    /**
     * 帮朋友购买套餐
     */
    private void buyPackageForFriend() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
            return;
        } else {
            showLoading("加载中...");
        }
        // Recomputes the split from the current checkboxes before the request is built.
        setValue();
        // packageid: 套餐ID points: 使用积分数
        // friendusername:朋友账号 balance:支付金额
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("packageid", packageInfo
                .getGroupid()));
        params.add(new BasicNameValuePair("points", StringUtil
                .stringToMoney(Tools.to2dotString(needGold))));
        // The recipient typed or passed in, which differs from the login name on this path.
        params.add(new BasicNameValuePair("friendusername", phoneNumber));
        params.add(new BasicNameValuePair("balance", StringUtil
                .stringToMoney(Tools.to2dotString(needBalancePay))));
        // The fixed "common" scene is sent on every friend purchase.
        params.add(new BasicNameValuePair("scene", "common"));

        // Same days rule as buyPackageForMe.
        if (isCustomPkg) {
            params.add(new BasicNameValuePair("days", "" + day));
        }
        mUserBusiness.buyPackageForFriend(params, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                // Handled like a self purchase: result 1 shows the dialog and reloads, and
                // anything else goes to buyPackageFailed.
                if (result.getResult() == 1) {
                    BuyPackageOrder order = JSON.parseObject(result.getData(), BuyPackageOrder.class);
                    if (order != null) {
                        hasRedPackage = order.isRedpacketswitch();
                    }
                    showOnlySureDialog();
                } else {
                    buyPackageFailed(result);
                }
            }
        });
    }

    @Override
    public void reloadData() {
        // Called from the reload view; it retries only when a network is available.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        } else {
            getPackageList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the payment presenter so its listener is released along with this activity.
        paymentpresenter.destroyUnregister();
    }

}// BuyPkgActivity
