/*
 * Binds GuideActivity's banner field to the GuideBanner with id banner under the given root view.
 * The one-argument constructor uses the window decor view as that root. unbind nulls the field and
 * throws IllegalStateException if called a second time.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;
import com.app.jiaoji.widget.GuideBanner;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // The lookup throws if no view with id banner exists or if it is not a GuideBanner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", GuideBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
