/*
 * Connects ForgetPwdActivity's BindView fields and OnClick method to views. The constructor looks
 * each id up under the source view, casts it to the field's type and assigns it. For the four
 * clickable ids it also installs a listener that forwards to onViewClicked. Those four views are
 * kept in fields so unbind can remove their listeners. unbind clears every bound field and may run
 * only once.
 */
package com.lorleren.servicehall.mvp.registandlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevia.lovecloud.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ForgetPwdActivity target;

  /**
   * These four fields each keep one clickable view so unbind can remove its listener.
   */
  private View view2131296457;

  private View view2131296311;

  private View view2131296676;

  private View view2131296310;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.llFindBackByMobile = Utils.findRequiredViewAsType(source, R.id.ll_find_back_by_mobile, "field 'llFindBackByMobile'", LinearLayout.class);
    target.etAccountForgetEmail = Utils.findRequiredViewAsType(source, R.id.etAccountForgetEmail, "field 'etAccountForgetEmail'", EditText.class);
    target.tvEmailGetCode = Utils.findRequiredViewAsType(source, R.id.tvEmailGetCode, "field 'tvEmailGetCode'", TextView.class);
    // Where a view also needs a listener, it is found once and then cast, so one lookup serves
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.btnEmailGetCode, "field 'btnEmailGetCode' and method 'onViewClicked'");
    target.btnEmailGetCode = Utils.castView(view, R.id.btnEmailGetCode, "field 'btnEmailGetCode'", TextView.class);
    view2131296311 = view;
    // DebouncingOnClickListener filters repeated clicks before calling doClick, which forwards
    // each accepted click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etEmailCode = Utils.findRequiredViewAsType(source, R.id.etEmailCode, "field 'etEmailCode'", EditText.class);
    target.etEmailPwd = Utils.findRequiredViewAsType(source, R.id.etEmailPwd, "field 'etEmailPwd'", EditText.class);
    target.etEmailGetPwdCheck = Utils.findRequiredViewAsType(source, R.id.etEmailGetPwdCheck, "field 'etEmailGetPwdCheck'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnEmailCommit, "field 'btnEmailCommit' and method 'onViewClicked'");
    target.btnEmailCommit = Utils.castView(view, R.id.btnEmailCommit, "field 'btnEmailCommit'", TextView.class);
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFindBackByEmail = Utils.findRequiredViewAsType(source, R.id.ll_find_back_by_email, "field 'llFindBackByEmail'", LinearLayout.class);
    target.etEmailAddress = Utils.findRequiredViewAsType(source, R.id.etEmailAddress, "field 'etEmailAddress'", EditText.class);
    // The country field and its row both route to onViewClicked, which treats them the same.
    view = Utils.findRequiredView(source, R.id.et_select_country, "field 'etSelectCountry' and method 'onViewClicked'");
    target.etSelectCountry = Utils.castView(view, R.id.et_select_country, "field 'etSelectCountry'", EditText.class);
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_country, "field 'llSelectCountry' and method 'onViewClicked'");
    target.llSelectCountry = Utils.castView(view, R.id.ll_select_country, "field 'llSelectCountry'", LinearLayout.class);
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShoujiquhao = Utils.findRequiredViewAsType(source, R.id.tv_shoujiquhao, "field 'tvShoujiquhao'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.llFindBackByMobile = null;
    target.etAccountForgetEmail = null;
    target.tvEmailGetCode = null;
    target.btnEmailGetCode = null;
    target.etEmailCode = null;
    target.etEmailPwd = null;
    target.etEmailGetPwdCheck = null;
    target.btnEmailCommit = null;
    target.llFindBackByEmail = null;
    target.etEmailAddress = null;
    target.etSelectCountry = null;
    target.llSelectCountry = null;
    target.tvShoujiquhao = null;

    // Each listener is removed before its view is dropped, so the views no longer point back to
    // the activity.
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
  }
}
