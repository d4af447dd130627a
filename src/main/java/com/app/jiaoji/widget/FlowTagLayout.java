/*
 * Places the adapter's views left to right and starts a new row when the next view would pass the
 * right padding, with 8dp between views and between rows. setAdapter registers an observer, so
 * each data change drops every child and asks the adapter for fresh views. A tap goes to onTagTap,
 * which applies the check mode to Checkable children and reports the checked positions. onMeasure
 * and onLayout walk the children with the same wrapping rule, so the measured rows match the
 * laid-out ones.
 */
package com.app.jiaoji.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter's views in wrapping rows, rebuilt on every data change. Check modes: 0 none,
 * 1 single (a tap checks that tag and unchecks the rest; tapping the checked one unchecks it),
 * 2 multiple. A view the adapter hands over already checked starts selected.
 */
public class FlowTagLayout extends ViewGroup {
    /**
     * 8dp in pixels, used both as the gap between tags and as the gap between rows.
     */
    private final int space;
    private ListAdapter adapter;
    private int checkedMode;
    private OnTagSelectListener onTagSelectListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public interface OnTagSelectListener {
        void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        onTagSelectListener = listener;
    }

    public void setTagCheckedMode(int mode) {
        checkedMode = mode;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so its changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The new adapter must not be null; it is registered and read at once.
        adapter.registerDataSetObserver(observer);
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // With a null convertView, each rebuild gets new views. Taps' check marks don't
            // survive a data change unless getView returns views already checked.
            final View tag = adapter.getView(i, null, this);
            addView(tag);
            // This replaces any click listener the adapter set on the view.
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTap(v);
                }
            });
        }
    }

    private void onTagTap(View tapped) {
        // In mode 0, or on a non-Checkable view, a tap does nothing and the listener is not
        // called.
        if (checkedMode == 0 || !(tapped instanceof Checkable)) {
            return;
        }
        // The tapped view's new state, decided before the loop changes anything: in single mode,
        // tapping the checked tag gives false and leaves none checked.
        boolean check = !((Checkable) tapped).isChecked();
        List<Integer> selected = new ArrayList<>();
        // Indices are child positions, which match adapter positions because rebuild adds views in
        // adapter order.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof Checkable)) {
                continue;
            }
            if (child == tapped) {
                ((Checkable) child).setChecked(check);
            } else if (checkedMode == 1) {
                ((Checkable) child).setChecked(false);
            }
            if (((Checkable) child).isChecked()) {
                selected.add(i);
            }
        }
        // The listener gets the full checked list on every tap, which may be empty.
        if (onTagSelectListener != null) {
            onTagSelectListener.onItemSelect(this, selected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the right edge is effectively unlimited, so every tag stays on one
        // row.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int right = width - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > left padding test puts a tag wider than the row alone on its own row instead
            // of leaving an empty row first. For example, with width 300, no padding and 8px gaps,
            // tags of 120 sit at 0 and 128, and the third would end at 376, so it wraps.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > right) {
                x = getPaddingLeft();
                y += rowHeight + space;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            // widest is taken before the gap is added, so the trailing gap isn't counted: in that
            // example the measured width is 248.
            widest = Math.max(widest, x);
            x += space;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // resolveSize keeps the result within an EXACTLY or AT_MOST limit from the parent.
        setMeasuredDimension(resolveSize(widest + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given, which may differ from the width measured.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > right) {
                x = getPaddingLeft();
                y += rowHeight + space;
                rowHeight = 0;
            }
            // Positions are relative to this view, with left and top padding already in x and y.
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + space;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
