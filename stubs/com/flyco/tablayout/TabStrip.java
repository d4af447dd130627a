// Part of the FlycoTabLayout stand-in (com.flyco.tablayout): shared base of its three tab layouts.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/** A row of equal tabs; with fragments it shows only the current one in the container. */
abstract class TabStrip extends LinearLayout {
    /**
     * These fixed colours take the place of the text and indicator colours that the library's tab
     * layouts read from their tl_ attributes.
     */
    static final int SELECTED_COLOR = 0xFFFF9800, UNSELECTED_COLOR = 0xFF666666;

    int currentTab;
    OnTabSelectListener listener;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    abstract int getTabCount();

    abstract View createTab(int position);

    abstract void showSelected(View tab, int position, boolean selected);

    void buildTabs() {
        removeAllViews();
        for (int i = 0; i < getTabCount(); i++) {
            final int position = i;
            View tab = createTab(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (currentTab >= getTabCount()) currentTab = 0;
        updateTabs();
    }

    void onTabClick(int position) {
        if (position == getCurrentTab()) {
            if (listener != null) listener.onTabReselect(position);
        } else {
            setCurrentTab(position);
            if (listener != null) listener.onTabSelect(position);
        }
    }

    void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) showSelected(getChildAt(i), i, i == currentTab);
    }

    void setFragments(FragmentActivity activity, int containerViewId, ArrayList<Fragment> fragments) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.fragments = fragments;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment f : fragments) ft.add(containerViewId, f);
        showFragment(ft);
    }

    private void showFragment(FragmentTransaction ft) {
        for (int i = 0; i < fragments.size(); i++) {
            if (i == currentTab) ft.show(fragments.get(i));
            else ft.hide(fragments.get(i));
        }
        ft.commitAllowingStateLoss();
    }

    static TextView newTitle(Context context, String title) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        tv.setTextSize(14);
        return tv;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
        if (fragments != null) showFragment(fragmentManager.beginTransaction());
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
