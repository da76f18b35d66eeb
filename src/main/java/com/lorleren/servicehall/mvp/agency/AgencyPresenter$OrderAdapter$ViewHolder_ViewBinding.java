/*
 * Binds the eleven views of an order row to the order adapter's holder and releases them again.
 * The constructor finds each view by id and writes it straight into the holder: scaled text views,
 * three containers and one plain TextView. The adapter's bind step then shows or hides those
 * containers and fills the texts. unbind reverses the binding once by nulling every field, and a
 * second call throws.
 */
package com.lorleren.servicehall.mvp.agency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleren.servicehall.view.ScaleTextView;
import com.ixnevia.lovecloud.R;

public class AgencyPresenter$OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AgencyPresenter.OrderAdapter.ViewHolder target;

  @UiThread
  public AgencyPresenter$OrderAdapter$ViewHolder_ViewBinding(
      AgencyPresenter.OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each call throws if the row layout lacks the id or holds a different view class there.
    // Changing a field's type in the holder therefore requires the layout view to match.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", ScaleTextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", ScaleTextView.class);
    target.llOrderPrice = Utils.findRequiredViewAsType(source, R.id.ll_order_price, "field 'llOrderPrice'", LinearLayout.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", ScaleTextView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
    target.tvRechargeAccount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_account, "field 'tvRechargeAccount'", ScaleTextView.class);
    target.tvCommodityDescription = Utils.findRequiredViewAsType(source, R.id.tv_commodity_description, "field 'tvCommodityDescription'", ScaleTextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'tvCreateDate'", ScaleTextView.class);
    target.tvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'tvPayMode'", ScaleTextView.class);
    target.llPayMode = Utils.findRequiredViewAsType(source, R.id.ll_pay_mode, "field 'llPayMode'", LinearLayout.class);
    // This view is requested as a plain TextView rather than a ScaleTextView, matching the type
    // the holder declares for it.
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyPresenter.OrderAdapter.ViewHolder target = this.target;
    // After the first unbind the target is null, so any further call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNumber = null;
    target.tvOrderPrice = null;
    target.llOrderPrice = null;
    target.tvDiscount = null;
    target.llDiscount = null;
    target.tvRechargeAccount = null;
    target.tvCommodityDescription = null;
    target.tvCreateDate = null;
    target.tvPayMode = null;
    target.llPayMode = null;
    target.tvPayPrice = null;
  }
}
