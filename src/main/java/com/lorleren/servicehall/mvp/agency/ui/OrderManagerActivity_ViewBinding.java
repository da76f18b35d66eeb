/*
 * Binds the date, order list, refresh layout, empty-state, choice icon and recharge total views of
 * an OrderManagerActivity, and routes clicks on iv_enter_choice to onViewClicked(). unbind
 * reverses both steps: it nulls each bound field, then detaches the listener through the view this
 * object kept.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.ixnevia.lovecloud.R;

/**
 * Binds OrderManagerActivity's fields and routes iv_enter_choice clicks to onViewClicked().
 */
public class OrderManagerActivity_ViewBinding implements Unbinder {
  private OrderManagerActivity target;

  /**
   * Held here so that the listener can still be removed after target.ivEnterChoice is nulled.
   */
  private View view2131296575;

  @UiThread
  public OrderManagerActivity_ViewBinding(OrderManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderManagerActivity_ViewBinding(final OrderManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rcvOrders = Utils.findRequiredViewAsType(source, R.id.rcv_orders, "field 'rcvOrders'", RecyclerView.class);
    target.mrlLayout = Utils.findRequiredViewAsType(source, R.id.mrlLayout, "field 'mrlLayout'", MaterialRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // One required lookup feeds both the typed field and the click wiring. A missing id throws
    // with both names in the message.
    view = Utils.findRequiredView(source, R.id.iv_enter_choice, "field 'ivEnterChoice' and method 'onViewClicked'");
    target.ivEnterChoice = Utils.castView(view, R.id.iv_enter_choice, "field 'ivEnterChoice'", ImageView.class);
    view2131296575 = view;
    // The debouncing listener collapses rapid repeated taps into a single call to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvRechargeTotal = Utils.findRequiredViewAsType(source, R.id.tv_recharge_total, "field 'tvRechargeTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails the null check instead
    // of running twice.
    this.target = null;

    target.tvDate = null;
    target.rcvOrders = null;
    target.mrlLayout = null;
    target.tvNoData = null;
    target.ivEnterChoice = null;
    target.tvRechargeTotal = null;

    view2131296575.setOnClickListener(null);
    view2131296575 = null;
  }
}
