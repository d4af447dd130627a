// Stand-in for FlycoTabLayout (com.flyco.tablayout): SegmentTabLayout, written from the app's callers.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/** Text segments in a bordered strip; the selected segment is filled. */
public class SegmentTabLayout extends TabStrip {
    private String[] titles = new String[0];

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The orange border and filled segment are fixed. There is no sliding indicator animation as
     * in the library, and no tl_ attributes are read.
     */
    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(2, SELECTED_COLOR);
        border.setCornerRadius(8);
        setBackground(border);
    }

    public void setTabData(String[] titles) {
        this.titles = titles;
        buildTabs();
    }

    public void setTabData(String[] titles, FragmentActivity activity, int containerViewId, ArrayList<Fragment> fragments) {
        setTabData(titles);
        setFragments(activity, containerViewId, fragments);
    }

    @Override
    int getTabCount() {
        return titles.length;
    }

    @Override
    View createTab(int position) {
        return newTitle(getContext(), titles[position]);
    }

    @Override
    void showSelected(View tab, int position, boolean selected) {
        ((TextView) tab).setTextColor(selected ? 0xFFFFFFFF : SELECTED_COLOR);
        tab.setBackgroundColor(selected ? SELECTED_COLOR : 0);
    }
}
