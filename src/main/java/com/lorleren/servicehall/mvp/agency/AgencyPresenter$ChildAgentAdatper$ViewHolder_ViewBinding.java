/*
 * Attaches a child-agent row's views to its holder and later releases them, following the Butter
 * Knife Unbinder contract. The constructor finds each view by id in the inflated row and stores it
 * in the holder's fields. unbind nulls those same fields and may run only once.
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

public class AgencyPresenter$ChildAgentAdatper$ViewHolder_ViewBinding implements Unbinder {
  private AgencyPresenter.ChildAgentAdatper.ViewHolder target;

  @UiThread
  public AgencyPresenter$ChildAgentAdatper$ViewHolder_ViewBinding(
      AgencyPresenter.ChildAgentAdatper.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a different view class there. The
    // quoted field name goes into that exception's message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", ScaleTextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", ScaleTextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'tvCreateDate'", ScaleTextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", ScaleTextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyPresenter.ChildAgentAdatper.ViewHolder target = this.target;
    // The target is read and then cleared before the fields are nulled, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAccount = null;
    target.tvCreateDate = null;
    target.tvAuth = null;
    target.llItem = null;
  }
}
