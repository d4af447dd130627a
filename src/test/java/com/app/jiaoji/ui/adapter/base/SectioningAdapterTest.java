/*
 * Checks how a sectioned RecyclerView adapter maps sections, headers and items to flat adapter
 * positions, and how StickyHeaderLayoutManager keeps a section's header pinned while scrolling.
 * The first test uses the app's GoodsAdapter over a mutable list of goods sections, including an
 * empty section, and checks that the mapping follows after the list changes. The second test uses
 * a small adapter of fixed row heights in a 300×500 viewport, so that header offsets after each
 * scroll can be predicted exactly. layout() must run before scrolling or asserting, because
 * without a measure and layout pass no children exist.
 */
package com.app.jiaoji.ui.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.shop.ShopGoodListData;
import com.app.jiaoji.ui.adapter.GoodsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SectioningAdapterTest {

    /** Sections of the given item counts; headers 50 px, items 100 px. */
    private static class Sections extends SectioningAdapter {
        /**
         * Each entry is the item count of one section, and the list size is the number of
         * sections.
         */
        final List<Integer> counts;

        Sections(Integer... counts) {
            this.counts = new ArrayList<>(Arrays.asList(counts));
        }

        /**
         * A RecyclerView.LayoutParams with a fixed height is what makes the row sizes, and
         * therefore the scroll offsets in the sticky test, exact.
         */
        private View row(ViewGroup parent, int height) {
            View v = new View(parent.getContext());
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
            return v;
        }

        @Override public int getNumberOfSections() { return counts.size(); }
        @Override public int getNumberOfItemsInSection(int section) { return counts.get(section); }
        /**
         * Because every section has a header, section i takes 1 + counts[i] positions. With counts
         * 4,4,4,4 the headers sit at positions 0, 5, 10 and 15, and the last item is at 19.
         */
        @Override public boolean doesSectionHaveHeader(int section) { return true; }
        @Override public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int type) { return new HeaderViewHolder(row(parent, 50)); }
        @Override public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int type) { return new ItemViewHolder(row(parent, 100)); }
        @Override public void onBindHeaderViewHolder(HeaderViewHolder h, int section, int type) { }
        @Override public void onBindItemViewHolder(ItemViewHolder h, int section, int index, int type) { }
    }

    /**
     * Builds one goods section with the given title and one entry for each goods name. Every
     * section gets the same id "0", and a call with no goods gives an empty section.
     */
    private static ShopGoodListData section(String name, String... goods) {
        ShopGoodListData section = new ShopGoodListData();
        section.id = "0";
        section.name = name;
        section.been = new ArrayList<>();
        for (String g : goods) {
            ShopGoodListData.BeenEntityX entity = new ShopGoodListData.BeenEntityX();
            entity.name = g;
            section.been.add(entity);
        }
        return section;
    }

    @Test
    public void goodsAdapterMapsSectionsAndItemsToPositions() {
        // Layout: section 0 takes header 0 and items 1–2, the empty section 1 takes only header 3,
        // and section 2 takes header 4 and items 5–7, for 8 positions in all.
        List<ShopGoodListData> data = new ArrayList<>(Arrays.asList(section("热销", "a", "b"),
                section("空"), section("主食", "c", "d", "e")));
        GoodsAdapter adapter = new GoodsAdapter(RuntimeEnvironment.getApplication(), data);
        // h0 a b | h1 | h2 c d e
        assertEquals(8, adapter.getItemCount());
        assertEquals(0, adapter.getAdapterPositionForSectionHeader(0));
        assertEquals(3, adapter.getAdapterPositionForSectionHeader(1));
        assertEquals(4, adapter.getAdapterPositionForSectionHeader(2));
        // A section index past the end, or a position past the last row, yields -1 instead of
        // throwing.
        assertEquals(-1, adapter.getAdapterPositionForSectionHeader(3));
        assertEquals(0, adapter.getSectionForAdapterPosition(2));
        assertEquals(1, adapter.getSectionForAdapterPosition(3));
        assertEquals(2, adapter.getSectionForAdapterPosition(7));
        assertEquals(-1, adapter.getSectionForAdapterPosition(8));

        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new StickyHeaderLayoutManager());
        // The view type taken from getItemViewType decides whether a header or an item holder is
        // created. Position 3 gives a header even though its section has no items, and the header
        // shows the section name.
        RecyclerView.ViewHolder header = adapter.createViewHolder(rv, adapter.getItemViewType(3));
        adapter.bindViewHolder(header, 3);
        assertEquals("空", ((TextView) header.itemView.findViewById(R.id.tv_title)).getText().toString());
        GoodsAdapter.ItemViewHolder item = (GoodsAdapter.ItemViewHolder) adapter.createViewHolder(rv, adapter.getItemViewType(7));
        adapter.bindViewHolder(item, 7);
        assertEquals("e", item.tvTitle.getText().toString());

        // The mapping follows the data after a change.
        data.add(0, section("新品", "f"));
        // The adapter holds the same list that was changed. After this call the new one-item
        // section takes positions 0–1, so the old sections shift by 2: the empty section's header
        // moves to 5, and section 3's header moves to 6.
        adapter.notifyAllSectionsDataSetChanged();
        assertEquals(6, adapter.getAdapterPositionForSectionHeader(3));
        assertEquals(2, adapter.getSectionForAdapterPosition(5));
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
        // Before any scroll, section 0's header is the first visible one, at adapter position 0.
        assertEquals(0, manager.getFirstVisibleHeaderViewHolder(false).getAdapterPosition());

        // At offset 500, section 1's natural top is 450 − 500 = −50. The manager instead pins its
        // header (position 5) at top 0.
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
        // With the flag true the call reports section 2's header at position 10, while with false
        // it still returns the pinned header at 5.
        assertEquals(10, manager.getFirstVisibleHeaderViewHolder(true).getAdapterPosition());

        // Scrolling stops at the end: the last row ends at the bottom edge.
        rv.scrollBy(0, 10000);
        // The content is 4 × 450 = 1800 px tall, so scrolling clamps at 1800 − 500 = 1300, where
        // the last item's bottom meets the viewport's bottom.
        assertEquals(500, manager.findViewByPosition(19).getBottom());

        // scrollToPosition takes effect only on the next layout pass, which is why layout()
        // follows before the header is read.
        manager.scrollToPosition(adapter.getAdapterPositionForSectionHeader(1));
        layout(rv);
        top = manager.getFirstVisibleHeaderViewHolder(true);
        assertNotNull(top);
        assertEquals(5, top.getAdapterPosition());
        assertEquals(0, top.itemView.getTop());
    }

    /**
     * Measures with EXACTLY specs and then lays out at 300×500, giving the manager a fixed
     * viewport that every pixel value in the sticky test depends on.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 300, 500);
    }
}
