/*
 * Connects the fields MyUserInfoActivity marks with @BindView to views in its layout and routes
 * clicks on the email row to onViewClicked; unbind reverses both. Each lookup is required and
 * fails when the id is missing from the layout.
 */
package com.ixnevia.lovecloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevia.lovecloud.R;

public class MyUserInfoActivity_ViewBinding implements Unbinder {
  private MyUserInfoActivity target;

  private View llYouXiangView;

  @UiThread
  public MyUserInfoActivity_ViewBinding(MyUserInfoActivity target) {
    // Looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyUserInfoActivity_ViewBinding(final MyUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.llEvtenixNum = Utils.findRequiredViewAsType(source, R.id.llEvtenixNum, "field 'llEvtenixNum'", LinearLayout.class);
    target.tvShoujihao = Utils.findRequiredViewAsType(source, R.id.tvShoujihao, "field 'tvShoujihao'", TextView.class);
    target.llShoujihao = Utils.findRequiredViewAsType(source, R.id.llShoujihao, "field 'llShoujihao'", LinearLayout.class);
    target.tvYouXiang = Utils.findRequiredViewAsType(source, R.id.tvYouXiang, "field 'tvYouXiang'", TextView.class);
    // The email row is both a field and a click target, so it is found once, cast for the field,
    // and kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.llYouXiang, "field 'llYouXiang' and method 'onViewClicked'");
    target.llYouXiang = Utils.castView(view, R.id.llYouXiang, "field 'llYouXiang'", LinearLayout.class);
    llYouXiangView = view;
    // The debouncing listener drops rapid repeated clicks, so the email screen is not started
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUserInfoActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEvtenixNum = null;
    target.tvShoujihao = null;
    target.llShoujihao = null;
    target.tvYouXiang = null;
    target.llYouXiang = null;

    llYouXiangView.setOnClickListener(null);
    llYouXiangView = null;
  }
}
