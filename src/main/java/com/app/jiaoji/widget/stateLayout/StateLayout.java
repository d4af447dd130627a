/*
 * Creates each state view only when it is first needed and adds it as an extra child over the XML
 * content; show then sets visibility so only one group is visible at a time. State views are
 * recognised by identity against the four fields, and every other child counts as content. The
 * action setters reach buttons by child position: index 0 is the message, and the buttons follow
 * in the order passed to stateView.
 */
package com.app.jiaoji.widget.stateLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.jiaoji.R;

/**
 * Wraps the content given in XML and shows exactly one of: the content, a progress spinner, the
 * empty view, the error view or the no-site view. Each state view has its message and buttons.
 */
public class StateLayout extends FrameLayout {
    private View progressView;
    /**
     * These stay null until first used; show compares children against them, and a null field
     * matches no child.
     */
    private LinearLayout emptyView, errorView, noSiteView;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContentView() {
        show(null);
    }

    /**
     * The spinner is built on the first call and reused after that.
     */
    public void showProgressView() {
        if (progressView == null) {
            progressView = new ProgressBar(getContext());
            addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        show(progressView);
    }

    public void showEmptyView() {
        show(empty());
    }

    public void showErrorView() {
        show(error());
    }

    /**
     * Builds the hidden empty view if needed, so the action can be set before the view is shown;
     * child 1 is its only button.
     */
    public void setEmptyAction(View.OnClickListener listener) {
        empty().getChildAt(1).setOnClickListener(listener);
    }

    public void setErrorAction(View.OnClickListener listener) {
        error().getChildAt(1).setOnClickListener(listener);
    }

    /**
     * Child 1 gets chooseLocation and child 2 gets applyAgent, matching the button order passed to
     * stateView.
     */
    public void setNoSiteAction(View.OnClickListener chooseLocation, View.OnClickListener applyAgent) {
        if (noSiteView == null) {
            noSiteView = stateView("当前位置暂无服务站点", "选择其他位置", "申请成为代理");
        }
        noSiteView.getChildAt(1).setOnClickListener(chooseLocation);
        noSiteView.getChildAt(2).setOnClickListener(applyAgent);
    }

    private LinearLayout empty() {
        if (emptyView == null) {
            emptyView = stateView("未获取到位置信息", "选择位置");
        }
        return emptyView;
    }

    private LinearLayout error() {
        if (errorView == null) {
            errorView = stateView("加载失败", "重新加载");
        }
        return errorView;
    }

    private LinearLayout stateView(String message, String... buttons) {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        view.setClickable(true);
        TextView text = new TextView(getContext());
        text.setText(message);
        text.setTextColor(getResources().getColor(R.color.text_gray));
        view.addView(text);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (String label : buttons) {
            TextView button = new TextView(getContext());
            button.setText(label);
            button.setTextColor(getResources().getColor(R.color.colorPrimary));
            button.setPadding(pad * 2, pad, pad * 2, pad);
            view.addView(button);
        }
        // Starts hidden; a new state view only appears through show.
        view.setVisibility(GONE);
        // Added after the content, so it draws above it and leaves the content's child indexes
        // unchanged.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /** state null shows the content, that is every child that is not a state view. */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Compared by identity with the fields, so any view added later by other code counts
            // as content.
            boolean isState = child == progressView || child == emptyView || child == errorView || child == noSiteView;
            // Example: show(errorView) makes the error view visible and hides the spinner, the
            // other state views and all content; show(null) hides every state view and makes every
            // content child visible, including any the XML set to GONE.
            boolean visible = isState ? child == state : state == null;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
