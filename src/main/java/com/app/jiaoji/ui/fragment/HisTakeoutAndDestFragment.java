/*
 * Shows a two-page pager of shop lists for one history kind. The kind number is read from the
 * arguments in onCreate and passed to both ShopListFragment pages, the first with second argument
 * 1 and the second with 2, and the SlidingTabLayout labels them 外送 and 到店. The fragment should be
 * made through newInstance so the arguments carry the kind; without arguments hisType stays 0.
 * onCreate runs before onCreateView, so both pages get the stored kind.
 */
package com.app.jiaoji.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.app.jiaoji.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;

/**
 * Footprints (hisType 0) or favourites (1), one ShopListFragment page for takeout and one for dest
 * shops.
 */
public class HisTakeoutAndDestFragment extends RxFragment {

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String HIS_TYPE = "hisType";

    SlidingTabLayout tabLayout;
    ViewPager vpContent;

    private int hisType;

    public static HisTakeoutAndDestFragment newInstance(int hisType) {
        HisTakeoutAndDestFragment fragment = new HisTakeoutAndDestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(HIS_TYPE, hisType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            hisType = getArguments().getInt(HIS_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_his_takeout_and_dest, container, false);
        ButterKnife.bind(this, view);
        // Both pages are built here each time the view is created; the adapter only indexes this
        // list, so position 0 is the takeout list and 1 the dest list.
        final ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ShopListFragment.newInstance(hisType, 1));
        fragments.add(ShopListFragment.newInstance(hisType, 2));
        // The child manager keeps the pages of the two instances FootprintAndFavoriteActivity holds apart.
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
        // Titles pair with pages by position, so this order must match the fragments list order
        // above.
        tabLayout.setViewPager(vpContent, new String[]{ "外送", "到店" });
        return view;
    }
}
