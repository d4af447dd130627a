/*
 * Connects ShopActivity's view fields to the views with matching ids under a root, checking each
 * view's type, and wires the favor count view's click to the activity's onClick. unbind reverses
 * this: it clears every bound field and removes the click listener, and it may run only once per
 * binding.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.app.jiaoji.R;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flyco.tablayout.SlidingTabLayout;

public class ShopActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding already undone.
   */
  private ShopActivity target;

  /**
   * Kept only so unbind can detach the click listener set on it.
   */
  private View view_tv_favor_count;

  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at once, naming the field, when the id is absent or the view has another
    // type.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.rlCartBottom = Utils.findRequiredViewAsType(source, R.id.rl_cart_bottom, "field 'rlCartBottom'", RelativeLayout.class);
    target.btnAddCart = Utils.findRequiredViewAsType(source, R.id.btn_add_cart, "field 'btnAddCart'", Button.class);
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.vpShopContent = Utils.findRequiredViewAsType(source, R.id.vp_shop_content, "field 'vpShopContent'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", BottomSheetLayout.class);
    target.ivShopPic = Utils.findRequiredViewAsType(source, R.id.iv_shop_pic, "field 'ivShopPic'", ImageView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // Found as a plain view first so one reference serves the field, the listener and unbind.
    view = Utils.findRequiredView(source, R.id.tv_favor_count, "field 'tvFavorCount' and method 'onClick'");
    target.tvFavorCount = Utils.castView(view, R.id.tv_favor_count, "field 'tvFavorCount'", TextView.class);
    view_tv_favor_count = view;
    // The debouncing listener drops rapid repeat clicks; this one calls the activity's no-argument
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvShopRest = Utils.findRequiredViewAsType(source, R.id.tv_shop_rest, "field 'tvShopRest'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.llDestInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_dest_info_container, "field 'llDestInfoContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity holds no views after unbinding.
    target.ratingBar = null;
    target.rlCartBottom = null;
    target.btnAddCart = null;
    target.ivCart = null;
    target.tvNotice = null;
    target.vpShopContent = null;
    target.tabLayout = null;
    target.tvTotalPrice = null;
    target.bottomSheet = null;
    target.ivShopPic = null;
    target.tvSales = null;
    target.tvCommentCount = null;
    target.tvPrice = null;
    target.tvFavorCount = null;
    target.tvShopRest = null;
    target.appBarLayout = null;
    target.llDestInfoContainer = null;

    // Removing the listener stops the view from reaching the activity through it.
    view_tv_favor_count.setOnClickListener(null);
    view_tv_favor_count = null;
  }
}
