/*
 * Binds the shop detail views of ShopDetailFragment and routes clicks on four of them to the
 * fragment's onClick. Address and phone get both a field and a listener, the permit and quick-pay
 * buttons get only a listener, and the other eight views are fields only. Every view with a
 * listener is kept in a field here, so unbind can detach its listener after the fragment's fields
 * have been nulled.
 */
package com.app.jiaoji.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class ShopDetailFragment_ViewBinding implements Unbinder {
  private ShopDetailFragment target;

  /**
   * Holds the address view so unbind can remove its listener; the next three fields do the same
   * for the phone, permit and quick-pay views.
   */
  private View view2131755177;

  private View view2131755434;

  private View view2131755597;

  private View view2131755589;

  @UiThread
  public ShopDetailFragment_ViewBinding(final ShopDetailFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, and the cast to TextView fails if the
    // view has another type.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view2131755177 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view2131755434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llGrouponContainer = Utils.findRequiredViewAsType(source, R.id.ll_groupon_container, "field 'llGrouponContainer'", LinearLayout.class);
    target.llQuickPayContainer = Utils.findRequiredViewAsType(source, R.id.ll_quick_pay_container, "field 'llQuickPayContainer'", LinearLayout.class);
    target.tvShopHoursWork = Utils.findRequiredViewAsType(source, R.id.tv_shop_hours_work, "field 'tvShopHoursWork'", TextView.class);
    target.llQuickPay = Utils.findRequiredViewAsType(source, R.id.ll_quick_pay, "field 'llQuickPay'", LinearLayout.class);
    target.llEnvContainerGray = Utils.findRequiredViewAsType(source, R.id.ll_env_container_gray, "field 'llEnvContainerGray'", LinearLayout.class);
    target.llGroupon = Utils.findRequiredViewAsType(source, R.id.ll_groupon, "field 'llGroupon'", LinearLayout.class);
    target.llEnv = Utils.findRequiredViewAsType(source, R.id.ll_env, "field 'llEnv'", LinearLayout.class);
    target.glEnv = Utils.findRequiredViewAsType(source, R.id.gl_env, "field 'glEnv'", GridLayout.class);
    // The permit view is only needed for its listener, so no fragment field is set.
    view = Utils.findRequiredView(source, R.id.tv_shop_permit, "method 'onClick'");
    view2131755597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quick_pay, "method 'onClick'");
    view2131755589 = view;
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
    ShopDetailFragment target = this.target;
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvPhone = null;
    target.llGrouponContainer = null;
    target.llQuickPayContainer = null;
    target.tvShopHoursWork = null;
    target.llQuickPay = null;
    target.llEnvContainerGray = null;
    target.llGroupon = null;
    target.llEnv = null;
    target.glEnv = null;

    // Listeners are removed so the views no longer call into the fragment after unbind.
    view2131755177.setOnClickListener(null);
    view2131755177 = null;
    view2131755434.setOnClickListener(null);
    view2131755434 = null;
    view2131755597.setOnClickListener(null);
    view2131755597 = null;
    view2131755589.setOnClickListener(null);
    view2131755589 = null;
  }
}
