/*
 * Binds an OrderFragment's sliding tab strip, view pager and not-logged-in panel, and sends clicks
 * on the login button to the fragment's onClick. The constructor sets the fields and unbind nulls
 * them, removes the button's listener, and throws if it runs twice.
 */
package com.app.jiaoji.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;
import com.flyco.tablayout.SlidingTabLayout;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  private View view2131755182;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.llNoLogin = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'llNoLogin'", LinearLayout.class);
    // The login button is stored so unbind can later remove its debounced click listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view2131755182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the fragment's onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpContent = null;
    target.llNoLogin = null;

    view2131755182.setOnClickListener(null);
    view2131755182 = null;
  }
}
