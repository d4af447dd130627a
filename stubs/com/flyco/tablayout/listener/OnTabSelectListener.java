// Stand-in for FlycoTabLayout (com.flyco.tablayout): listener.OnTabSelectListener, written from the app's callers.
package com.flyco.tablayout.listener;

/** Tapping another tab reports onTabSelect, tapping the current one onTabReselect. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
