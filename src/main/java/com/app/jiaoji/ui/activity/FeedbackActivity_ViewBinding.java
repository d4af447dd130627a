/*
 * Binds FeedbackActivity's four @BindView fields to the views with matching ids, and clears them
 * on unbind. The one-argument constructor searches the activity window's decor view, so the layout
 * must already be set. Each lookup fails with an exception naming the field if the id is missing
 * or the view has another type. A second unbind finds target null and throws
 * IllegalStateException.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.etLink = Utils.findRequiredViewAsType(source, R.id.et_link, "field 'etLink'", EditText.class);
        target.rgFeedbackType = Utils.findRequiredViewAsType(source, R.id.rg_feedback_type, "field 'rgFeedbackType'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etFeedback = null;
        target.tvCount = null;
        target.etLink = null;
        target.rgFeedbackType = null;
    }
}
