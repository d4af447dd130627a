/*
 * Looks up the fragment's sliding tab bar and content pager in the inflated view and stores them
 * in the fragment's fields, then sets those fields back to null on unbind, so the views are
 * released once the fragment's view is gone.
 */
package com.app.jiaoji.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;
import com.flyco.tablayout.SlidingTabLayout;

/** 历史外卖和历史目的地 */

public class HisTakeoutAndDestFragment_ViewBinding implements Unbinder {
  private HisTakeoutAndDestFragment target;

  @UiThread
  public HisTakeoutAndDestFragment_ViewBinding(HisTakeoutAndDestFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content_takeout_and_dest, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisTakeoutAndDestFragment target = this.target;
    // The target is nulled before its fields are, so a second unbind call fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpContent = null;
  }
}
