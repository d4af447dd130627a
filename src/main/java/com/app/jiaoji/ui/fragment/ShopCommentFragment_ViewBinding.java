/*
 * Binds ShopCommentFragment's empty-state layout, comment list and loading indicator to its
 * fields, and unbind releases all three. After unbind the target is null, so a further unbind
 * throws.
 */
package com.app.jiaoji.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;
import com.app.jiaoji.widget.CommentListView;

public class ShopCommentFragment_ViewBinding implements Unbinder {
  private ShopCommentFragment target;

  @UiThread
  public ShopCommentFragment_ViewBinding(ShopCommentFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.shop_comment_list, "field 'mList'", CommentListView.class);
    // The loading indicator is found without a type cast, so the field is only a plain View.
    target.loadingProgressBar = Utils.findRequiredView(source, R.id.loading_pb, "field 'loadingProgressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCommentFragment target = this.target;
    // Guards against a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.mList = null;
    target.loadingProgressBar = null;
  }
}
