package com.app.jiaoji.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter over sections: each section is an optional header, its items and an optional footer,
 * laid out one after another. The section table is rebuilt from the counts on every query, so the
 * positions follow the data after notifyAllSectionsDataSetChanged.
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_HEADER = 0;
    static final int TYPE_ITEM = 1;
    static final int TYPE_FOOTER = 2;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int section);

    public boolean doesSectionHaveHeader(int section) {
        return false;
    }

    public boolean doesSectionHaveFooter(int section) {
        return false;
    }

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section, int headerType);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int itemIndex, int itemType);

    /** A footer row is an empty view unless a subclass gives one. */
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int section, int footerType) {
    }

    /** starts[s] is the adapter position of section s's first row; starts[n] is the row count. */
    private int[] starts() {
        int n = getNumberOfSections();
        int[] starts = new int[n + 1];
        int p = 0;
        for (int s = 0; s < n; s++) {
            starts[s] = p;
            p += (doesSectionHaveHeader(s) ? 1 : 0) + getNumberOfItemsInSection(s)
                    + (doesSectionHaveFooter(s) ? 1 : 0);
        }
        starts[n] = p;
        return starts;
    }

    private static int sectionOf(int[] starts, int adapterPosition) {
        for (int s = 0; s < starts.length - 1; s++) {
            if (adapterPosition >= starts[s] && adapterPosition < starts[s + 1]) {
                return s;
            }
        }
        return -1;
    }

    /** The section holding the row, or -1 when the position is out of range. */
    public int getSectionForAdapterPosition(int adapterPosition) {
        return sectionOf(starts(), adapterPosition);
    }

    /** The header's adapter position, or -1 when there is no such section or it has no header. */
    public int getAdapterPositionForSectionHeader(int section) {
        if (section < 0 || section >= getNumberOfSections() || !doesSectionHaveHeader(section)) {
            return -1;
        }
        return starts()[section];
    }

    public void notifyAllSectionsDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int[] starts = starts();
        return starts[starts.length - 1];
    }

    @Override
    public int getItemViewType(int position) {
        int[] starts = starts();
        int s = sectionOf(starts, position);
        if (doesSectionHaveHeader(s) && position == starts[s]) {
            return TYPE_HEADER;
        }
        if (doesSectionHaveFooter(s) && position == starts[s + 1] - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, 0);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, 0);
            default:
                return onCreateItemViewHolder(parent, 0);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] starts = starts();
        int s = sectionOf(starts, position);
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((HeaderViewHolder) holder, s, 0);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder(holder, s, 0);
                break;
            default:
                int index = position - starts[s] - (doesSectionHaveHeader(s) ? 1 : 0);
                onBindItemViewHolder((ItemViewHolder) holder, s, index, 0);
        }
    }
}
