/*
 * Binds a SeachRecodeActivity's search EditText, result RecyclerView and empty-state TextView, and
 * clears them again on unbind. No listener is attached, so unbind only resets the fields.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevia.lovecloud.R;

/**
 * Binds SeachRecodeActivity's fields by id. Every lookup is required.
 */
public class SeachRecodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; afterwards, null marks the binding as used up.
   */
  private SeachRecodeActivity target;

  @UiThread
  public SeachRecodeActivity_ViewBinding(SeachRecodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeachRecodeActivity_ViewBinding(final SeachRecodeActivity target, View source) {
    this.target = target;

    // A missing id or wrong widget type throws at once, with the field named in the message.
    target.etSearchRecode = Utils.findRequiredViewAsType(source, R.id.et_search_recode, "field 'etSearchRecode'", EditText.class);
    target.rcvSearchResult = Utils.findRequiredViewAsType(source, R.id.rcv_search_result, "field 'rcvSearchResult'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeachRecodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchRecode = null;
    target.rcvSearchResult = null;
    target.tvNoData = null;
  }
}
