/*
 * Binds SiteFragment's tvSite, tabLayout and rvList fields to views under a root view and routes
 * clicks on tvSite to the fragment's onClick method, which unbind later detaches along with the
 * fields.
 */
package com.app.jiaoji.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;
import com.flyco.tablayout.CommonTabLayout;

public class SiteFragment_ViewBinding implements Unbinder {
  private SiteFragment target;

  /**
   * Keeps the tvSite view so that unbind can remove its click listener after the fragment's field
   * has been cleared.
   */
  private View view2131755673;

  @UiThread
  public SiteFragment_ViewBinding(final SiteFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_site, "field 'tvSite' and method 'onClick'");
    target.tvSite = Utils.castView(view, R.id.tv_site, "field 'tvSite'", TextView.class);
    view2131755673 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps
    // trigger onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteFragment target = this.target;
    // target is set to null on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSite = null;
    target.tabLayout = null;
    target.rvList = null;

    view2131755673.setOnClickListener(null);
    view2131755673 = null;
  }
}
