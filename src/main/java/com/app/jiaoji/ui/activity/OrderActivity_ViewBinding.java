/*
 * Connects OrderActivity's fields to its layout and sends clicks on eight views to the activity's
 * single onClick. The constructor finds each required view and casts it to the field's type. For
 * each clickable view it keeps the view in a view_ field and sets a debouncing listener. unbind
 * reverses this by nulling the activity's fields and removing every listener, and it may run only
 * once.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.app.jiaoji.R;
import com.app.jiaoji.widget.ScrollListView;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  /**
   * Clickable views are held here, apart from the activity's fields, so unbind can remove their
   * listeners; six of them have no field on the activity at all.
   */
  private View view_ll_loc_select;
  private View view_rl_send_time;
  private View view_rl_pay_type;
  private View view_rl_coupon;
  private View view_rl_dining_count;
  private View view_rl_remark;
  private View view_rl_invoice_title;
  private View view_btn_red;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // Searches the window's decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    // target is kept only for unbind; the listeners below capture the final parameter instead.
    this.target = target;

    // view is reused for each clickable lookup in turn, and only its view_ copy keeps each one.
    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // change shows up on the first bind.
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", ScrollListView.class);
    target.lvPromote = Utils.findRequiredViewAsType(source, R.id.lv_promote, "field 'lvPromote'", ScrollListView.class);
    target.tvCoupunNum = Utils.findRequiredViewAsType(source, R.id.tv_coupun_num, "field 'tvCoupunNum'", TextView.class);
    target.tvDiningCount = Utils.findRequiredViewAsType(source, R.id.tv_dining_count, "field 'tvDiningCount'", TextView.class);
    target.tvNeed = Utils.findRequiredViewAsType(source, R.id.tv_need, "field 'tvNeed'", TextView.class);
    // btn_red is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and kept uncast for the listener.
    view = Utils.findRequiredView(source, R.id.btn_red, "field 'btnRed' and method 'onClick'");
    target.btnRed = Utils.castView(view, R.id.btn_red, "field 'btnRed'", Button.class);
    view_btn_red = view;
    // The debouncing listener ignores further clicks until its re-enable step runs on the main
    // thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    // rl_invoice_title is, like btn_red, both a field and a click target and is bound the same
    // way.
    view = Utils.findRequiredView(source, R.id.rl_invoice_title, "field 'rlInvoiceTitle' and method 'onClick'");
    target.rlInvoiceTitle = Utils.castView(view, R.id.rl_invoice_title, "field 'rlInvoiceTitle'", RelativeLayout.class);
    view_rl_invoice_title = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPriceSend = Utils.findRequiredViewAsType(source, R.id.tv_price_send, "field 'tvPriceSend'", TextView.class);
    target.tvPricePackage = Utils.findRequiredViewAsType(source, R.id.tv_price_package, "field 'tvPricePackage'", TextView.class);
    target.tvPriceFavor = Utils.findRequiredViewAsType(source, R.id.tv_price_favor, "field 'tvPriceFavor'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
    target.tvFavorPrice = Utils.findRequiredViewAsType(source, R.id.tv_favor_price, "field 'tvFavorPrice'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    target.tvPromoteEmpty = Utils.findRequiredViewAsType(source, R.id.tv_promote_empty, "field 'tvPromoteEmpty'", TextView.class);
    // ll_loc_select and the five views after it are click-only: they get no activity field, just
    // the shared onClick.
    view = Utils.findRequiredView(source, R.id.ll_loc_select, "method 'onClick'");
    view_ll_loc_select = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_send_time, "method 'onClick'");
    view_rl_send_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_type, "method 'onClick'");
    view_rl_pay_type = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coupon, "method 'onClick'");
    view_rl_coupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dining_count, "method 'onClick'");
    view_rl_dining_count = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remark, "method 'onClick'");
    view_rl_remark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its views; any use of them after this fails on
    // null.
    target.lvGoods = null;
    target.lvPromote = null;
    target.tvCoupunNum = null;
    target.tvDiningCount = null;
    target.tvNeed = null;
    target.btnRed = null;
    target.tvShopName = null;
    target.rlInvoiceTitle = null;
    target.tvPriceSend = null;
    target.tvPricePackage = null;
    target.tvPriceFavor = null;
    target.tvTotalPrice = null;
    target.tvPayType = null;
    target.tvInvoice = null;
    target.tvSendTime = null;
    target.tvFavorPrice = null;
    target.tvAddress = null;
    target.tvErrorInfo = null;
    target.tvPromoteEmpty = null;

    // Listeners are removed so the views no longer hold the activity through the captured target.
    view_ll_loc_select.setOnClickListener(null);
    view_ll_loc_select = null;
    view_rl_send_time.setOnClickListener(null);
    view_rl_send_time = null;
    view_rl_pay_type.setOnClickListener(null);
    view_rl_pay_type = null;
    view_rl_coupon.setOnClickListener(null);
    view_rl_coupon = null;
    view_rl_dining_count.setOnClickListener(null);
    view_rl_dining_count = null;
    view_rl_remark.setOnClickListener(null);
    view_rl_remark = null;
    view_rl_invoice_title.setOnClickListener(null);
    view_rl_invoice_title = null;
    view_btn_red.setOnClickListener(null);
    view_btn_red = null;
  }
}
