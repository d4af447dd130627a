/*
 * Shows a rules text passed in by the caller: initView sets the screen title, then copies the
 * rules field of the serialized object stored under the "payInfo" extra into the bound text view.
 */
package com.app.jiaoji.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.dest.QuickPayListData;
import com.app.jiaoji.ui.activity.base.BaseActivity;

public class QuickPayDeclareActivity extends BaseActivity {

    @BindView(R.id.tv_rules_content)
    TextView tvRulesContent;

    @Override
    protected int getLayoutId() {
        return R.layout.dest_shop_activity_quick_payment_declare;
    }

    @Override
    protected void initView() {
        setTitle("优惠说明");
        initData();
    }

    private void initData() {
        QuickPayListData payListData = (QuickPayListData) getIntent().getSerializableExtra("payInfo");
        tvRulesContent.setText(payListData.rules);
    }
}
