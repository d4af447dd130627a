/*
 * Connects RedPacketActivity's tab strip and view pager. Construction looks both up by id in the
 * given root, or in the activity window's decor view, and unbind detaches them again.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;
import com.flyco.tablayout.SlidingTabLayout;

public class RedPacketActivity_ViewBinding implements Unbinder {
    private RedPacketActivity target;

    @UiThread
    public RedPacketActivity_ViewBinding(RedPacketActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPacketActivity_ViewBinding(RedPacketActivity target, View source) {
        this.target = target;

        // If a view is missing or has another type, the lookup throws, and the message names the
        // field.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPacketActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.vpContent = null;
    }
}
