/*
 * Shows two tabs, footprint and favorites, each backed by the same list fragment created with
 * index 0 or 1, under a toolbar whose back arrow acts like the system back key. onCreate inflates
 * the layout, binds the views and installs the toolbar as the action bar, then calls initView,
 * which hands the titles and fragments to the segment tab layout.
 */
package com.app.jiaoji.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jiaoji.R;
import com.app.jiaoji.ui.fragment.HisTakeoutAndDestFragment;
import com.flyco.tablayout.SegmentTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 浏览历史and我的收藏
 */

public class FootprintAndFavoriteActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;

    /**
     * Tab titles, whose order must match the fragment indices used in initView.
     */
    private String[] titles = {"足迹", "收藏"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint_and_favorite);
        // Must follow setContentView, since binding looks up the toolbar and tab layout in the
        // inflated view tree.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking agent's enter and exit calls bracket the back action.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // A blank title keeps the activity label out of the toolbar.
            getSupportActionBar().setTitle("");
        }
        initView();
    }

    private void initView() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Index 0 is footprint and 1 is favorites, matching titles; the tab layout shows these
        // fragments inside the given container id.
        fragments.add(0, HisTakeoutAndDestFragment.newInstance(0));
        fragments.add(1, HisTakeoutAndDestFragment.newInstance(1));
        tabLayout.setTabData(titles, this, R.id.fl_content_footprint_and_favorite, fragments);
    }
}
