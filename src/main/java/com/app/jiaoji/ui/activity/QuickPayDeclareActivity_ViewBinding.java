/*
 * Connects QuickPayDeclareActivity to its rules text view. Construction looks the view up by id in
 * the given root, or in the activity window's decor view, and unbind detaches it again.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class QuickPayDeclareActivity_ViewBinding implements Unbinder {
    private QuickPayDeclareActivity target;

    @UiThread
    public QuickPayDeclareActivity_ViewBinding(QuickPayDeclareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickPayDeclareActivity_ViewBinding(QuickPayDeclareActivity target, View source) {
        this.target = target;

        target.tvRulesContent = Utils.findRequiredViewAsType(source, R.id.tv_rules_content, "field 'tvRulesContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuickPayDeclareActivity target = this.target;
        // A second unbind finds target already null and throws, so the fields are cleared at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRulesContent = null;
    }
}
