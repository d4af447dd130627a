/*
 * Binds the tab layout and toolbar of a FootprintAndFavoriteActivity from its view tree and
 * releases them on unbind. Without an explicit root, the window decor view is searched. A missing
 * or mistyped view makes construction throw, and unbind nulls its target, so calling it twice
 * throws IllegalStateException.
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

public class FootprintAndFavoriteActivity_ViewBinding implements Unbinder {
  private FootprintAndFavoriteActivity target;

  @UiThread
  public FootprintAndFavoriteActivity_ViewBinding(FootprintAndFavoriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootprintAndFavoriteActivity_ViewBinding(FootprintAndFavoriteActivity target,
      View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SegmentTabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootprintAndFavoriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tabLayout = null;
    target.toolbar = null;
  }
}
