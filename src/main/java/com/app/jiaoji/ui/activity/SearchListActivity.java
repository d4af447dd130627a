/*
 * Builds two SearchShopFragment pages, type 1 and type 2, from the key and site id in the intent
 * and hands them to the sliding tab bar, with the key as the screen title.
 */
package com.app.jiaoji.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.app.jiaoji.R;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.fragment.SearchShopFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 搜索结果: takeout and dest shops matching the key, one tab each.
 */
public class SearchListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_list;
    }

    @Override
    protected void initView() {
        String searchKey = getIntent().getStringExtra("searchKey");
        String siteId = getIntent().getStringExtra("siteId");
        setTitle(searchKey);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(SearchShopFragment.newInstance(1, siteId, searchKey));
        fragments.add(SearchShopFragment.newInstance(2, siteId, searchKey));
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        // Titles pair with fragments by index, so 外卖 labels the type 1 page; both must keep the
        // same order and length.
        tabLayout.setViewPager((ViewPager) findViewById(R.id.vp_content), new String[]{ "外卖", "定馆" }, this, fragments);
    }
}
