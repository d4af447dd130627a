/*
 * Connects the order-status, goods, address, photo, distance and price views of an
 * OrderDetRunGoodFragment to its fields, and sends clicks on the order-status row to the
 * fragment's onClick. The constructor looks up every view in the given root, so the fragment's
 * fields are set only between construction and unbind. unbind nulls the same fields and removes
 * the click listener, and a second unbind throws.
 */
package com.app.jiaoji.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class OrderDetRunGoodFragment_ViewBinding implements Unbinder {
  private OrderDetRunGoodFragment target;

  /**
   * Holds the order-status row so unbind can remove the click listener set on it; it is the only
   * view the binding keeps for itself.
   */
  private View view2131755640;

  @UiThread
  public OrderDetRunGoodFragment_ViewBinding(final OrderDetRunGoodFragment target, View source) {
    this.target = target;

    View view;
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderStatusDes = Utils.findRequiredViewAsType(source, R.id.tv_order_status_des, "field 'tvOrderStatusDes'", TextView.class);
    target.tvGoodsOwnInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_own_info_title, "field 'tvGoodsOwnInfoTitle'", TextView.class);
    target.tvGoodsOwnInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_own_info, "field 'tvGoodsOwnInfo'", TextView.class);
    target.tvToInfo = Utils.findRequiredViewAsType(source, R.id.tv_to_info, "field 'tvToInfo'", TextView.class);
    target.ivSendPic1 = Utils.findRequiredViewAsType(source, R.id.iv_send_pic_1, "field 'ivSendPic1'", ImageView.class);
    target.ivSendPic2 = Utils.findRequiredViewAsType(source, R.id.iv_send_pic_2, "field 'ivSendPic2'", ImageView.class);
    target.llAddressRunSendPhoto = Utils.findRequiredViewAsType(source, R.id.ll_address_run_send_photo, "field 'llAddressRunSendPhoto'", LinearLayout.class);
    target.tvOrderDistance = Utils.findRequiredViewAsType(source, R.id.tv_order_distance, "field 'tvOrderDistance'", TextView.class);
    target.tvOrderPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_method, "field 'tvOrderPayMethod'", TextView.class);
    target.tvPriceCoupon = Utils.findRequiredViewAsType(source, R.id.tv_price_coupon, "field 'tvPriceCoupon'", TextView.class);
    target.tvPriceSend = Utils.findRequiredViewAsType(source, R.id.tv_price_send, "field 'tvPriceSend'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvPriceTip = Utils.findRequiredViewAsType(source, R.id.tv_price_tip, "field 'tvPriceTip'", TextView.class);
    target.btnAddPrice = Utils.findRequiredViewAsType(source, R.id.btn_add_price, "field 'btnAddPrice'", TextView.class);
    target.rlDistance = Utils.findRequiredViewAsType(source, R.id.rl_distance, "field 'rlDistance'", RelativeLayout.class);
    target.rlPriceTip = Utils.findRequiredViewAsType(source, R.id.rl_price_tip, "field 'rlPriceTip'", RelativeLayout.class);
    target.tvPricePace = Utils.findRequiredViewAsType(source, R.id.tv_price_pace, "field 'tvPricePace'", TextView.class);
    // The row is found as a plain View because only its click listener is needed, and the
    // description names the method it serves, so a missing view reports that method.
    view = Utils.findRequiredView(source, R.id.rl_order_status, "method 'onClick'");
    view2131755640 = view;
    // A debouncing listener ignores clicks that come too quickly after one another, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so this fragment's onClick takes a View parameter, unlike
        // the takeout binding, which calls onClick with no argument.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetRunGoodFragment target = this.target;
    // Copying target into a local and checking it first makes a second unbind fail at once instead
    // of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderStatus = null;
    target.tvOrderStatusDes = null;
    target.tvGoodsOwnInfoTitle = null;
    target.tvGoodsOwnInfo = null;
    target.tvToInfo = null;
    target.ivSendPic1 = null;
    target.ivSendPic2 = null;
    target.llAddressRunSendPhoto = null;
    target.tvOrderDistance = null;
    target.tvOrderPayMethod = null;
    target.tvPriceCoupon = null;
    target.tvPriceSend = null;
    target.tvRemark = null;
    target.tvPriceTip = null;
    target.btnAddPrice = null;
    target.rlDistance = null;
    target.rlPriceTip = null;
    target.tvPricePace = null;

    // Clearing the listener drops the anonymous class's reference to target, so the row cannot
    // keep the fragment alive after unbind.
    view2131755640.setOnClickListener(null);
    view2131755640 = null;
  }
}
