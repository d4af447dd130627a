// Stand-in for FlycoTabLayout (com.flyco.tablayout): SlidingTabLayout, written from the app's callers.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/** Title tabs over a ViewPager: a tap turns the page, a page change moves the selection. */
public class SlidingTabLayout extends TabStrip {
    private ViewPager viewPager;
    private String[] titles = new String[0];

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, this is a plain row of equal-width tabs. It does not scroll horizontally
     * and draws no indicator under the selected title.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The pager's pages are the given fragments, kept by the activity's fragment manager. */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity activity, final ArrayList<Fragment> fragments) {
        vp.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        setViewPager(vp, titles);
    }

    /** For a pager whose adapter is already set. */
    public void setViewPager(ViewPager vp, String[] titles) {
        this.viewPager = vp;
        this.titles = titles;
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabs();
            }
        });
        currentTab = vp.getCurrentItem();
        buildTabs();
    }

    @Override
    public void setCurrentTab(int currentTab) {
        if (viewPager != null) viewPager.setCurrentItem(currentTab);
        super.setCurrentTab(currentTab);
    }

    @Override
    public int getCurrentTab() {
        return viewPager != null ? viewPager.getCurrentItem() : currentTab;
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
        ((TextView) tab).setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        ((TextView) tab).setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
