/*
 * Connects GrouponDetailActivity's view fields to the views with matching ids under a root view,
 * and routes clicks on the rl_groupon row to the activity's onClick through a debouncing listener.
 * unbind undoes this: it nulls every field, removes the click listener and marks the binding as
 * cleared.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class GrouponDetailActivity_ViewBinding implements Unbinder {
  private GrouponDetailActivity target;

  /**
   * Holds the clicked row so unbind can remove its listener later.
   */
  private View view2131755225;

  @UiThread
  public GrouponDetailActivity_ViewBinding(GrouponDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrouponDetailActivity_ViewBinding(final GrouponDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // description names the field in that error.
    target.ivGroupon = Utils.findRequiredViewAsType(source, R.id.iv_groupon, "field 'ivGroupon'", ImageView.class);
    target.tvGrouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_groupon_title, "field 'tvGrouponTitle'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvGrouponNum = Utils.findRequiredViewAsType(source, R.id.tv_groupon_num, "field 'tvGrouponNum'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvGrouponUseTime = Utils.findRequiredViewAsType(source, R.id.tv_groupon_use_time, "field 'tvGrouponUseTime'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_groupon, "method 'onClick'");
    view2131755225 = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so onClick is not run several times
    // for one quick series of taps.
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
    GrouponDetailActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGroupon = null;
    target.tvGrouponTitle = null;
    target.tvTotalPrice = null;
    target.tvStatus = null;
    target.tvGrouponNum = null;
    target.tvOrderNum = null;
    target.tvOrderTime = null;
    target.tvGrouponUseTime = null;
    target.tvShopName = null;
    target.ivQrCode = null;

    view2131755225.setOnClickListener(null);
    view2131755225 = null;
  }
}
