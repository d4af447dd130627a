/*
 * Binds CooperationActivity's four @BindView fields to the views with matching ids, and clears
 * them on unbind. The one-argument constructor searches the activity window's decor view, so the
 * layout must already be set. Each lookup fails with an exception naming the field if the id is
 * missing or the view has another type. unbind may run once: a second call finds target null and
 * throws IllegalStateException.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class CooperationActivity_ViewBinding implements Unbinder {
    private CooperationActivity target;

    @UiThread
    public CooperationActivity_ViewBinding(CooperationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CooperationActivity_ViewBinding(CooperationActivity target, View source) {
        this.target = target;

        target.tvSetupPhone = Utils.findRequiredViewAsType(source, R.id.tv_setup_phone, "field 'tvSetupPhone'", TextView.class);
        target.tvProxyPhone = Utils.findRequiredViewAsType(source, R.id.tv_proxy_phone, "field 'tvProxyPhone'", TextView.class);
        target.btnSetupPhone = Utils.findRequiredViewAsType(source, R.id.btn_setup_phone, "field 'btnSetupPhone'", Button.class);
        target.btnProxyPhone = Utils.findRequiredViewAsType(source, R.id.btn_proxy_phone, "field 'btnProxyPhone'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CooperationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSetupPhone = null;
        target.tvProxyPhone = null;
        target.btnSetupPhone = null;
        target.btnProxyPhone = null;
    }
}
