/*
 * Binds the tab layout and image view of an OldRecommendFragment from its root view, then clears
 * both fields again on unbind. The constructor is marked for the UI thread, and unbind may run
 * only once.
 */
package com.app.jiaoji.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;
import com.flyco.tablayout.SegmentTabLayout;

public class OldRecommendFragment_ViewBinding implements Unbinder {
  private OldRecommendFragment target;

  @UiThread
  public OldRecommendFragment_ViewBinding(OldRecommendFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain both views.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SegmentTabLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.ivPic = null;
  }
}
