/*
 * Wires the views of an AgencyActivity to its fields by looking each one up by id under a root
 * view, and gives the head image a click listener that forwards to the activity's onViewClicked.
 * The one-argument constructor uses the window's decor view as that root. unbind reverses the work
 * by clearing every bound field and detaching the listener, and it may be called only once.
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

import com.ixnevia.lovecloud.R;

public class AgencyActivity_ViewBinding implements Unbinder {
  private AgencyActivity target;

  /**
   * Keeps the head image view after binding so unbind can still detach its listener once the
   * target reference has been dropped.
   */
  private View view2131296374;

  @UiThread
  public AgencyActivity_ViewBinding(AgencyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgencyActivity_ViewBinding(final AgencyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is missing
    // from the layout, so a layout change shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.civ_head, "field 'civHead' and method 'onViewClicked'");
    target.civHead = Utils.castView(view, R.id.civ_head, "field 'civHead'", ImageView.class);
    view2131296374 = view;
    // The debouncing listener suppresses rapid repeated taps, and the clicked view is passed
    // through to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each remaining lookup both finds the view and casts it to the expected type, failing with
    // the quoted field name if either step fails.
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_name, "field 'tvUserNickName'", TextView.class);
    target.tvTrueNameAuth = Utils.findRequiredViewAsType(source, R.id.tv_true_name_auth, "field 'tvTrueNameAuth'", TextView.class);
    target.tvIdPhone = Utils.findRequiredViewAsType(source, R.id.tv_id_phone, "field 'tvIdPhone'", TextView.class);
    target.tvAgencyClass = Utils.findRequiredViewAsType(source, R.id.tv_agency_class, "field 'tvAgencyClass'", TextView.class);
    target.tvAgencyAddress = Utils.findRequiredViewAsType(source, R.id.tv_agency_address, "field 'tvAgencyAddress'", TextView.class);
    target.tvAgencyBalance = Utils.findRequiredViewAsType(source, R.id.tv_agency_balance, "field 'tvAgencyBalance'", TextView.class);
    target.tvCustomChargeTotal = Utils.findRequiredViewAsType(source, R.id.tv_custom_charge_total, "field 'tvCustomChargeTotal'", TextView.class);
    target.rvTabItem = Utils.findRequiredViewAsType(source, R.id.rv_tab_item, "field 'rvTabItem'", RecyclerView.class);
    target.tvZhanghaoyuE = Utils.findRequiredViewAsType(source, R.id.tv_zhanghaoyu_e, "field 'tvZhanghaoyuE'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyActivity target = this.target;
    // The target is cleared on the first call, so a second call reaches this throw instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHead = null;
    target.tvUserNickName = null;
    target.tvTrueNameAuth = null;
    target.tvIdPhone = null;
    target.tvAgencyClass = null;
    target.tvAgencyAddress = null;
    target.tvAgencyBalance = null;
    target.tvCustomChargeTotal = null;
    target.rvTabItem = null;
    target.tvZhanghaoyuE = null;

    // Detaching the listener releases the anonymous listener, which captures the activity through
    // the final target parameter.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
