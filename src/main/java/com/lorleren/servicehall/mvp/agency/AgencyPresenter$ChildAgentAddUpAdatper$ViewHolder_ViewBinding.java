/*
 * Attaches the views of a sub-agent summary row to its holder and detaches them again. The
 * constructor resolves six views by id from the row and assigns them to the holder's
 * package-visible fields. unbind clears the same six fields and refuses a second call.
 */
package com.lorleren.servicehall.mvp.agency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleren.servicehall.view.ScaleTextView;
import com.ixnevia.lovecloud.R;

public class AgencyPresenter$ChildAgentAddUpAdatper$ViewHolder_ViewBinding implements Unbinder {
  private AgencyPresenter.ChildAgentAddUpAdatper.ViewHolder target;

  @UiThread
  public AgencyPresenter$ChildAgentAddUpAdatper$ViewHolder_ViewBinding(
      AgencyPresenter.ChildAgentAddUpAdatper.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class stops binding with an exception that quotes the
    // field name given here. So the row layout and the holder's field types must stay in step.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", ScaleTextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", ScaleTextView.class);
    target.tvCreateAccount = Utils.findRequiredViewAsType(source, R.id.tv_create_account, "field 'tvCreateAccount'", ScaleTextView.class);
    target.tvRechargeCount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_count, "field 'tvRechargeCount'", ScaleTextView.class);
    target.tvRechargeTotal = Utils.findRequiredViewAsType(source, R.id.tv_recharge_total, "field 'tvRechargeTotal'", ScaleTextView.class);
    target.llOrderPrice = Utils.findRequiredViewAsType(source, R.id.ll_order_price, "field 'llOrderPrice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyPresenter.ChildAgentAddUpAdatper.ViewHolder target = this.target;
    // The target is copied and nulled before the fields are cleared, so a repeat call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAccount = null;
    target.tvCreateAccount = null;
    target.tvRechargeCount = null;
    target.tvRechargeTotal = null;
    target.llOrderPrice = null;
  }
}
