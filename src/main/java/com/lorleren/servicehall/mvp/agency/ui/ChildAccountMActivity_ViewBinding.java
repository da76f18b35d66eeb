/*
 * Binds six views of a ChildAccountMActivity, including a RecyclerView of records inside a
 * MaterialRefreshLayout, and routes clicks on iv_enter_choice to the no-argument onViewClicked().
 * Because the handler takes no view, only one clickable view is wired here. This object holds the
 * activity and the clicked view until unbind clears both.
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
 * Binds ChildAccountMActivity's fields and routes iv_enter_choice clicks to onViewClicked().
 */
public class ChildAccountMActivity_ViewBinding implements Unbinder {
  private ChildAccountMActivity target;

  /**
   * Keeps iv_enter_choice so that unbind can detach its click listener even after the activity's
   * field is nulled.
   */
  private View view2131296575;

  @UiThread
  public ChildAccountMActivity_ViewBinding(ChildAccountMActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildAccountMActivity_ViewBinding(final ChildAccountMActivity target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // One lookup is reused for both the field cast and the listener.
    view = Utils.findRequiredView(source, R.id.iv_enter_choice, "field 'ivEnterChoice' and method 'onViewClicked'");
    target.ivEnterChoice = Utils.castView(view, R.id.iv_enter_choice, "field 'ivEnterChoice'", ImageView.class);
    view2131296575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked() takes no argument, so the clicked view p0 is dropped. A second clickable
        // view would need a handler that can tell the two apart.
        target.onViewClicked();
      }
    });
    target.tvCreateTotal = Utils.findRequiredViewAsType(source, R.id.tv_create_total, "field 'tvCreateTotal'", TextView.class);
    target.rcvRecords = Utils.findRequiredViewAsType(source, R.id.rcv_records, "field 'rcvRecords'", RecyclerView.class);
    target.mrlLayout = Utils.findRequiredViewAsType(source, R.id.mrlLayout, "field 'mrlLayout'", MaterialRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildAccountMActivity target = this.target;
    // A second unbind throws IllegalStateException because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.ivEnterChoice = null;
    target.tvCreateTotal = null;
    target.rcvRecords = null;
    target.mrlLayout = null;
    target.tvNoData = null;

    view2131296575.setOnClickListener(null);
    view2131296575 = null;
  }
}
