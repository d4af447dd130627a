/*
 * Footer for list paging that shows either a spinner with a loading text or a no-more text.
 * setState switches between three states, and STATE_COMPLETE hides the whole footer. initView
 * inflates the layout into this view, and each constructor calls it, so the child views exist
 * before setState is used.
 */
package com.app.jiaoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.jiaoji.R;

public class LoadingMoreFooter extends LinearLayout {

    /**
     * Values accepted by setState.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private TextView mText;
    private ProgressBar progressView;

    public LoadingMoreFooter(Context context) {
        super(context);
        initView(context);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The layout is inflated with this view as its parent, so it becomes the footer's content.
     */
    public void initView(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.loading_more_footer, this);
        progressView = (ProgressBar) findViewById(R.id.eat_progress);
        mText = (TextView) findViewById(R.id.loading_text);
        mText.setText("正在加载...");
    }

    public void setState(int state) {
        // Any other value leaves the footer as it is.
        switch(state) {
            case STATE_LOADING:
                progressView.setVisibility(View.VISIBLE);
                mText.setText("加载中...");
                setVisibility(View.VISIBLE);
                break;
            case STATE_COMPLETE:
                // A loading round has finished, so the whole footer is hidden. The no-more text
                // only matters if it is shown again later.
                progressView.setVisibility(View.GONE);
                mText.setText("没有更多");
                setVisibility(View.GONE);
                break;
            // Stays visible to say there are no more items, with the spinner hidden.
            case STATE_NOMORE:
                mText.setText("没有更多");
                progressView.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
                break;
        }
    }
}
