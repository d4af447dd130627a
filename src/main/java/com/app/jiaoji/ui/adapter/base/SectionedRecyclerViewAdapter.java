/*
 * RecyclerView adapter that turns sections into a flat list of rows; subclasses supply the counts,
 * holders and binding for headers, items and footers. build walks the sections twice, first
 * counting rows and then filling two parallel tables. getItemCount calls build, so the tables
 * follow the data whenever RecyclerView asks for the count. The other methods read those tables to
 * choose a view type, create the matching holder and bind it with its section and item index.
 */
package com.app.jiaoji.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Flattens sections into rows: each section's header, then its items, then its footer if it has
 * one. H, VH and F are the header, item and footer holders.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view types are negative, so they never clash with item indices, which start at 0 in
     * indexOf.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /** Per row: its section, and its item index (or one of the TYPE_SECTION_ values). */
    private int[] sectionOf = new int[0];
    private int[] indexOf = new int[0];

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    private void build() {
        int rows = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            // Every section gets a header row, and the footer is optional. Sections with 2 and 0
            // items, with a footer only on section 0, give 4 + 1 = 5 rows.
            rows += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        sectionOf = new int[rows];
        indexOf = new int[rows];
        int p = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            // For that example sectionOf becomes [0,0,0,0,1] and indexOf becomes [-1,0,1,-2,-1].
            sectionOf[p] = s;
            indexOf[p++] = TYPE_SECTION_HEADER;
            for (int i = 0; i < getItemCountForSection(s); i++) {
                sectionOf[p] = s;
                indexOf[p++] = i;
            }
            if (hasFooterInSection(s)) {
                sectionOf[p] = s;
                indexOf[p++] = TYPE_SECTION_FOOTER;
            }
        }
    }

    /** For a grid: header rows take the full width. */
    public boolean isSectionHeaderPosition(int position) {
        // Positions past the end of the table count as non-headers.
        return position < indexOf.length && indexOf[position] == TYPE_SECTION_HEADER;
    }

    @Override
    public int getItemCount() {
        build();
        return sectionOf.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer rows keep their negative code as their view type; any index of 0 or
        // more is an item.
        return indexOf[position] < 0 ? indexOf[position] : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = sectionOf[position];
        if (indexOf[position] == TYPE_SECTION_HEADER) {
            // These casts hold because each view type's holder came from the matching creator in
            // onCreateViewHolder.
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (indexOf[position] == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, indexOf[position]);
        }
    }
}
