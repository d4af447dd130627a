/*
 * Binds the rv_list RecyclerView of the screen to the activity's rvList field and nulls it again
 * on unbind, which may run only once.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class GroupBuyingDetailMoreActivity_ViewBinding implements Unbinder {
  private GroupBuyingDetailMoreActivity target;

  @UiThread
  public GroupBuyingDetailMoreActivity_ViewBinding(GroupBuyingDetailMoreActivity target) {
    // Searches the whole window, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyingDetailMoreActivity_ViewBinding(GroupBuyingDetailMoreActivity target,
      View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyingDetailMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
