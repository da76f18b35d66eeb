/*
 * Connects ApplyAgencyActivity's annotated fields to views found under a root view and routes
 * clicks on the front image, back image, type field and commit button to onViewClicked. Each
 * lookup fails at bind time if a view with the expected id and type is missing. Clicks pass
 * through DebouncingOnClickListener, which ignores repeat clicks until the main thread re-enables
 * it. unbind reverses the binding: it clears the fields, removes the four listeners, and can run
 * only once.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevia.lovecloud.R;

public class ApplyAgencyActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private ApplyAgencyActivity target;

  /**
   * The four clickable views are kept so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View view2131296577;

  private View view2131296324;

  private View view2131296438;

  private View view2131296578;

  @UiThread
  public ApplyAgencyActivity_ViewBinding(ApplyAgencyActivity target) {
    // With no root given, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyAgencyActivity_ViewBinding(final ApplyAgencyActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into its field, stored for
    // unbind, then given its listener.
    View view;
    target.tvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tvApplyName'", TextView.class);
    target.etApplyName = Utils.findRequiredViewAsType(source, R.id.et_apply_name, "field 'etApplyName'", EditText.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.tvApplyAddress = Utils.findRequiredViewAsType(source, R.id.tv_apply_address, "field 'tvApplyAddress'", TextView.class);
    target.etApplyAddress = Utils.findRequiredViewAsType(source, R.id.et_apply_address, "field 'etApplyAddress'", EditText.class);
    target.tvApplyCertificates = Utils.findRequiredViewAsType(source, R.id.tv_apply_certificates, "field 'tvApplyCertificates'", TextView.class);
    target.etApplyCertificates = Utils.findRequiredViewAsType(source, R.id.et_apply_certificates, "field 'etApplyCertificates'", EditText.class);
    // The description string names both the field and the method, so a lookup failure tells which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.iv_certificates, "field 'ivCertificates' and method 'onViewClicked'");
    target.ivCertificates = Utils.castView(view, R.id.iv_certificates, "field 'ivCertificates'", ImageView.class);
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onViewClicked, which dispatches on the view
        // id.
        target.onViewClicked(p0);
      }
    });
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
    target.tvAgencyAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agency_agreement, "field 'tvAgencyAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llShuruContainer = Utils.findRequiredViewAsType(source, R.id.ll_shuru_container, "field 'llShuruContainer'", LinearLayout.class);
    target.tvApplyCertificatesType = Utils.findRequiredViewAsType(source, R.id.tv_apply_certificates_type, "field 'tvApplyCertificatesType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_apply_certificates_type, "field 'etApplyCertificatesType' and method 'onViewClicked'");
    target.etApplyCertificatesType = Utils.castView(view, R.id.et_apply_certificates_type, "field 'etApplyCertificatesType'", EditText.class);
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_certificates_back, "field 'ivCertificatesBack' and method 'onViewClicked'");
    target.ivCertificatesBack = Utils.castView(view, R.id.iv_certificates_back, "field 'ivCertificatesBack'", ImageView.class);
    view2131296578 = view;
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
    ApplyAgencyActivity target = this.target;
    // A second call throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApplyName = null;
    target.etApplyName = null;
    target.tvPhoneNumber = null;
    target.etPhoneNumber = null;
    target.tvApplyAddress = null;
    target.etApplyAddress = null;
    target.tvApplyCertificates = null;
    target.etApplyCertificates = null;
    target.ivCertificates = null;
    target.cbAgree = null;
    target.tvAgencyAgreement = null;
    target.btnCommit = null;
    target.llShuruContainer = null;
    target.tvApplyCertificatesType = null;
    target.etApplyCertificatesType = null;
    target.ivCertificatesBack = null;

    // Listeners are removed so the views no longer call back into the finished activity.
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
  }
}
