/*
 * Binds balance-history entries to item_balance rows: a day label with a time or date, the running
 * balance, the signed change and a type icon. Entries dated today show "今天" with the clock time;
 * older ones show a weekday with month and day.
 */
package com.app.jiaoji.ui.adapter;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.user.BalanceListData;
import com.app.jiaoji.utils.DateUtils;
import com.app.jiaoji.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * 余额Adapter
 */
public class BalanceListAdapter extends BaseQuickAdapter<BalanceListData> {
    /**
     * Type codes read from item.type, each picking one icon in convert; any other value hides the
     * icon.
     */
    private static final int TYPE_CONSUME = 1;
    private static final int TYPE_CHARGE = 2;
    private static final int TYPE_REFUND = 3;

    public BalanceListAdapter(List<BalanceListData> dataList) {
        super(R.layout.item_balance, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceListData item) {
        // The entry date and today are both rendered as yyyy-MM-dd before comparing, so only the
        // calendar day matters, not the time. Long.valueOf throws NumberFormatException if date is
        // null or not numeric.
        if (DateUtils.compareDate(DateUtils.getTime2(Long.valueOf(item.date)), DateUtils.getCurrentTime("yyyy-MM-dd"), "yyyy-MM-dd") == 0) {
            helper.setText(R.id.tv_week, "今天");
            helper.setText(R.id.tv_date, DateUtils.getTime(Long.valueOf(item.date), "HH:mm"));
        } else {
            helper.setText(R.id.tv_week, DateUtils.getWeekStr(item.date));
            helper.setText(R.id.tv_date, DateUtils.getTime(Long.valueOf(item.date), "MM-dd"));
        }
        // Locale.getDefault() decides the decimal separator, so some devices show a comma instead
        // of a point.
        helper.setText(R.id.tv_balance, String.format(Locale.getDefault(), "余额: %.2f", StringUtils.parseDouble(item.balance)));

        double val = StringUtils.parseDouble(item.val);
        // A negative value already carries its minus sign and others get an explicit plus: -12.5
        // gives "-12.50" and 0 gives "+0.00".
        helper.setText(R.id.tv_balance_alter, val < 0 ? String.format(Locale.getDefault(), "%.2f", val) : String.format(Locale.getDefault(), "+%.2f", val));

        switch (StringUtils.parseInt(item.type)) {
            case TYPE_CONSUME:
                helper.setVisible(R.id.iv_balance, true);
                helper.setImageResource(R.id.iv_balance, R.drawable.icon_tag_balance_consume);
                break;
            case TYPE_CHARGE:
                helper.setVisible(R.id.iv_balance, true);
                helper.setImageResource(R.id.iv_balance, R.drawable.icon_tag_balance_charge);
                break;
            case TYPE_REFUND:
                helper.setVisible(R.id.iv_balance, true);
                helper.setImageResource(R.id.iv_balance, R.drawable.icon_tag_balance_refund);
                break;
            default:
                // Hiding is required because a recycled row may still hold an earlier entry's
                // icon.
                helper.setVisible(R.id.iv_balance, false);
                break;
        }
    }
}
