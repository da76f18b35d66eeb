/*
 * Binds RestEmailActivity's edit box and save button from its layout and routes the button's taps
 * to onViewClicked, undoing both on unbind; unbind may run only once and throws on a repeat call.
 */
package com.lorleren.servicehall.mvp.registandlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevia.lovecloud.R;

public class RestEmailActivity_ViewBinding implements Unbinder {
  private RestEmailActivity target;

  private View saveinfoView;

  @UiThread
  public RestEmailActivity_ViewBinding(RestEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestEmailActivity_ViewBinding(final RestEmailActivity target, View source) {
    this.target = target;

    View view;
    target.etEditContent = Utils.findRequiredViewAsType(source, R.id.etEditContent, "field 'etEditContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.saveinfo, "field 'saveinfo' and method 'onViewClicked'");
    target.saveinfo = Utils.castView(view, R.id.saveinfo, "field 'saveinfo'", Button.class);
    saveinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view argument is passed: the save button is the only clickable view here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RestEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEditContent = null;
    target.saveinfo = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    saveinfoView.setOnClickListener(null);
    saveinfoView = null;
  }
}
