// Stand-in for FlycoTabLayout (com.flyco.tablayout): CommonTabLayout, written from the app's callers.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/** Tabs with an icon over a title; the selected tab shows its selected icon and colour. */
public class CommonTabLayout extends TabStrip {
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities = tabEntities;
        buildTabs();
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity activity, int containerViewId,
                           ArrayList<Fragment> fragments) {
        setTabData(tabEntities);
        setFragments(activity, containerViewId, fragments);
    }

    @Override
    int getTabCount() {
        return tabEntities.size();
    }

    /**
     * The icon always sits above the title, with fixed colours and no indicator. The library's tl_
     * attributes, such as icon gravity, indicator and text colours, are not read.
     */
    @Override
    View createTab(int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.addView(new ImageView(getContext()));
        tab.addView(newTitle(getContext(), tabEntities.get(position).getTabTitle()));
        return tab;
    }

    @Override
    void showSelected(View tab, int position, boolean selected) {
        CustomTabEntity entity = tabEntities.get(position);
        LinearLayout group = (LinearLayout) tab;
        ((ImageView) group.getChildAt(0)).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
        ((TextView) group.getChildAt(1)).setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
    }
}
