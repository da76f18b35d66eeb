/*
 * Binds six views of RegistActivity by id and releases them again, in the ButterKnife binding
 * style. The one-argument constructor looks up views under the window's decor view; unbind nulls
 * the same fields and may run only once.
 */
package com.lorleren.servicehall.mvp.registandlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevia.lovecloud.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Uses the whole window's view tree as the search root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or has a different view type, naming
    // the field in the message.
    target.etSelectCountry = Utils.findRequiredViewAsType(source, R.id.et_select_country, "field 'etSelectCountry'", EditText.class);
    target.llSelectCountry = Utils.findRequiredViewAsType(source, R.id.ll_select_country, "field 'llSelectCountry'", LinearLayout.class);
    target.ivSelectArrow = Utils.findRequiredViewAsType(source, R.id.iv_select_arrow, "field 'ivSelectArrow'", ImageView.class);
    target.tvShoujiquhao = Utils.findRequiredViewAsType(source, R.id.tv_shoujiquhao, "field 'tvShoujiquhao'", TextView.class);
    target.rlContainer1 = Utils.findRequiredViewAsType(source, R.id.rl_container1, "field 'rlContainer1'", RelativeLayout.class);
    target.rlContainer2 = Utils.findRequiredViewAsType(source, R.id.rl_container2, "field 'rlContainer2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSelectCountry = null;
    target.llSelectCountry = null;
    target.ivSelectArrow = null;
    target.tvShoujiquhao = null;
    target.rlContainer1 = null;
    target.rlContainer2 = null;
  }
}
