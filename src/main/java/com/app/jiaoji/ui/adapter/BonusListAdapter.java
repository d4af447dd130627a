/*
 * Binds points-history entries to item_bonus rows: a label for the kind of change, the order
 * amount in yuan, the time and the signed point change.
 */
package com.app.jiaoji.ui.adapter;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.user.BonusListData;
import com.app.jiaoji.utils.DateUtils;
import com.app.jiaoji.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * 积分Adapter
 */
public class BonusListAdapter extends BaseQuickAdapter<BonusListData> {
    public BonusListAdapter(List<BonusListData> dataList) {
        super(R.layout.item_bonus, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, BonusListData item) {
        String typeStr = "";
        int point = StringUtils.parseInt(item.consumePoint);
        // There is no default branch, so a type other than 1, 2 or 3 leaves the label empty.
        switch (StringUtils.parseInt(item.bonuspointType)) {
            case 1:
                typeStr = "获取脚步";
                break;
            case 2:
                typeStr = "使用脚步";
                break;
            case 3:
                typeStr = "脚步退回";
                break;
        }

        // Each setText returns the holder, which lets the calls chain. addTime goes through
        // Long.valueOf, which throws on null or non-numeric text. Points get a plus unless
        // negative: -20 gives "-20" and 15 gives "+15".
        helper.setText(R.id.tv_order_pay, typeStr)
                .setText(R.id.tv_order_price, String.format(Locale.getDefault(), "订单金额：%.2f元", StringUtils.parseDouble(item.priceActual)))
                .setText(R.id.tv_order_time, DateUtils.getTime(Long.valueOf(item.addTime), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_bonus_point, point < 0 ? String.format(Locale.getDefault(), "%d", point) : String.format(Locale.getDefault(), "+%d", point));

    }
}
