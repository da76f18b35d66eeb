/*
 * Wires NetFragmentNewest's views from an inflated layout into its fields, hooks five of them to
 * the fragment's single click handler, and undoes all of it on unbind. The constructor looks up
 * each id under source and casts it to the declared widget type. Clickable views are also kept in
 * this object's own fields, because unbind needs them to detach listeners after the target's
 * fields are cleared. unbind may run once per binding: target becomes null on the first call, so a
 * second call throws.
 */
package com.lorleren.servicehall.mvp.netconnect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevia.lovecloud.R;

public class NetFragmentNewest_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private NetFragmentNewest target;

  /**
   * This field and the four below hold only the clickable views, so unbind can remove their
   * listeners.
   */
  private View viewLlStartWifi;

  private View viewTvGouWiFi;

  private View viewTvChongHuafei;

  private View viewTvLianXiKuFu;

  private View viewBtnOneKeyRepair;

  @UiThread
  public NetFragmentNewest_ViewBinding(final NetFragmentNewest target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from source or the view is not of the given
    // class, so a layout change that drops or retypes one of these ids fails at bind time.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_start_wifi, "field 'll_start_wifi' and method 'onViewClicked'");
    target.ll_start_wifi = Utils.castView(view, R.id.ll_start_wifi, "field 'll_start_wifi'", LinearLayout.class);
    viewLlStartWifi = view;
    // All five clickable views forward to the same onViewClicked and pass the view, so the
    // fragment must tell them apart by id; the debouncing listener filters rapid repeat taps
    // first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_wifi_status = Utils.findRequiredViewAsType(source, R.id.tv_wifi_status, "field 'tv_wifi_status'", TextView.class);
    target.iv_wifi_img = Utils.findRequiredViewAsType(source, R.id.iv_wifi_img, "field 'iv_wifi_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_gouWiFi, "field 'tv_gouWiFi' and method 'onViewClicked'");
    target.tv_gouWiFi = Utils.castView(view, R.id.tv_gouWiFi, "field 'tv_gouWiFi'", TextView.class);
    viewTvGouWiFi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ChongHuafei, "field 'tv_ChongHuafei' and method 'onViewClicked'");
    target.tv_ChongHuafei = Utils.castView(view, R.id.tv_ChongHuafei, "field 'tv_ChongHuafei'", TextView.class);
    viewTvChongHuafei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lianXiKuFu, "field 'tv_lianXiKuFu' and method 'onViewClicked'");
    target.tv_lianXiKuFu = Utils.castView(view, R.id.tv_lianXiKuFu, "field 'tv_lianXiKuFu'", TextView.class);
    viewTvLianXiKuFu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_fuli_sign = Utils.findRequiredViewAsType(source, R.id.tv_fuli_sign, "field 'tv_fuli_sign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_one_key_repair, "field 'btn_one_key_repair' and method 'onViewClicked'");
    target.btn_one_key_repair = Utils.castView(view, R.id.btn_one_key_repair, "field 'btn_one_key_repair'", LinearLayout.class);
    viewBtnOneKeyRepair = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetFragmentNewest target = this.target;
    // Unbinding twice throws here rather than touching the views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment outlive its views without holding them.
    target.llParent = null;
    target.ll_start_wifi = null;
    target.tv_wifi_status = null;
    target.iv_wifi_img = null;
    target.tv_gouWiFi = null;
    target.tv_ChongHuafei = null;
    target.tv_lianXiKuFu = null;
    target.tv_fuli_sign = null;
    target.btn_one_key_repair = null;

    // Each listener is an anonymous class that captures target, so removing it stops the view from
    // keeping the fragment reachable.
    viewLlStartWifi.setOnClickListener(null);
    viewLlStartWifi = null;
    viewTvGouWiFi.setOnClickListener(null);
    viewTvGouWiFi = null;
    viewTvChongHuafei.setOnClickListener(null);
    viewTvChongHuafei = null;
    viewTvLianXiKuFu.setOnClickListener(null);
    viewTvLianXiKuFu = null;
    viewBtnOneKeyRepair.setOnClickListener(null);
    viewBtnOneKeyRepair = null;
  }
}
