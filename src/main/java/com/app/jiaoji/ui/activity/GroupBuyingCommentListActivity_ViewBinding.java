/*
 * Binds the container view with id ll_parent into a GroupBuyingCommentListActivity's
 * llListContainer field and clears it on unbind. The single-argument constructor searches the
 * window decor view. A missing or mistyped view makes construction throw, and a second unbind
 * throws IllegalStateException because the first one nulls the target.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class GroupBuyingCommentListActivity_ViewBinding implements Unbinder {
  private GroupBuyingCommentListActivity target;

  @UiThread
  public GroupBuyingCommentListActivity_ViewBinding(GroupBuyingCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyingCommentListActivity_ViewBinding(GroupBuyingCommentListActivity target,
      View source) {
    this.target = target;

    target.llListContainer = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llListContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyingCommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llListContainer = null;
  }
}
