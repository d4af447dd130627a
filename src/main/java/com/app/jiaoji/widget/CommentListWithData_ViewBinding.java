/*
 * ButterKnife view binding for CommentListWithData. The constructor finds three required views by
 * id in source and stores them in the target's package-private fields. unbind clears those fields
 * and the target reference, so a second unbind throws.
 */
package com.app.jiaoji.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class CommentListWithData_ViewBinding implements Unbinder {
    private CommentListWithData target;

    @UiThread
    public CommentListWithData_ViewBinding(CommentListWithData target) {
        // Uses the widget itself as the view hierarchy to search.
        this(target, target);
    }

    @UiThread
    public CommentListWithData_ViewBinding(CommentListWithData target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.shop_comment_list, "field 'mList'", CommentListView.class);
        target.loadingProgressBar = Utils.findRequiredView(source, R.id.loading_pb, "field 'loadingProgressBar'");
        target.llCommentHead = Utils.findRequiredViewAsType(source, R.id.ll_comment_head, "field 'llCommentHead'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentListWithData target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.loadingProgressBar = null;
        target.llCommentHead = null;
    }
}
