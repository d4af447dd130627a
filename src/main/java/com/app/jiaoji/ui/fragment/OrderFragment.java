/*
 * Shows the order area of the home screen: a login prompt when the stored "login" flag is false,
 * otherwise a tab strip over a pager of four OrderManageFragment lists. checkLogin runs on every
 * resume and on each HomeTabEvent for position 3, so logging in elsewhere and coming back swaps
 * the prompt for the lists. pagerSet limits the pager to one build per view, and onCreateView
 * resets it. The fragment listens to the bus from onCreateView until onDestroyView.
 */
package com.app.jiaoji.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.app.jiaoji.R;
import com.app.jiaoji.event.HomeTabEvent;
import com.app.jiaoji.ui.activity.LoginActivity;
import com.app.jiaoji.ui.activity.OrderManageActivity;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.SpUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 订单 tab: the four order lists of OrderManageActivity in a pager, or a login prompt.
 */
public class OrderFragment extends RxFragment {

    SlidingTabLayout tabLayout;
    ViewPager vpContent;
    LinearLayout llNoLogin;

    /**
     * True once vpContent has an adapter for the current view; stops a later resume or tab event
     * from building four more pages.
     */
    private boolean pagerSet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);
        BusUtils.register(this);
        // A freshly inflated view has an empty pager, so the flag drops back here even when the
        // same fragment instance gets a new view.
        pagerSet = false;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView, so tab events stop arriving once the view is gone.
        BusUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLogin();
    }

    @Subscribe
    public void onTabSelect(HomeTabEvent event) {
        // Only the event for position 3 matters; other tab selections leave this fragment
        // untouched.
        if (event.position == 3) {
            checkLogin();
        }
    }

    /** The lists are made only once logged in, since each one loads the user's orders. */
    private void checkLogin() {
        boolean login = SpUtils.getBoolean("login", false);
        // Visibility follows the flag on every call, so a logout hides the pager again, although
        // its pages stay built.
        llNoLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        tabLayout.setVisibility(login ? View.VISIBLE : View.GONE);
        vpContent.setVisibility(login ? View.VISIBLE : View.GONE);
        if (login && !pagerSet) {
            pagerSet = true;
            String[] titles = { "外卖订单", "超市订单", "跑腿订单", "快付订单" };
            final ArrayList<Fragment> fragments = new ArrayList<>();
            fragments.add(OrderManageFragment.newInstance(OrderManageActivity.TYPE_SHOP));
            fragments.add(OrderManageFragment.newInstance(OrderManageActivity.TYPE_MARKET));
            fragments.add(OrderManageFragment.newInstance(OrderManageActivity.TYPE_SENDER));
            fragments.add(OrderManageFragment.newInstance(OrderManageActivity.TYPE_QUICK_PAY));
            // Every page keeps its view, since HomeTabEvent(3) refreshes all of them.
            vpContent.setOffscreenPageLimit(4);
            vpContent.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }
            });
            // Tabs and pages pair by index: tab i is labelled titles[i] and shows
            // fragments.get(i).
            tabLayout.setViewPager(vpContent, titles);
        }
    }

    /**
     * Opens LoginActivity; coming back triggers onResume, which re-reads the login flag and may
     * build the pager.
     */
    void onClick() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
