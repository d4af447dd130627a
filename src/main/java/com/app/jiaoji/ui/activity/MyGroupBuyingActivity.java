/*
 * Shows MyGroupFragment of type TYPE_ALL in fl_content.
 */
package com.app.jiaoji.ui.activity;

import com.app.jiaoji.R;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.fragment.MyGroupFragment;

/**
 * 我的团购: every groupon coupon of the user in one list.
 */
public class MyGroupBuyingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_group_buying;
    }

    @Override
    protected void initView() {
        setTitle("我的团购");
        // replace removes any fragment already in fl_content, so only this one is shown.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, MyGroupFragment.newInstance(MyGroupFragment.TYPE_ALL))
                .commit();
    }
}
