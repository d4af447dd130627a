/*
 * Hosts MyCommentFragment in fl_content for the "userId" extra, which is passed on as given, null
 * included.
 */
package com.app.jiaoji.ui.activity;

import com.app.jiaoji.R;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.fragment.MyCommentFragment;

/**
 * 我的评价
 */
public class MyCommentActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_comment;
    }

    @Override
    protected void initView() {
        setTitle("我的评价");
        // replace removes any fragment already in fl_content before adding the new one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, MyCommentFragment.newInstance(getIntent().getStringExtra("userId")))
                .commit();
    }
}
