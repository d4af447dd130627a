/*
 * Binds three required views of a MyCommentFragment layout to the fragment's fields: the empty
 * view, the comment list and the loading frame. unbind, allowed only once, clears the stored
 * target and sets those fields back to null.
 */
package com.app.jiaoji.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;
import com.app.jiaoji.widget.MyCommentListView;

public class MyCommentFragment_ViewBinding implements Unbinder {
  private MyCommentFragment target;

  @UiThread
  public MyCommentFragment_ViewBinding(MyCommentFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.shop_comment_list, "field 'mList'", MyCommentListView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_pb, "field 'loadingProgressBar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.mList = null;
    target.loadingProgressBar = null;
  }
}
