package com.app.jiaoji.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Vertical list over a SectioningAdapter whose current section's header stays at the top while
 * the section scrolls, and is pushed up by the next section's header. The layout is kept as the
 * first row's adapter position and its top offset; every layout and scroll lays the rows out again
 * from there.
 */
public class StickyHeaderLayoutManager extends RecyclerView.LayoutManager {

    private int firstPosition;
    private int firstTop;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        fill(recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        firstTop -= dy;
        int consumed = dy - fill(recycler, state);
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        firstPosition = position;
        firstTop = 0;
        requestLayout();
    }

    /**
     * The header nearest the top among those on screen: the stuck one while it shows. Null only
     * when no header is laid out.
     */
    public SectioningAdapter.HeaderViewHolder getFirstVisibleHeaderViewHolder(boolean fullyVisibleOnly) {
        SectioningAdapter.HeaderViewHolder first = null;
        int firstHeaderTop = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            RecyclerView.ViewHolder holder = ((RecyclerView) v.getParent()).getChildViewHolder(v);
            int top = getDecoratedTop(v) - getPaddingTop();
            if (holder instanceof SectioningAdapter.HeaderViewHolder && getDecoratedBottom(v) > getPaddingTop()
                    && (!fullyVisibleOnly || top >= 0) && top < firstHeaderTop) {
                first = (SectioningAdapter.HeaderViewHolder) holder;
                firstHeaderTop = top;
            }
        }
        return first;
    }

    private int space() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int heightOf(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin;
    }

    private View addAndMeasure(RecyclerView.Recycler recycler, int position) {
        View v = recycler.getViewForPosition(position);
        addView(v);
        measureChildWithMargins(v, 0, 0);
        return v;
    }

    private int measure(RecyclerView.Recycler recycler, int position) {
        View v = addAndMeasure(recycler, position);
        int h = heightOf(v);
        detachAndScrapView(v, recycler);
        return h;
    }

    private void place(View v, int top) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        int left = getPaddingLeft();
        layoutDecoratedWithMargins(v, left, getPaddingTop() + top,
                left + getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin,
                getPaddingTop() + top + heightOf(v));
    }

    /** Steps the anchor back while there is a gap above it; returns the gap left at the very top. */
    private int settleTop(RecyclerView.Recycler recycler) {
        while (firstTop > 0 && firstPosition > 0) {
            firstPosition--;
            firstTop -= measure(recycler, firstPosition);
        }
        int over = Math.max(firstTop, 0);
        firstTop -= over;
        return over;
    }

    /** Lays the rows out from the anchor; returns how far it had to move them down to keep them in range. */
    private int fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            firstPosition = 0;
            firstTop = 0;
            return 0;
        }
        if (firstPosition >= count) {
            firstPosition = count - 1;
            firstTop = 0;
        }
        int space = space();
        int delta = -settleTop(recycler);
        int h;
        while (firstPosition < count - 1 && firstTop + (h = measure(recycler, firstPosition)) <= 0) {
            firstTop += h;
            firstPosition++;
        }
        int bottom = firstTop;
        for (int p = firstPosition; p < count && bottom < space; p++) {
            bottom += measure(recycler, p);
        }
        if (bottom < space) {
            firstTop += space - bottom;
            delta += space - bottom - settleTop(recycler);
        }
        int top = firstTop;
        for (int p = firstPosition; p < count && top < space; p++) {
            View v = addAndMeasure(recycler, p);
            place(v, top);
            top += heightOf(v);
        }
        stickHeader(recycler);
        return delta;
    }

    private void stickHeader(RecyclerView.Recycler recycler) {
        RecyclerView parent = getChildCount() > 0 ? (RecyclerView) getChildAt(0).getParent() : null;
        if (parent == null || !(parent.getAdapter() instanceof SectioningAdapter)) {
            return;
        }
        SectioningAdapter adapter = (SectioningAdapter) parent.getAdapter();
        int section = adapter.getSectionForAdapterPosition(firstPosition);
        int headerPosition = adapter.getAdapterPositionForSectionHeader(section);
        if (headerPosition < 0) {
            return;
        }
        View header = findViewByPosition(headerPosition);
        if (header == null) {
            header = addAndMeasure(recycler, headerPosition);
        } else {
            // Attached last so it draws over the rows scrolling under it.
            detachView(header);
            attachView(header);
        }
        int top = 0;
        View next = findViewByPosition(adapter.getAdapterPositionForSectionHeader(section + 1));
        if (next != null) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) next.getLayoutParams();
            top = Math.min(0, getDecoratedTop(next) - lp.topMargin - getPaddingTop() - heightOf(header));
        }
        place(header, top);
    }
}
