package com.app.jiaoji.ui.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SectioningAdapterTest {

    /** Sections of the given item counts; headers 50 px, items 100 px; section 2 has a footer. */
    static class Sections extends SectioningAdapter {
        final List<Integer> counts;
        final List<String> bound = new ArrayList<>();
        boolean footer;

        Sections(Integer... counts) {
            this.counts = new ArrayList<>(Arrays.asList(counts));
        }

        private View row(ViewGroup parent, int height) {
            View v = new View(parent.getContext());
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
            return v;
        }

        @Override public int getNumberOfSections() { return counts.size(); }
        @Override public int getNumberOfItemsInSection(int section) { return counts.get(section); }
        @Override public boolean doesSectionHaveHeader(int section) { return true; }
        @Override public boolean doesSectionHaveFooter(int section) { return footer && section == 2; }
        @Override public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int type) { return new HeaderViewHolder(row(parent, 50)); }
        @Override public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int type) { return new ItemViewHolder(row(parent, 100)); }
        @Override public void onBindHeaderViewHolder(HeaderViewHolder h, int section, int type) { bound.add("h" + section); }
        @Override public void onBindItemViewHolder(ItemViewHolder h, int section, int index, int type) { bound.add(section + "." + index); }
    }

    @Test
    public void mapsSectionsHeadersItemsAndFootersToPositions() {
        Sections adapter = new Sections(2, 0, 3);
        adapter.footer = true;
        // h0 0.0 0.1 | h1 | h2 2.0 2.1 2.2 footer
        assertEquals(9, adapter.getItemCount());
        assertEquals(0, adapter.getAdapterPositionForSectionHeader(0));
        assertEquals(3, adapter.getAdapterPositionForSectionHeader(1));
        assertEquals(4, adapter.getAdapterPositionForSectionHeader(2));
        assertEquals(-1, adapter.getAdapterPositionForSectionHeader(3));
        assertEquals(0, adapter.getSectionForAdapterPosition(2));
        assertEquals(1, adapter.getSectionForAdapterPosition(3));
        assertEquals(2, adapter.getSectionForAdapterPosition(8));
        assertEquals(-1, adapter.getSectionForAdapterPosition(9));
        assertEquals(SectioningAdapter.TYPE_FOOTER, adapter.getItemViewType(8));

        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder item = adapter.createViewHolder(rv, adapter.getItemViewType(7));
        adapter.bindViewHolder(item, 7);
        RecyclerView.ViewHolder header = adapter.createViewHolder(rv, adapter.getItemViewType(3));
        adapter.bindViewHolder(header, 3);
        assertEquals(Arrays.asList("2.2", "h1"), adapter.bound);

        // The mapping follows the data after a change.
        adapter.counts.set(0, 4);
        adapter.notifyAllSectionsDataSetChanged();
        assertEquals(6, adapter.getAdapterPositionForSectionHeader(2));
        assertEquals(1, adapter.getSectionForAdapterPosition(5));
    }

    @Test
    public void stickyHeaderStaysOnTopAndIsPushedByTheNextOne() {
        Context context = RuntimeEnvironment.getApplication();
        Sections adapter = new Sections(4, 4, 4, 4); // each section 450 px: 0, 450, 900, 1350
        RecyclerView rv = new RecyclerView(context);
        StickyHeaderLayoutManager manager = new StickyHeaderLayoutManager();
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        layout(rv);
        assertEquals(0, manager.getFirstVisibleHeaderViewHolder(false).getAdapterPosition());

        rv.scrollBy(0, 500);
        SectioningAdapter.HeaderViewHolder top = manager.getFirstVisibleHeaderViewHolder(false);
        assertEquals(5, top.getAdapterPosition());
        assertEquals(0, top.itemView.getTop());
        assertEquals(1, adapter.getSectionForAdapterPosition(top.getAdapterPosition()));

        // 870 px down section 2's header is at 30 px and pushes section 1's up to -20.
        rv.scrollBy(0, 370);
        top = manager.getFirstVisibleHeaderViewHolder(false);
        assertEquals(5, top.getAdapterPosition());
        assertEquals(-20, top.itemView.getTop());
        assertEquals(10, manager.getFirstVisibleHeaderViewHolder(true).getAdapterPosition());

        // Scrolling stops at the end: the last row ends at the bottom edge.
        rv.scrollBy(0, 10000);
        assertEquals(500, manager.findViewByPosition(19).getBottom());

        manager.scrollToPosition(adapter.getAdapterPositionForSectionHeader(1));
        layout(rv);
        top = manager.getFirstVisibleHeaderViewHolder(true);
        assertNotNull(top);
        assertEquals(5, top.getAdapterPosition());
        assertEquals(0, top.itemView.getTop());
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 300, 500);
    }
}
