/*
 * Assigns LocSelectActivity's tabLayout and toolbar from a layout and clears them on unbind. The
 * one-argument constructor searches the activity window's decor view. Both views are required, so
 * binding throws if the layout lacks either one. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;
import com.flyco.tablayout.SegmentTabLayout;

public class LocSelectActivity_ViewBinding implements Unbinder {
  private LocSelectActivity target;

  @UiThread
  public LocSelectActivity_ViewBinding(LocSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocSelectActivity_ViewBinding(LocSelectActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SegmentTabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.toolbar = null;
  }
}
