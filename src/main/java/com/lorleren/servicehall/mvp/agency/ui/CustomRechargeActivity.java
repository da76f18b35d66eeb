/*
 * Recharge page where an agency creates a customer account and buys a package for it. onCreate
 * resets the create button, asks the presenter for packages and picks the balance label. The
 * presenter gets the grid from getRcyPackageView, and the chosen package is stored by
 * setTvPayPrice. onResume reloads the agency balance into applyResult on every visit. Paying
 * checks the account, the package, that a balance has loaded and that the balance covers the
 * price, then hands off to presenter.hasPayCode. The password dialog, the dialog that leads to
 * setting a password and the success dialog are public entry points for the later steps.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.eneity.PackageInfo;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.agency.AgencyModel;
import com.lorleren.servicehall.mvp.agency.AgencyPresenter;
import com.lorleren.servicehall.mvp.agency.entity.ApplyResult;
import com.lorleren.servicehall.mvp.agency.entity.CreateAccountResult;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.view.OnlySureBtnDialog;
import com.lorleren.servicehall.view.PswInputView;
import com.ixnevia.lovecloud.R;

/**
 * 客户充值页面
 */

public class CustomRechargeActivity extends BaseActivityNew {


    @BindView(R.id.tv_agency_balance)
    TextView tvAgencyBalance;
    @BindView(R.id.tv_btn_create_account)
    TextView tvBtnCreateAccount;
    @BindView(R.id.tv_zhanghao)
    TextView tvZhanghao;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_mima)
    TextView tvMima;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.rcv_packages)
    RecyclerView rcvPackages;
    @BindView(R.id.tv_tianshu)
    TextView tvTianshu;
    @BindView(R.id.iv_pkg_minus)
    ImageView ivPkgMinus;
    @BindView(R.id.et_pkg_input_day)
    EditText etPkgInputDay;
    @BindView(R.id.iv_pkg_plus)
    ImageView ivPkgPlus;
    @BindView(R.id.ll_pkg_custom)
    LinearLayout llPkgCustom;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_btn_do_pay)
    TextView tvBtnDoPay;
    /**
     * Kept as a field so the commit button's listener can dismiss the dialog it belongs to.
     */
    Dialog gotosetpassword;
    @BindView(R.id.tv_zhanghaoyu_e)
    TextView tvZhanghaoyuE;
    private AgencyPresenter presenter;
    /**
     * Toggles the create button between creating and cancelling. It is true only between
     * doCreateAccount and the next initCreateBtn.
     */
    private boolean doCreated = false;
    /**
     * Null until setTvPayPrice runs. The balance check and the password dialog both read its
     * price.
     */
    private PackageInfo packageInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_recharge);
        ButterKnife.bind(this);
        presenter = new AgencyPresenter(this);
        setTitleText("客户充值");
        showHeadRightText("客户充值记录");
        initCreateBtn();
        presenter.setPackageList();
        // The label depends on whether the stored agency info has a truename; it is null for one
        // kind of account and set for the other.
        if (SharePreUtil.getInstance().getAgencyInfo().getTruename() == null) {
            tvZhanghaoyuE.setText("剩余额度");
        } else {
            tvZhanghaoyuE.setText("账户余额");
        }
    }

    /**
     * Besides returning the list, this installs a two-column grid layout on every call.
     */
    public RecyclerView getRcyPackageView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rcvPackages.setLayoutManager(gridLayoutManager);
        return rcvPackages;
    }

    /**
     * Back to the idle state: password row hidden and account input editable again.
     */
    public void initCreateBtn() {
        doCreated = false;
        tvBtnCreateAccount.setText("创建账号");
        etPassword.setVisibility(View.GONE);
        tvMima.setVisibility(View.GONE);
        etAccount.setEnabled(true);
    }

    /**
     * The account and password fields are locked. presenter.createAccount is called right after,
     * and setEtAccount fills these fields when the account exists.
     */
    private void doCreateAccount() {
        doCreated = true;
        tvBtnCreateAccount.setText("取消创建");
        etPassword.setVisibility(View.VISIBLE);
        tvMima.setVisibility(View.VISIBLE);
        etAccount.setEnabled(false);
        etPassword.setEnabled(false);
    }

    /**
     * 设置充值金额
     *
     * @param packageInfo
     */
    public void setTvPayPrice(PackageInfo packageInfo) {
        this.packageInfo=packageInfo;
        // For example, a price of "99" is shown as "￥99元".
        this.tvPayPrice.setText("￥" + packageInfo.getPrice() + "元");
    }

    @Override
    public void clickHeadRightText() {
        startActivity(new Intent(this, OrderManagerActivity.class).putExtra("title", "客户充值记录"));
    }

    @OnClick({R.id.tv_btn_create_account, R.id.tv_zhanghao, R.id.iv_pkg_minus, R.id.iv_pkg_plus, R.id.tv_btn_do_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_create_account:
                // The same button starts creation, or cancels it if creation has already started.
                if (!doCreated) {
                    //创建帐号
                    doCreateAccount();
                    presenter.createAccount();

                } else {
                    initCreateBtn();

                }
                break;
            case R.id.tv_zhanghao:
                //复制账号
                String acount = etAccount.getText().toString();
                if (!TextUtils.isEmpty(acount)) {
                    // Uses the older android.text.ClipboardManager, whose setText takes plain
                    // text.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(acount);
                    ToastUtil.showToast("复制账号到粘贴板");
                }
                break;
            case R.id.tv_btn_do_pay:
                //去支付
                String rechargeAccount = etAccount.getText().toString();
                String payPrice = tvPayPrice.getText().toString();
                // The account is only checked for being empty. The price check only catches a
                // label that has no text.
                if (TextUtils.isEmpty(rechargeAccount)) {
                    ToastUtil.showToast("请输入充值账号");
                } else if (TextUtils.isEmpty(payPrice)) {
                    ToastUtil.showToast("请选择充值套餐");
                } else if (applyResult == null) {
                    // No balance yet: the onResume request has not answered, or it failed.
                    ToastUtil.showToast("正在获取余额，请稍后再试");
                } else {
                    // Both values are strings parsed as doubles; text that is not a number throws
                    // NumberFormatException.
                    Double balance = Double.parseDouble(applyResult.getBalance());
                    Double price = Double.parseDouble(packageInfo.getPrice());

                    // With balance 50.0 and price 99.0 the user is told the balance is too low;
                    // equal amounts pass on to the pay-code check.
                    if (balance<price){
                        ToastUtil.showToast("余额不足，请充值余额后再购买");
                    }else{
                        //判断当前账户是否有代理商充值密码，如果没有，提示用户设置充值密码
                        presenter.hasPayCode(rechargeAccount);
                    }
                }

                break;
        }
    }

    public void setEtAccount(CreateAccountResult createAccountResult) {
        // The "" prefix turns a null username or password into the visible text "null".
        etAccount.setText("" + createAccountResult.getUsername());
        etPassword.setText("" + createAccountResult.getPassword());
    }

    /**
     * A field so the input callback can dismiss the dialog that created it.
     */
    Dialog passWordDialog;


    /**
     * 显示用于输入密码的Dialog
     *
     * @param account
     */
    public void showPassWordDialog(final String account) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pass_word, null);
        PswInputView psw_input_view = view.findViewById(R.id.psw_input_view);
        TextView tv_account = view.findViewById(R.id.tv_account);
        TextView tv_package_day = view.findViewById(R.id.tv_package_day);
        TextView tv_pay_price = view.findViewById(R.id.tv_pay_price);
        tv_account.setText("账号:" + account);
        // Needs packageInfo to be set, which happens before the pay button passes its checks.
        tv_package_day.setText("套餐:" + packageInfo.getOname());
        tv_pay_price.setText("金额:" + packageInfo.getPrice());
        psw_input_view.setInputCallBack(new PswInputView.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                //验证密码是否正确
                presenter.checkPassWord(result,packageInfo,account);
                if (passWordDialog!=null){
                    passWordDialog.dismiss();
                }
            }
        });
        // Each call builds a new dialog and replaces the field.
        passWordDialog = new Dialog(this, R.style.AnimationDialogStyle);
        passWordDialog.setCanceledOnTouchOutside(true);
        passWordDialog.setContentView(view);
        if (passWordDialog != null && !passWordDialog.isShowing()) {
            passWordDialog.show();
        }
    }

    public void showBuySuccessDialog() {
        OnlySureBtnDialog dia = new OnlySureBtnDialog(mContext,"购买成功",true);
        dia.show();
    }

    /**
     * Null until the first successful balance response. The pay button refuses to continue while
     * it is null.
     */
    private ApplyResult applyResult;
    @Override
    protected void onResume() {
        super.onResume();
        //现获取一下当前账号的余额
        AgencyModel agencyModel = new AgencyModel();
        agencyModel.getAgencyByUserName(new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                // Result 1 means success. On any other result the label and applyResult keep their
                // previous values.
                if (result.getResult() == 1) {
                    // The raw data is saved, and a later onCreate reads its truename to choose the
                    // balance label.
                    SharePreUtil.getInstance().setAgencyInfo(result.getData());
                    applyResult = JSON.parseObject(result.getData(), ApplyResult.class);
                    tvAgencyBalance.setText(applyResult.getBalance() + "元");
                }
            }

        });
    }

    public void showDialogGoToSetPassword() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_go_to_set_password, null);
        view.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotosetpassword.dismiss();
                // The loaded agency record goes to the pay-code screen; it is null if no balance
                // response has succeeded yet.
                startActivity(new Intent(CustomRechargeActivity.this, SetPayCodeActivity.class).putExtra("agentInfo", applyResult));
            }
        });
        gotosetpassword = new Dialog(this, R.style.AnimationDialogStyle);
        gotosetpassword.setCanceledOnTouchOutside(true);
        gotosetpassword.setContentView(view);
        if (gotosetpassword != null && !gotosetpassword.isShowing()) {
            gotosetpassword.show();
        }
    }
}
