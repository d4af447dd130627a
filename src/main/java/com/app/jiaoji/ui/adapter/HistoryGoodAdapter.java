/*
 * Fills each history row with a spec's name, its discounted price and a quantity stepper. The
 * stepper uses the same stock and order-limit rule as the quantity controls in GoodsAdapter.
 */
package com.app.jiaoji.ui.adapter;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.shop.GoodCateEntity;
import com.app.jiaoji.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Locale;

public class HistoryGoodAdapter extends BaseQuickAdapter<GoodCateEntity> {

    public HistoryGoodAdapter(List<GoodCateEntity> data) {
        super(R.layout.item_his_good, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodCateEntity item) {
        // Both stepper buttons are given a new base-adapter OnItemChildClickListener on every
        // bind.
        helper.setText(R.id.tv_good_name, item.name)
                .setText(R.id.tv_price, String.format(Locale.getDefault(), "¥%.2f", StringUtils.parseDouble(item.priceDiscount)))
                .setOnClickListener(R.id.iv_goods_reduce, new OnItemChildClickListener())
                .setOnClickListener(R.id.iv_goods_add, new OnItemChildClickListener());
        int count = item.count;
        // At a count of zero, only the plus button stays visible.
        if (count <= 0) {
            helper.setVisible(R.id.iv_goods_reduce, false)
                    .setVisible(R.id.tv_goods_count, false);
        } else {
            helper.setVisible(R.id.iv_goods_reduce, true)
                    .setVisible(R.id.tv_goods_count, true);
        }
        helper.setText(R.id.tv_goods_count, String.format(Locale.getDefault(), "%d", count));
        // Parsed the same way as in GoodsAdapter, so -1 disables the stock check and a
        // maxCountOrder of 0 disables the order limit.
        int countRemain = StringUtils.parseInt(item.countRemain);//-1时不限制
        int maxCountOrder = StringUtils.parseInt(item.maxCountOrder);
        // Plus turns gray when count has reached countRemain (unless that is -1) or a nonzero
        // maxCountOrder. For example, countRemain 5 with count 5 gives gray, while countRemain 5
        // with count 4 and maxCountOrder 0 stays normal.
        if ((countRemain == -1 ? false : (countRemain <= item.count))
                || maxCountOrder != 0 && (maxCountOrder <= item.count)) {
            helper.setImageResource(R.id.iv_goods_add, R.drawable.icon_add_gray);
        } else {
            helper.setImageResource(R.id.iv_goods_add, R.drawable.icon_add);
        }
    }
}
