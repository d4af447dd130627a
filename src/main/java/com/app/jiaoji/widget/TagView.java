/*
 * A text tag that flips between checked and unchecked on each click and restyles itself to match.
 * A click calls toggle, which goes through setChecked; setChecked stores the flag and has updateUi
 * swap the text color and background drawable. Until the first setChecked call, the view shows the
 * selector background set in init.
 */
package com.app.jiaoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TagView extends TextView implements View.OnClickListener, Checkable {
    private Context context;
    private boolean checked;
    private String text;

    public TagView(Context context) {
        super(context);
        init(context);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setTextColor(getResources().getColor(R.color.mask_color));
        setTextSize(12);
        setPadding(5, 5, 5, 5);
        setBackgroundResource(R.drawable.comment_tab_selector);
        setOnClickListener(this);
        setPadding(10, 5, 10, 5);
    }

    /**
     * Reads only the checked flag, so every state change must go through setChecked for the look
     * to stay in step.
     */
    private void updateUi() {
        if (checked) {
            setTextColor(getResources().getColor(R.color.white));
            setBackgroundResource(R.drawable.comment_tab_selected);
        }else {
            setTextColor(getResources().getColor(R.color.mask_color));
            setBackgroundResource(R.drawable.comment_tab_normal);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateUi();
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    //点击切换状态，再刷新UI效果
    @Override
    public void onClick(View v) {
        // The tracing engine's enter and exit calls bracket the toggle.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        toggle();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Sets only the label; the checked state and styling stay as they are.
     */
    public void setTagText(String text) {
        setText(text);
    }
}
