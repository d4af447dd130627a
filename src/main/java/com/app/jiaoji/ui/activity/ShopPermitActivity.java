/*
 * Shows two images whose URLs arrive as the intent extras businessUrl and permitUrl, each loaded
 * with Glide into its bound ImageView when initView runs.
 */
package com.app.jiaoji.ui.activity;

import android.widget.ImageView;

import butterknife.BindView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.bumptech.glide.Glide;

public class ShopPermitActivity extends BaseActivity {

    @BindView(R.id.iv_shop_business)
    ImageView ivShopBusiness;
    @BindView(R.id.iv_shop_permit)
    ImageView ivShopPermit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_permit;
    }

    @Override
    protected void initView() {
        String businessUrl = getIntent().getStringExtra("businessUrl");
        String permitUrl = getIntent().getStringExtra("permitUrl");
        setTitle("营业执照");
        // Glide is given the application context, so these loads are not bound to this activity's
        // lifecycle; each image is center-cropped to fill its view and cross-fades in on arrival.
        Glide.with(App.getContext()).load(businessUrl).crossFade().centerCrop().into(ivShopBusiness);
        Glide.with(App.getContext()).load(permitUrl).crossFade().centerCrop().into(ivShopPermit);
    }
}
