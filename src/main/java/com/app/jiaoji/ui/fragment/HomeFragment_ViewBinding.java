/*
 * Binds the home screen's views (the address and order status texts, refresh layout, toolbar, list
 * and state layout) into the fragment's fields. It also routes clicks on four views to the
 * fragment's single onClick handler. The constructor does the lookups and listener setup. Unbind
 * then nulls the fields and detaches each listener through the views kept in the fields below, so
 * the binding must not be used after unbind.
 */
package com.app.jiaoji.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;
import com.app.jiaoji.widget.VerticalSwipeRefreshLayout;
import com.app.jiaoji.widget.stateLayout.StateLayout;

/**
 * 首页
 */

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These keep the clicked views only so unbind can remove their listeners; the fragment's own
   * fields are nulled separately.
   */
  private View tvAddressClick;
  private View tvOrderStatusClick;
  private View qrCodeClick;
  private View searchClick;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, and the message names both uses for
    // the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressClick = view;
    // The debouncing listener drops rapid repeat clicks, then forwards the view itself so onClick
    // can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", VerticalSwipeRefreshLayout.class);
    target.titleBarHome = Utils.findRequiredViewAsType(source, R.id.title_bar_home, "field 'titleBarHome'", Toolbar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus' and method 'onClick'");
    target.tvOrderStatus = Utils.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    tvOrderStatusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The QR code and search icons have no fragment field: only their click listener is bound, so
    // the view is kept solely for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "method 'onClick'");
    qrCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    searchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind throw above instead of reaching the
    // listener views below, which would be null by then.
    this.target = null;

    target.tvAddress = null;
    target.refreshLayout = null;
    target.titleBarHome = null;
    target.rvList = null;
    target.stateLayout = null;
    target.tvOrderStatus = null;

    // Clearing each listener drops the anonymous listener's reference to the fragment, so the
    // fragment is no longer held through these views.
    tvAddressClick.setOnClickListener(null);
    tvAddressClick = null;
    tvOrderStatusClick.setOnClickListener(null);
    tvOrderStatusClick = null;
    qrCodeClick.setOnClickListener(null);
    qrCodeClick = null;
    searchClick.setOnClickListener(null);
    searchClick = null;
  }
}
