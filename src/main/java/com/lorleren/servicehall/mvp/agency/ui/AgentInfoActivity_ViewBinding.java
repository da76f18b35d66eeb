/*
 * Binds AgentInfoActivity's annotated views to its fields by id under a root view, which is the
 * window's decor view when only the activity is given. The set-password row also gets a click
 * listener that calls the activity's no-argument onViewClicked. unbind clears every bound field
 * and detaches that listener, and it throws if called a second time.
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

import com.ixnevia.lovecloud.R;

public class AgentInfoActivity_ViewBinding implements Unbinder {
  private AgentInfoActivity target;

  /**
   * Keeps the set-password row after binding so unbind can detach its listener once the target
   * reference has been dropped.
   */
  private View view2131296677;

  @UiThread
  public AgentInfoActivity_ViewBinding(AgentInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentInfoActivity_ViewBinding(final AgentInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvAgencyPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_agency_phone_number, "field 'tvAgencyPhoneNumber'", TextView.class);
    target.tvAgencyAddress = Utils.findRequiredViewAsType(source, R.id.tv_agency_address, "field 'tvAgencyAddress'", TextView.class);
    target.tvAgencyId = Utils.findRequiredViewAsType(source, R.id.tv_agency_id, "field 'tvAgencyId'", TextView.class);
    target.tvAgencyGrave = Utils.findRequiredViewAsType(source, R.id.tv_agency_grave, "field 'tvAgencyGrave'", TextView.class);
    target.tvSetPassword = Utils.findRequiredViewAsType(source, R.id.tv_set_password, "field 'tvSetPassword'", TextView.class);
    // The set-password row is both stored as a field and given a click handler, so its error
    // message names the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_set_password, "field 'llSetPassword' and method 'onViewClicked'");
    target.llSetPassword = Utils.castView(view, R.id.ll_set_password, "field 'llSetPassword'", LinearLayout.class);
    view2131296677 = view;
    // The debouncing listener suppresses rapid repeated taps before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.llPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ll_phone_number, "field 'llPhoneNumber'", LinearLayout.class);
    // viewLine is stored as a plain View, so no cast is needed and only its presence is checked.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentInfoActivity target = this.target;
    // The target is cleared on the first call, so a repeated unbind throws rather than clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgencyPhoneNumber = null;
    target.tvAgencyAddress = null;
    target.tvAgencyId = null;
    target.tvAgencyGrave = null;
    target.tvSetPassword = null;
    target.llSetPassword = null;
    target.llPhoneNumber = null;
    target.viewLine = null;
    target.llAddress = null;

    // Detaching the listener releases the anonymous listener that captured the activity.
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
  }
}
