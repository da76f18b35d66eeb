/*
 * Wires an ExplainAgencyActivity's views to its fields and removes that wiring again. The
 * constructor finds the apply button and the background image under a root view, stores them in
 * the activity and sends button clicks to onViewClicked. unbind clears the same fields and the
 * click listener, and it may run only once per binding.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleren.servicehall.view.MImageView;
import com.ixnevia.lovecloud.R;

public class ExplainAgencyActivity_ViewBinding implements Unbinder {
  private ExplainAgencyActivity target;

  /**
   * The button is kept apart from the activity field so that unbind can still detach its click
   * listener after the activity's references are cleared.
   */
  private View btnEnterApplyView;

  @UiThread
  public ExplainAgencyActivity_ViewBinding(ExplainAgencyActivity target) {
    // The window's decor view is the root, so every bound id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExplainAgencyActivity_ViewBinding(final ExplainAgencyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_enter_apply, "field 'btnEnterApply' and method 'onViewClicked'");
    target.btnEnterApply = Utils.castView(view, R.id.btn_enter_apply, "field 'btnEnterApply'", TextView.class);
    btnEnterApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", MImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ExplainAgencyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEnterApply = null;
    target.ivBackground = null;

    btnEnterApplyView.setOnClickListener(null);
    btnEnterApplyView = null;
  }
}
