/*
 * Binds each MyGroupListData item to one row of a BaseQuickAdapter list of group-buy coupons.
 * convert fills in the merchant, title, price, expiry date, coupon code and image only when
 * grouponBean is present. It then uses couponCodeUseType to pick the status tag image and the
 * operate button's label and visibility. Clicks on that button go through the adapter's item-child
 * click mechanism, so whoever listens there handles paying, refunding or reviewing.
 */
package com.app.jiaoji.ui.adapter;

import android.widget.ImageView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.dest.MyGroupListData;
import com.app.jiaoji.utils.DateUtils;
import com.app.jiaoji.utils.MoneyTransUtils;
import com.app.jiaoji.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyGroupListAdapter extends BaseQuickAdapter<MyGroupListData> {

    /**
     * The given list becomes the adapter's backing data, and every row is inflated from
     * dest_shop_item_my_group.
     */
    public MyGroupListAdapter(List<MyGroupListData> objects) {
        super(R.layout.dest_shop_item_my_group, objects);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupListData data) {
        // The header, expiry, code and image are written only when grouponBean exists; without it
        // those views are not touched in this call.
        if (data.grouponBean != null) {
            // Produces text such as "merchant: title( 价格: price )", with the price formatted from
            // data.price by MoneyTransUtils.fenToYuanWithSign.
            helper.setText(R.id.tv_group_name, String.format("%s: %s( 价格: %s )", data.merchantName,
                    data.grouponBean.title, MoneyTransUtils.fenToYuanWithSign(data.price)));
            helper.setText(R.id.tv_expire_date,
                    String.format("有效期至:%s", DateUtils.getTime(data.grouponBean.grouponEndDate, "yyyy-MM-dd")));
            helper.setText(R.id.tv_id, String.format("团购单号:%s", data.couponCode));
            // Loads through the application context from App, showing bg_norm_shop until the image
            // arrives and then cross-fading it in.
            Glide.with(App.getContext())
                    .load(data.grouponBean.url)
                    .placeholder(R.drawable.bg_norm_shop)
                    .crossFade()
                    .into((ImageView) helper.getView(R.id.iv_groupon));
        }
        // couponCodeUseType must hold an integer string, because Integer.parseInt throws
        // NumberFormatException for null or non-numeric text; only the values 1, 2, 4 and 8 set a
        // tag image.
        switch (Integer.parseInt(data.couponCodeUseType)) {
            case 1:
                //待支付
                helper.setImageResource(R.id.iv_groupon_tag, R.drawable.icon_tag_un_paid);
                helper.setVisible(R.id.btn_operate, true);
                helper.setText(R.id.btn_operate, "立即支付");
                break;
            case 2:
                //未消费
                helper.setImageResource(R.id.iv_groupon_tag, R.drawable.icon_tag_un_consume);
                helper.setVisible(R.id.btn_operate, true);
                helper.setText(R.id.btn_operate, "退款");
                break;
            case 4:
                //已退款
                helper.setImageResource(R.id.iv_groupon_tag, R.drawable.icon_tag_refund);
                helper.setVisible(R.id.btn_operate, false);
                break;
            case 8:
                //已消费
                helper.setImageResource(R.id.iv_groupon_tag, R.drawable.icon_tag_consume);
                // The label is always set here, but the button is shown only when
                // StringUtils.parseInt of commentStatus returns 0.
                helper.setText(R.id.btn_operate, "评价");
                if (StringUtils.parseInt(data.commentStatus) == 0) {
                    helper.setVisible(R.id.btn_operate, true);
                } else {
                    helper.setVisible(R.id.btn_operate, false);
                }
                break;
            default:
                helper.setVisible(R.id.btn_operate, false);
                break;
        }
        // Registered on every bind, so a click on btn_operate reaches the adapter's item-child
        // click handling for the row being bound.
        helper.setOnClickListener(R.id.btn_operate, new OnItemChildClickListener());
    }
}
