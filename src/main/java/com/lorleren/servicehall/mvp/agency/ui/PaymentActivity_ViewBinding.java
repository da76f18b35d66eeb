/*
 * Binds seven views of a PaymentActivity: two CheckBoxes for the pay choice, an amount EditText,
 * the amount-due text and three clickable views, namely the submit button and the two pay rows.
 * All three clicks go to onViewClicked(View), which receives the tapped view and must tell them
 * apart by id. The three clickable views are also kept here, so unbind can detach their listeners
 * after nulling the activity's fields. The CheckBoxes get no listener here.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevia.lovecloud.R;

/**
 * Binds PaymentActivity's fields and routes the pay button and the two pay rows to
 * onViewClicked(View).
 */
public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  /**
   * Submit button, kept so its listener can be removed.
   */
  private View view2131296313;

  /**
   * ll_ali_pay row, kept so its listener can be removed.
   */
  private View view2131296612;

  /**
   * ll_weixin_pay row, kept so its listener can be removed.
   */
  private View view2131296650;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // rbAlipay and rbWeixin are bound as CheckBox, not RadioButton, so nothing in this binding
    // makes them mutually exclusive.
    target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.rbAlipay, "field 'rbAlipay'", CheckBox.class);
    target.rbWeixin = Utils.findRequiredViewAsType(source, R.id.rbWeixin, "field 'rbWeixin'", CheckBox.class);
    // Lookup, cast and listener share one view, so the field and the click target are the same
    // object.
    view = Utils.findRequiredView(source, R.id.btnSubmitpay, "field 'btnSubmitpay' and method 'onViewClicked'");
    target.btnSubmitpay = Utils.castView(view, R.id.btnSubmitpay, "field 'btnSubmitpay'", TextView.class);
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInputPrice = Utils.findRequiredViewAsType(source, R.id.et_input_price, "field 'etInputPrice'", EditText.class);
    target.tvShouldPay = Utils.findRequiredViewAsType(source, R.id.tv_should_pay, "field 'tvShouldPay'", TextView.class);
    // The whole row is clickable, so a tap anywhere in it reaches onViewClicked with llAliPay as
    // the view.
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "field 'llAliPay' and method 'onViewClicked'");
    target.llAliPay = Utils.castView(view, R.id.ll_ali_pay, "field 'llAliPay'", LinearLayout.class);
    view2131296612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin_pay, "field 'llWeixinPay' and method 'onViewClicked'");
    target.llWeixinPay = Utils.castView(view, R.id.ll_weixin_pay, "field 'llWeixinPay'", LinearLayout.class);
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbAlipay = null;
    target.rbWeixin = null;
    target.btnSubmitpay = null;
    target.etInputPrice = null;
    target.tvShouldPay = null;
    target.llAliPay = null;
    target.llWeixinPay = null;

    // Each stored view loses its listener first and then its reference, in binding order.
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
  }
}
