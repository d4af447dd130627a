/*
 * Connects RedPacketSelectActivity's recycler view. Construction looks it up by id in the given
 * root, or in the window's decor view, and unbind detaches it; both are marked for the UI thread.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class RedPacketSelectActivity_ViewBinding implements Unbinder {
    private RedPacketSelectActivity target;

    @UiThread
    public RedPacketSelectActivity_ViewBinding(RedPacketSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPacketSelectActivity_ViewBinding(RedPacketSelectActivity target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPacketSelectActivity target = this.target;
        // Once target is cleared, a further unbind throws rather than clearing the field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
