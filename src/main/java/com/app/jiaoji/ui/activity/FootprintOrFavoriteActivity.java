/*
 * Shows either the footprint list or the favorites list on one screen, chosen by the "type" intent
 * extra, by placing a list fragment for that type in the content frame. getLayoutId supplies the
 * layout, and initView sets the title and the fragment.
 */
package com.app.jiaoji.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.app.jiaoji.R;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.fragment.HisTakeoutAndDestFragment;

/**
 * 浏览历史or我的收藏
 */

public class FootprintOrFavoriteActivity extends BaseActivity {
    private static final int TYPE_FOOTPRINT = 0;
    private static final int TYPE_FAVORITE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_footprint_or_favorite;
    }

    @Override
    protected void initView() {
        // A missing extra defaults to footprint. Any value other than 0 gets the favorites title
        // but is passed unchanged to the fragment, e.g. 2 shows "我的收藏" with newInstance(2).
        int type = getIntent().getIntExtra("type", TYPE_FOOTPRINT);
        if (type == TYPE_FOOTPRINT) {
            setTitle("我的足迹");
        } else {
            setTitle("我的收藏");
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace rather than add, so at most one fragment from this call occupies the frame.
        fragmentTransaction.replace(R.id.fl_content,
                HisTakeoutAndDestFragment.newInstance(type));
        fragmentTransaction.commit();
    }
}
