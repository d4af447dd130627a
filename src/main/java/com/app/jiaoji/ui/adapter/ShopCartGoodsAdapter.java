/*
 * Binds one cart line per CartGoodsEntity: name and count, a purchase-limit label, a line total
 * and the look of the add button. The price used for the total depends on the goods type. The add
 * icon turns grey once either the remaining stock or the order limit has been reached. Taps on the
 * minus and plus icons get the base adapter's child-click listener, and the count itself is never
 * changed here.
 */
package com.app.jiaoji.ui.adapter;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.cart.CartGoodsEntity;
import com.app.jiaoji.utils.DecimalUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Locale;

public class ShopCartGoodsAdapter extends BaseQuickAdapter<CartGoodsEntity> {

    public ShopCartGoodsAdapter(List<CartGoodsEntity> data) {
        super(R.layout.item_shop_cart_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartGoodsEntity item) {
        helper.setText(R.id.tv_goods_name, item.getGoodName());
        helper.setText(R.id.tv_goods_count, String.format(Locale.getDefault(), "%d", item.getGoodCount()));
        //减一份
        helper.setOnClickListener(R.id.iv_goods_reduce, new BaseQuickAdapter.OnItemChildClickListener());
        //添加一份
        helper.setOnClickListener(R.id.iv_goods_add, new BaseQuickAdapter.OnItemChildClickListener());

        // The limit label is always filled but shown only for a positive limit, so a limit of 2
        // shows "限购2份" and a limit of 0 hides it.
        helper.setText(R.id.tv_limit, String.format(Locale.getDefault(), "限购%d份", item.getOrderLimit()));
        helper.setVisible(R.id.tv_limit, item.getOrderLimit() > 0);

        String price = "";
        // Type 0 totals with the discount price. Types 1 to 3 total with the regular price and
        // show a note that a special price applies at checkout, and other types use the regular
        // price with no note. The total is price times count at scale 2, for example 12.5 × 2 =
        // 25, shown after "¥ ".
        switch (item.getGoodType()) {
            case 0: //普通商品
                helper.setText(R.id.tv_goods_des, "");
                helper.setVisible(R.id.tv_goods_des, false);
                price = DecimalUtil.multiply(item.getDiscountPrice().toString(), item.getGoodCount().toString(), 2);
                break;
            case 1:
                helper.setText(R.id.tv_goods_des, "结算时可享受抢购价格");
                helper.setVisible(R.id.tv_goods_des, true);
                price = DecimalUtil.multiply(item.getPrice().toString(), item.getGoodCount().toString(), 2);
                break;
            case 2:
                helper.setText(R.id.tv_goods_des, "结算时可享受管饱价格");
                helper.setVisible(R.id.tv_goods_des, true);
                price = DecimalUtil.multiply(item.getPrice().toString(), item.getGoodCount().toString(), 2);
                break;
            case 3:
                helper.setText(R.id.tv_goods_des, "结算时可享受折扣价格");
                helper.setVisible(R.id.tv_goods_des, true);
                price = DecimalUtil.multiply(item.getPrice().toString(), item.getGoodCount().toString(), 2);
                break;
            default:
                helper.setText(R.id.tv_goods_des, "");
                helper.setVisible(R.id.tv_goods_des, false);
                price = DecimalUtil.multiply(item.getPrice().toString(), item.getGoodCount().toString(), 2);
                break;
        }
        helper.setText(R.id.tv_price, String.format("¥ %s", price));

        // A countRemain of -1 skips the stock check; otherwise the icon greys once stock is no
        // greater than the cart count, for example 3 remaining with 3 in the cart. An order limit
        // of 0 likewise skips the limit check. Only the icon changes, and the click listener stays
        // set.
        if (item.countRemain != -1
                && item.countRemain <= item.getGoodCount()) { //剩余库存不够购物车数量
            helper.setImageResource(R.id.iv_goods_add, R.drawable.icon_add_gray);
        } else if (item.getOrderLimit() != 0
                && item.getOrderLimit() <= item.getGoodCount()) { //购物车数量已达到限购数
            helper.setImageResource(R.id.iv_goods_add, R.drawable.icon_add_gray);
        } else {
            helper.setImageResource(R.id.iv_goods_add, R.drawable.icon_add);
        }
    }
}
