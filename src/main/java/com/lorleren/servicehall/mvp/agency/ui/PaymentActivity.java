/*
 * Tops up an account balance. Each edit of the amount box asks the server, through
 * getBalancePrice, what that amount costs and shows the quote in tvShouldPay. The submit button
 * passes the quote, the typed amount and the chosen payment channel to PayMentPresenter.doPay. The
 * two payment rows act as a pair of check boxes where picking one clears the other. The presenter
 * is created in onCreate and released in onDestroy.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.callback.BaseHttpCallbackNew;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.agency.PayMentPresenter;
import com.lorleren.servicehall.tool.LogUtils;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.RequestParams;
import com.lorleren.servicehall.tool.ToastUtil;
import com.ixnevia.lovecloud.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PaymentActivity extends BaseActivityNew {

    @BindView(R.id.rbAlipay)
    CheckBox rbAlipay;
    @BindView(R.id.rbWeixin)
    CheckBox rbWeixin;
    @BindView(R.id.btnSubmitpay)
    TextView btnSubmitpay;
    @BindView(R.id.et_input_price)
    EditText etInputPrice;
    @BindView(R.id.tv_should_pay)
    TextView tvShouldPay;
    @BindView(R.id.ll_ali_pay)
    LinearLayout llAliPay;
    @BindView(R.id.ll_weixin_pay)
    LinearLayout llWeixinPay;
    private PayMentPresenter payMentPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        setTitleText("账户余额充值");
        payMentPresenter = new PayMentPresenter(this);
        etInputPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.e(s.toString());
                // Text that does not parse, such as an empty box or a lone ".", is sent as "0".
                // Parsed text is sent in Double form, so typing 1, 2, 3 sends "1.0", "12.0" and
                // "123.0" in turn.
                String rechargebalance = "0";
                try {
                    rechargebalance = "" + Double.parseDouble(s.toString());

                } catch (Exception e) {

                }
                // Each edit fires its own request. Only the reply for the text still in the box
                // overwrites tvShouldPay, so a late reply for an earlier edit is dropped.
                final String typed = s.toString();
                getBalancePrice(rechargebalance, new OnRequestComplete() {
                    @Override
                    public void onRequestSuccess(SimpleJsonData result) {
                        super.onRequestSuccess(result);
                        if (!typed.equals(etInputPrice.getText().toString())) {
                            return;
                        }
                        // A result code of 1 means the quote is in getData, and a null or "null"
                        // quote shows 0. Any other code shows 0 and also raises the server message
                        // as a toast.
                        if (result.getResult() == 1) {
                            String shouldpay = result.getData();
                            if (result.getData() == null || result.getData().equals("null")) {
                                shouldpay = "0";
                            }
                            tvShouldPay.setText("" + shouldpay);
                        } else {
                            tvShouldPay.setText("0");
                            ToastUtil.showToast("" + result.getMessage());
                        }
                    }

                    @Override
                    public void onRequestFailed(SimpleJsonData resultDate) {
                        super.onRequestFailed(resultDate);
                        if (!typed.equals(etInputPrice.getText().toString())) {
                            return;
                        }
                        tvShouldPay.setText("0");
                    }
                });

            }
        });
    }

    @OnClick({R.id.btnSubmitpay, R.id.ll_ali_pay, R.id.ll_weixin_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSubmitpay:
                // The check below validates the quote text from tvShouldPay, not the typed amount,
                // and both are passed on to doPay.
                String balance = tvShouldPay.getText().toString();
                String price = etInputPrice.getText().toString();
                // This stays 0 when neither box is checked, and that 0 is passed to doPay
                // unchanged.
                int ali_or_wechat = 0;
                if (rbAlipay.isChecked()) {
                    ali_or_wechat = PayMentPresenter.ALIPAY;
                } else if (rbWeixin.isChecked()) {
                    ali_or_wechat = PayMentPresenter.WECHATPAY;
                }
                try {
                    // Anything below 0.01 blocks payment, including the "0" shown after a failed
                    // quote. Text that won't parse blocks it too.
                    if (Double.parseDouble(balance) < 0.01) {
                        ToastUtil.showToast("请输入大于0.01的金额");
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.showToast("请输入大于0.01的金额");
                    return;
                }

                payMentPresenter.doPay(balance,price, ali_or_wechat);
                break;
            case R.id.ll_ali_pay:
                // Tapping a row checks its box and unchecks the other one.
                rbAlipay.setChecked(true);
                rbWeixin.setChecked(false);
                break;
            case R.id.ll_weixin_pay:
                rbAlipay.setChecked(false);
                rbWeixin.setChecked(true);
                break;
        }
    }

    /**
     * Posts the amount as the form parameter "balance" to the agent-discount endpoint under
     * NEW_HOST_URL and hands the reply to the given callback.
     */
    public void getBalancePrice(String balance, OnRequestComplete onRequestComplete) {
        // With no network it only shows a toast and returns, so the callback never runs and
        // tvShouldPay keeps its previous quote.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        }
        String url = Constants.NEW_HOST_URL + "/rest/v1/agentdiscount/getByBalance";
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();

        listParams.add(new BasicNameValuePair("balance", "" + balance));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the presenter created in onCreate.
        payMentPresenter.destroyUnregister();
    }
}
