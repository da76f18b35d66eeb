/*
 * Binds RefuseApplyActivity's refusal-reason text and its re-apply button under a root view, and
 * sends button clicks to onViewClicked. unbind nulls both fields and detaches the listener. A
 * second unbind throws, because the target reference is already cleared.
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

public class RefuseApplyActivity_ViewBinding implements Unbinder {
  private RefuseApplyActivity target;

  private View btnEnterApplyView;

  @UiThread
  public RefuseApplyActivity_ViewBinding(RefuseApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefuseApplyActivity_ViewBinding(final RefuseApplyActivity target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id or the view is not a TextView, this fails at once with an
    // exception that names the field.
    target.tvRefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tvRefuseReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_enter_apply, "field 'btnEnterApply' and method 'onViewClicked'");
    target.btnEnterApply = Utils.castView(view, R.id.btn_enter_apply, "field 'btnEnterApply'", TextView.class);
    btnEnterApplyView = view;
    // The debouncing listener ignores further clicks until a re-enable it posts to the main thread
    // has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    RefuseApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefuseReason = null;
    target.btnEnterApply = null;

    btnEnterApplyView.setOnClickListener(null);
    btnEnterApplyView = null;
  }
}
