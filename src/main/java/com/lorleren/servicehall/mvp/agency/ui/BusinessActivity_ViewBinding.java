/*
 * Binds six TextViews of a BusinessActivity and sends clicks on tv_start_end_day_1 and
 * btn_recharge to one handler, onViewClicked(View). That handler receives the clicked view, so it
 * can tell the two apart. The two clickable views are also kept in this object's own fields,
 * because unbind must detach their listeners after the activity's fields are cleared. Construction
 * and unbind each happen once, in that order.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevia.lovecloud.R;

/**
 * Binds BusinessActivity's fields and routes the range and recharge clicks to onViewClicked(View).
 */
public class BusinessActivity_ViewBinding implements Unbinder {
  private BusinessActivity target;

  /**
   * Clickable view for tv_start_end_day_1, kept only so that unbind can remove its listener.
   */
  private View view2131296869;

  /**
   * Clickable view for btn_recharge, kept for the same reason.
   */
  private View view2131296323;

  @UiThread
  public BusinessActivity_ViewBinding(BusinessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessActivity_ViewBinding(final BusinessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView lets one lookup serve both the field and the listener.
    // The description string names both, so a missing id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_start_end_day_1, "field 'tvStartEndDay1' and method 'onViewClicked'");
    target.tvStartEndDay1 = Utils.castView(view, R.id.tv_start_end_day_1, "field 'tvStartEndDay1'", TextView.class);
    view2131296869 = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // double tap normally reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", TextView.class);
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tv_charge_total = Utils.findRequiredViewAsType(source, R.id.tv_charge_total, "field 'tv_charge_total'", TextView.class);
    target.tvChargeDayTotal = Utils.findRequiredViewAsType(source, R.id.tv_charge_day_total, "field 'tvChargeDayTotal'", TextView.class);
    target.tvChargeCustomerTotal = Utils.findRequiredViewAsType(source, R.id.tv_charge_customer_total, "field 'tvChargeCustomerTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartEndDay1 = null;
    target.btnRecharge = null;
    target.tvBalance = null;
    target.tv_charge_total = null;
    target.tvChargeDayTotal = null;
    target.tvChargeCustomerTotal = null;

    // Listeners are removed after the activity fields are nulled; the copies held in this object
    // keep the views reachable for this step.
    view2131296869.setOnClickListener(null);
    view2131296869 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
  }
}
