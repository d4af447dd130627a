/*
 * Gives BaseActivity the about layout and fills tv_version with "版本号 v" followed by the version
 * name from AppUtils.
 */
package com.app.jiaoji.ui.activity;

import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.AppUtils;

/**
 * Static about page showing the installed version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        setTitle("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText(String.format("版本号 v%s", AppUtils.getVerName()));
    }
}
