/*
 * Binds the account and creation-date text views of a creation-record row to the record adapter's
 * holder. unbind clears both fields once. Either lookup throws if its id is missing or is not a
 * ScaleTextView, and a second unbind throws because the target is already null.
 */
package com.lorleren.servicehall.mvp.agency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleren.servicehall.view.ScaleTextView;
import com.ixnevia.lovecloud.R;

public class AgencyPresenter$RecordAdatper$ViewHolder_ViewBinding implements Unbinder {
  private AgencyPresenter.RecordAdatper.ViewHolder target;

  @UiThread
  public AgencyPresenter$RecordAdatper$ViewHolder_ViewBinding(
      AgencyPresenter.RecordAdatper.ViewHolder target, View source) {
    this.target = target;

    // The holder's fields use underscore names, and the messages quote them exactly as written.
    target.tv_create_account = Utils.findRequiredViewAsType(source, R.id.tv_create_account, "field 'tv_create_account'", ScaleTextView.class);
    target.tv_create_date = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'tv_create_date'", ScaleTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyPresenter.RecordAdatper.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_create_account = null;
    target.tv_create_date = null;
  }
}
