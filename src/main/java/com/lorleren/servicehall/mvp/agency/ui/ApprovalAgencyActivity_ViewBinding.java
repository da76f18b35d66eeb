/*
 * Looks up nine views of an ApprovalAgencyActivity by resource id and stores them in the
 * activity's fields, then clears those fields again on unbind. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any given root, so the
 * activity's layout must be in place before either runs. No listeners are attached, so unbind only
 * has to null the fields.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevia.lovecloud.R;

/**
 * Binds ApprovalAgencyActivity's fields by id. Every lookup is required.
 */
public class ApprovalAgencyActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; unbind sets it to null so that a second call can be
   * detected.
   */
  private ApprovalAgencyActivity target;

  @UiThread
  public ApprovalAgencyActivity_ViewBinding(ApprovalAgencyActivity target) {
    // Uses the window's decor view as the search root, which covers the whole content of the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalAgencyActivity_ViewBinding(final ApprovalAgencyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // field name goes into that error message.
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'tvCreateDate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCertificates = Utils.findRequiredViewAsType(source, R.id.tv_certificates, "field 'tvCertificates'", TextView.class);
    target.ivCertificates = Utils.findRequiredViewAsType(source, R.id.iv_certificates, "field 'ivCertificates'", ImageView.class);
    target.ivCertificatesBack = Utils.findRequiredViewAsType(source, R.id.iv_certificates_back, "field 'ivCertificatesBack'", ImageView.class);
    // Stored as a plain View with no cast, so a widget of any type with this id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.llSecondPic = Utils.findRequiredViewAsType(source, R.id.ll_second_pic, "field 'llSecondPic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalAgencyActivity target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreateDate = null;
    target.tvName = null;
    target.tvPhoneNumber = null;
    target.tvAddress = null;
    target.tvCertificates = null;
    target.ivCertificates = null;
    target.ivCertificatesBack = null;
    target.view = null;
    target.llSecondPic = null;
  }
}
