/*
 * Binds six views of a CustomCreateRecordActivity and sends clicks on ll_select_date to
 * onViewClicked(). ivEnterChoice is bound as a plain field, but ll_select_date has no field in the
 * activity. It is held only here, so this object is the one place that can remove its listener.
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
 * Binds CustomCreateRecordActivity's fields and routes ll_select_date clicks to onViewClicked().
 */
public class CustomCreateRecordActivity_ViewBinding implements Unbinder {
  private CustomCreateRecordActivity target;

  /**
   * The only reference to ll_select_date; it is nulled at the end of unbind.
   */
  private View view2131296621;

  @UiThread
  public CustomCreateRecordActivity_ViewBinding(CustomCreateRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomCreateRecordActivity_ViewBinding(final CustomCreateRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // ivEnterChoice gets no listener; the area users tap is ll_select_date, bound below.
    target.ivEnterChoice = Utils.findRequiredViewAsType(source, R.id.iv_enter_choice, "field 'ivEnterChoice'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rcvRecords = Utils.findRequiredViewAsType(source, R.id.rcv_records, "field 'rcvRecords'", RecyclerView.class);
    target.tvCreateTotal = Utils.findRequiredViewAsType(source, R.id.tv_create_total, "field 'tvCreateTotal'", TextView.class);
    target.mrlLayout = Utils.findRequiredViewAsType(source, R.id.mrlLayout, "field 'mrlLayout'", MaterialRefreshLayout.class);
    // The description names only the method, because no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_select_date, "method 'onViewClicked'");
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomCreateRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.ivEnterChoice = null;
    target.tvNoData = null;
    target.rcvRecords = null;
    target.tvCreateTotal = null;
    target.mrlLayout = null;

    // The listener is removed last, after the activity fields. A second unbind never reaches this
    // line, because the target check throws first.
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
  }
}
