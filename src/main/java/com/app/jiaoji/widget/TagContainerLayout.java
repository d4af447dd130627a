/*
 * Builds tag chips from strings and adds them as children of the flow layout. At tap time each
 * chip finds its container through getParent and reports its current child index and text to the
 * container's single listener. setTags replaces all children and addTag appends one.
 * setOnTagClickListener may be called before or after tags are added, because the listener is read
 * on each tap.
 */
package com.app.jiaoji.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.app.jiaoji.R;

import java.util.Arrays;
import java.util.List;

/**
 * Text tags in wrapping rows (laid out as FlowTagLayout does). A tap reports the tag's index in
 * insertion order and its text.
 */
public class TagContainerLayout extends FlowTagLayout {

    /**
     * Shared by all chips; while it is null, taps and long presses report nothing, though long
     * presses are still consumed.
     */
    private TagView.OnTagClickListener onTagClickListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Converts dp to pixels, truncated toward zero: at density 1.5, 10 dp gives 15 px and 4 dp
     * gives 6 px.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * Clears every child first, so indexes restart at 0 for the new tags.
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        for (String tag : tags) {
            addTag(tag);
        }
    }

    public void setTags(String... tags) {
        setTags(Arrays.asList(tags));
    }

    public void addTag(String text) {
        TagView tag = new TagView(getContext());
        tag.setText(text);
        // 10 dp at the sides, 4 dp at the top and bottom.
        tag.setPadding(dp(10), dp(4), dp(10), dp(4));
        addView(tag);
    }

    /** One tag chip. */
    public static class TagView extends TextView implements View.OnClickListener, View.OnLongClickListener {

        public TagView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            setTextColor(getResources().getColor(R.color.text_gray));
            GradientDrawable bg = new GradientDrawable();
            // The corner radius equals the text size in pixels (12 sp scaled), which rounds the
            // chip's ends.
            bg.setCornerRadius(getTextSize());
            // A 1 px stroke, not scaled by density.
            bg.setStroke(1, getResources().getColor(R.color.magnesium));
            bg.setColor(getResources().getColor(R.color.white));
            setBackground(bg);
            setOnClickListener(this);
            setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The cast holds while the chip sits directly in a TagContainerLayout, as addTag
            // places it.
            TagContainerLayout parent = (TagContainerLayout) getParent();
            if (parent.onTagClickListener != null) {
                // The position is the chip's child index at tap time, so it shifts if earlier
                // children are removed.
                parent.onTagClickListener.onTagClick(parent.indexOfChild(this), getText().toString());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            TagContainerLayout parent = (TagContainerLayout) getParent();
            if (parent.onTagClickListener != null) {
                parent.onTagClickListener.onTagLongClick(parent.indexOfChild(this), getText().toString());
            }
            // Returning true consumes the long press, so a click does not also fire after it.
            return true;
        }

        public interface OnTagClickListener {
            void onTagClick(int position, String text);

            void onTagLongClick(int position, String text);
        }
    }
}
