/*
 * Shows four order lists as swipeable tabs, each an OrderManageFragment created with one type
 * constant. The titles array and the fragments list must line up by index: positions 0 to 3 hold
 * types 2, 1, 3 and 5. Each page selection posts a TabEvent carrying that position through
 * BusUtils.
 */
package com.app.jiaoji.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.app.jiaoji.R;
import com.app.jiaoji.event.TabEvent;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.fragment.OrderManageFragment;
import com.app.jiaoji.utils.BusUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 订单管理
 */

public class OrderManageActivity extends BaseActivity{

    /**
     * These values are passed to OrderManageFragment.newInstance. They are the same numbers that
     * OrderDetActivity switches on as goodOwnType (1, 2, 3, 5).
     */
    public static final int TYPE_SHOP = 2;            //商家订单
    public static final int TYPE_MARKET = 1;           //超市订单
    public static final int TYPE_SENDER = 3;        //跑腿订单
    public static final int TYPE_QUICK_PAY = 5;     //快付订单

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_manage;
    }

    @Override
    protected void initView() {
        setTitle("订单管理");

        // Titles are matched to fragments by position, so changing one order without the other
        // mislabels the tabs.
        String[] titles = { "外卖订单", "超市订单", "跑腿订单", "快付订单" };

        ArrayList<Fragment> fragments = new ArrayList<>();

        OrderManageFragment shopFragment = OrderManageFragment.newInstance(TYPE_SHOP);
        OrderManageFragment supermarketFragment = OrderManageFragment.newInstance(TYPE_MARKET);
        OrderManageFragment paoFragment = OrderManageFragment.newInstance(TYPE_SENDER);
        OrderManageFragment quickFragment = OrderManageFragment.newInstance(TYPE_QUICK_PAY);

        fragments.add(shopFragment);
        fragments.add(supermarketFragment);   //超市
        fragments.add(paoFragment);           //跑腿
        fragments.add(quickFragment);         //快付

        tabLayout.setViewPager(vpContent, titles, this, fragments);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Posts the tab index 0 to 3, not the type constant. For example, the third tab
                // posts 2 while its fragment holds type 3.
                BusUtils.postEvent(new TabEvent(position));
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
