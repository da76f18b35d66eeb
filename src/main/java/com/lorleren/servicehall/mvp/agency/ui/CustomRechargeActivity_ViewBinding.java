/*
 * Connects a CustomRechargeActivity to its views and click handling. The constructor looks up
 * every bound view under a root view and stores it in the activity's fields. Five of those views
 * also get a listener that passes clicks to onViewClicked. unbind clears the fields and listeners
 * again, and may run only once per instance.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevia.lovecloud.R;

public class CustomRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private CustomRechargeActivity target;

  /**
   * This and the four fields below keep the views that got click listeners, so unbind can detach
   * those listeners after the activity's fields are cleared.
   */
  private View view2131297078;

  private View view2131297184;

  private View view2131296590;

  private View view2131296591;

  private View view2131297079;

  @UiThread
  public CustomRechargeActivity_ViewBinding(CustomRechargeActivity target) {
    // With no root given, lookups search the activity window's decor view, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomRechargeActivity_ViewBinding(final CustomRechargeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing from the layout or the view is of another type.
    // The description string names the field in that error.
    target.tvAgencyBalance = Utils.findRequiredViewAsType(source, R.id.tv_agency_balance, "field 'tvAgencyBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_create_account, "field 'tvBtnCreateAccount' and method 'onViewClicked'");
    target.tvBtnCreateAccount = Utils.castView(view, R.id.tv_btn_create_account, "field 'tvBtnCreateAccount'", TextView.class);
    view2131297078 = view;
    // The debouncing listener suppresses rapid repeat clicks before passing the view on, so
    // onViewClicked tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhanghao, "field 'tvZhanghao' and method 'onViewClicked'");
    target.tvZhanghao = Utils.castView(view, R.id.tv_zhanghao, "field 'tvZhanghao'", TextView.class);
    view2131297184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up and cast.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.tvMima = Utils.findRequiredViewAsType(source, R.id.tv_mima, "field 'tvMima'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.rcvPackages = Utils.findRequiredViewAsType(source, R.id.rcv_packages, "field 'rcvPackages'", RecyclerView.class);
    target.tvTianshu = Utils.findRequiredViewAsType(source, R.id.tv_tianshu, "field 'tvTianshu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pkg_minus, "field 'ivPkgMinus' and method 'onViewClicked'");
    target.ivPkgMinus = Utils.castView(view, R.id.iv_pkg_minus, "field 'ivPkgMinus'", ImageView.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPkgInputDay = Utils.findRequiredViewAsType(source, R.id.et_pkg_input_day, "field 'etPkgInputDay'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pkg_plus, "field 'ivPkgPlus' and method 'onViewClicked'");
    target.ivPkgPlus = Utils.castView(view, R.id.iv_pkg_plus, "field 'ivPkgPlus'", ImageView.class);
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPkgCustom = Utils.findRequiredViewAsType(source, R.id.ll_pkg_custom, "field 'llPkgCustom'", LinearLayout.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_do_pay, "field 'tvBtnDoPay' and method 'onViewClicked'");
    target.tvBtnDoPay = Utils.castView(view, R.id.tv_btn_do_pay, "field 'tvBtnDoPay'", TextView.class);
    view2131297079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZhanghaoyuE = Utils.findRequiredViewAsType(source, R.id.tv_zhanghaoyu_e, "field 'tvZhanghaoyuE'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRechargeActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the bindings count as released even while the rest runs.
    this.target = null;

    target.tvAgencyBalance = null;
    target.tvBtnCreateAccount = null;
    target.tvZhanghao = null;
    target.etAccount = null;
    target.tvMima = null;
    target.etPassword = null;
    target.rcvPackages = null;
    target.tvTianshu = null;
    target.ivPkgMinus = null;
    target.etPkgInputDay = null;
    target.ivPkgPlus = null;
    target.llPkgCustom = null;
    target.tvPayPrice = null;
    target.tvBtnDoPay = null;
    target.tvZhanghaoyuE = null;

    // Removing the listeners drops their references to the activity held through target.
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
    view2131297184.setOnClickListener(null);
    view2131297184 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131297079.setOnClickListener(null);
    view2131297079 = null;
  }
}
