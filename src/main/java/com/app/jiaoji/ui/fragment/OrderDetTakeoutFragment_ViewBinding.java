/*
 * Binds the status, shop, goods list, price breakdown, address, payment, order number, remark,
 * invoice, diner count and delivery method and time views of an OrderDetTakeoutFragment to its
 * fields. A click on the order-status row goes through a debounced listener to the fragment's
 * onClick, which takes no argument. unbind reverses the constructor: it nulls every bound field,
 * removes that listener and then rejects any further unbind.
 */
package com.app.jiaoji.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class OrderDetTakeoutFragment_ViewBinding implements Unbinder {
  private OrderDetTakeoutFragment target;

  /**
   * Kept only so unbind can later remove the listener from the order-status row; it is null once
   * unbind has run.
   */
  private View view2131755640;

  @UiThread
  public OrderDetTakeoutFragment_ViewBinding(final OrderDetTakeoutFragment target, View source) {
    this.target = target;

    View view;
    // Views are looked up by id under source, and a missing view or one of the wrong class throws
    // during construction, so no later field gets set.
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderStatusDes = Utils.findRequiredViewAsType(source, R.id.tv_order_status_des, "field 'tvOrderStatusDes'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
    target.tvPricePackage = Utils.findRequiredViewAsType(source, R.id.tv_price_package, "field 'tvPricePackage'", TextView.class);
    target.tvPriceSend = Utils.findRequiredViewAsType(source, R.id.tv_price_send, "field 'tvPriceSend'", TextView.class);
    target.tvPriceCoupon = Utils.findRequiredViewAsType(source, R.id.tv_price_coupon, "field 'tvPriceCoupon'", TextView.class);
    target.tvPriceFavor = Utils.findRequiredViewAsType(source, R.id.tv_price_favor, "field 'tvPriceFavor'", TextView.class);
    target.tvPriceActual = Utils.findRequiredViewAsType(source, R.id.tv_price_actual, "field 'tvPriceActual'", TextView.class);
    target.tvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvOrderAddress'", TextView.class);
    target.tvOrderPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_method, "field 'tvOrderPayMethod'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
    target.tvOrderInvoice = Utils.findRequiredViewAsType(source, R.id.tv_order_invoice, "field 'tvOrderInvoice'", TextView.class);
    target.tvDiningCount = Utils.findRequiredViewAsType(source, R.id.tv_dining_count, "field 'tvDiningCount'", TextView.class);
    target.btnAddPrice = Utils.findRequiredViewAsType(source, R.id.btn_add_price, "field 'btnAddPrice'", TextView.class);
    target.tvPricePace = Utils.findRequiredViewAsType(source, R.id.tv_price_pace, "field 'tvPricePace'", TextView.class);
    target.tvSendMethod = Utils.findRequiredViewAsType(source, R.id.tv_send_method, "field 'tvSendMethod'", TextView.class);
    target.llSendMethod = Utils.findRequiredViewAsType(source, R.id.ll_send_method, "field 'llSendMethod'", LinearLayout.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
    target.llSendTime = Utils.findRequiredViewAsType(source, R.id.ll_send_time, "field 'llSendTime'", LinearLayout.class);
    // The status row is found as a plain View because the binding only attaches a listener to it.
    view = Utils.findRequiredView(source, R.id.rl_order_status, "method 'onClick'");
    view2131755640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is ignored because the fragment's onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetTakeoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated call hits the check above and throws.
    this.target = null;

    // This list mirrors the constructor's lookups, so a field added to one list must also be added
    // to the other, or it will outlive the binding.
    target.tvOrderStatus = null;
    target.tvOrderStatusDes = null;
    target.tvShopName = null;
    target.llGoods = null;
    target.tvPricePackage = null;
    target.tvPriceSend = null;
    target.tvPriceCoupon = null;
    target.tvPriceFavor = null;
    target.tvPriceActual = null;
    target.tvOrderAddress = null;
    target.tvOrderPayMethod = null;
    target.tvOrderNum = null;
    target.tvOrderRemark = null;
    target.tvOrderInvoice = null;
    target.tvDiningCount = null;
    target.btnAddPrice = null;
    target.tvPricePace = null;
    target.tvSendMethod = null;
    target.llSendMethod = null;
    target.tvSendTime = null;
    target.llSendTime = null;

    // Removing the listener after the fields releases the reference that the anonymous listener
    // holds to the fragment.
    view2131755640.setOnClickListener(null);
    view2131755640 = null;
  }
}
