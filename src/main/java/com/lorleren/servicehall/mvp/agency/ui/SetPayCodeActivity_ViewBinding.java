/*
 * Binds SetPayCodeActivity's view fields and its commit click, and clears them again on unbind.
 * The two-argument constructor looks up each id under the source view, requiring it to exist with
 * the stated type, and routes btn_commit clicks to onViewClicked. unbind nulls the same fields and
 * detaches that click listener, and may be called only once.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleren.servicehall.view.PswInputView;
import com.ixnevia.lovecloud.R;

public class SetPayCodeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private SetPayCodeActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View btnCommit;

  @UiThread
  public SetPayCodeActivity_ViewBinding(SetPayCodeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayCodeActivity_ViewBinding(final SetPayCodeActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or has another
    // view type.
    target.tvInput1 = Utils.findRequiredViewAsType(source, R.id.tv_input_1, "field 'tvInput1'", TextView.class);
    target.pswInput1 = Utils.findRequiredViewAsType(source, R.id.psw_input_1, "field 'pswInput1'", PswInputView.class);
    target.tvInput2 = Utils.findRequiredViewAsType(source, R.id.tv_input_2, "field 'tvInput2'", TextView.class);
    target.pswInput2 = Utils.findRequiredViewAsType(source, R.id.psw_input_2, "field 'pswInput2'", PswInputView.class);
    target.tvInput3 = Utils.findRequiredViewAsType(source, R.id.tv_input_3, "field 'tvInput3'", TextView.class);
    target.pswInput3 = Utils.findRequiredViewAsType(source, R.id.psw_input_3, "field 'pswInput3'", PswInputView.class);
    target.llInput3 = Utils.findRequiredViewAsType(source, R.id.ll_input_3, "field 'llInput3'", LinearLayout.class);
    target.llInput1 = Utils.findRequiredViewAsType(source, R.id.ll_input_1, "field 'llInput1'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    btnCommit = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled, which limits duplicate submits.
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
    SetPayCodeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInput1 = null;
    target.pswInput1 = null;
    target.tvInput2 = null;
    target.pswInput2 = null;
    target.tvInput3 = null;
    target.pswInput3 = null;
    target.llInput3 = null;
    target.llInput1 = null;

    btnCommit.setOnClickListener(null);
    btnCommit = null;
  }
}
