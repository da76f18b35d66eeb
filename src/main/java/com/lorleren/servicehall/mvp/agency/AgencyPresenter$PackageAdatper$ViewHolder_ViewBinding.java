/*
 * Binds a package row's views to the package adapter's holder and routes taps on the row container
 * to the holder's onViewClicked. Six views are resolved by type. The container is looked up
 * separately so it can be cast into the holder and also receive a click listener, and that view is
 * kept for later. unbind clears the holder fields, then removes the listener from the kept view.
 */
package com.lorleren.servicehall.mvp.agency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevia.lovecloud.R;

public class AgencyPresenter$PackageAdatper$ViewHolder_ViewBinding implements Unbinder {
  private AgencyPresenter.PackageAdatper.ViewHolder target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was attached to.
   */
  private View rlBuyTimeParentView;

  @UiThread
  public AgencyPresenter$PackageAdatper$ViewHolder_ViewBinding(
      final AgencyPresenter.PackageAdatper.ViewHolder target, View source) {
    this.target = target;

    target.tvBuyTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_buy_time_desc, "field 'tvBuyTimeDesc'", TextView.class);
    target.tvBuyTimeOPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_time_OPrice, "field 'tvBuyTimeOPrice'", TextView.class);
    target.tvBuyTimePrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_time_price, "field 'tvBuyTimePrice'", TextView.class);
    target.tvPkgTip = Utils.findRequiredViewAsType(source, R.id.tvPkgTip, "field 'tvPkgTip'", TextView.class);
    target.tvVipTip = Utils.findRequiredViewAsType(source, R.id.tvVipTip, "field 'tvVipTip'", TextView.class);
    target.ivBuyTimeRecommend = Utils.findRequiredViewAsType(source, R.id.iv_buy_time_recommend, "field 'ivBuyTimeRecommend'", ImageView.class);
    // Fetched untyped first because this one view serves as both a holder field and the click
    // source. The description names both for the error message.
    View view = Utils.findRequiredView(source, R.id.rl_buy_time_parent, "field 'rlBuyTimeParent' and method 'onViewClicked'");
    target.rlBuyTimeParent = Utils.castView(view, R.id.rl_buy_time_parent, "field 'rlBuyTimeParent'", RelativeLayout.class);
    rlBuyTimeParentView = view;
    // Butter Knife's debouncing listener drops rapid repeated clicks, then passes the tapped view
    // on. The holder reads its position tag.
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
    AgencyPresenter.PackageAdatper.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBuyTimeDesc = null;
    target.tvBuyTimeOPrice = null;
    target.tvBuyTimePrice = null;
    target.tvPkgTip = null;
    target.tvVipTip = null;
    target.ivBuyTimeRecommend = null;
    target.rlBuyTimeParent = null;

    rlBuyTimeParentView.setOnClickListener(null);
    rlBuyTimeParentView = null;
  }
}
