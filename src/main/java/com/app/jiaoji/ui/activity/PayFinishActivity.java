package com.app.jiaoji.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.ui.activity.base.BaseActivity;

import java.util.Locale;

/**
 * Shown after an order is paid, or placed for cash on delivery. type is 301 order, 302 quick pay,
 * 303 group buy; priceActual is absent for cash on delivery.
 */
public class PayFinishActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_finish;
    }

    @Override
    protected void initView() {
        int type = getIntent().getIntExtra("type", 301);
        double priceActual = getIntent().getDoubleExtra("priceActual", 0);
        setTitle(priceActual > 0 ? "支付成功" : "下单成功");
        String what = type == 302 ? "买单" : type == 303 ? "团购" : "订单";
        ((TextView) findViewById(R.id.tv_status)).setText(priceActual > 0
                ? String.format(Locale.getDefault(), "%s支付成功: %.2f元", what, priceActual) : what + "已提交");
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
