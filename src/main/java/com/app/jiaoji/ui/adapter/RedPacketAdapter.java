/*
 * Binds one coupon (red packet) row per RedPacketData. convert first picks the title, description
 * and price text by coupon kind, then picks text colours and the status tag from the usage fields,
 * and last sets the selection checkbox. The hasCb flag is the adapter's only state of its own and
 * is read on every bind, so it must be set before rows are bound. Each branch sets all three
 * texts, all three colours and the tag visibility, so a recycled row never keeps values from its
 * previous item.
 */
package com.app.jiaoji.ui.adapter;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.redPacket.RedPacketData;
import com.app.jiaoji.utils.DateUtils;
import com.app.jiaoji.utils.SpannableStringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * @Description: 红包列表适配器
 */

public class RedPacketAdapter extends BaseQuickAdapter<RedPacketData> {
    //是否有cb
    private boolean hasCb = false;

    /**
     * Every row uses the item_red_packet layout, and the given list is passed to the base adapter,
     * which hands its items to convert.
     */
    public RedPacketAdapter(List<RedPacketData> data) {
        super(R.layout.item_red_packet, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketData item) {
        // A null model marks a platform coupon. Its title is the coupon name, and its description
        // is the coupon text followed by an expiry line on a second line.
        if (item.model == null) {  //平台优惠券
            // In the price, each setProportion scales the part appended just before it, so "¥"
            // keeps normal size, the amount is 1.5 times and the minimum-spend line is 0.6 times.
            // For price 5 and limitMoney 30 this reads "¥5.00" with "满30元可用" below it, while a
            // null limitMoney leaves only "¥5.00".
            helper.setText(R.id.tv_title, item.name)
                    .setText(R.id.tv_desc, String.format("%s\n有效期至%s", item.description, DateUtils.getTime2(item.endDate)))
                    .setText(R.id.tv_price, SpannableStringUtils.getBuilder("¥")
                            .append(String.format(Locale.getDefault(), "%.2f", item.price))
                            .setProportion(1.5f)
                            .append(item.limitMoney == null ? "" : String.format(Locale.getDefault(), "\n满%.0f元可用", item.limitMoney))
                            .setProportion(0.6f)
                            .create());
        } else if (item.model.equals("4")) {  //代金券
            // Model "4" is a voucher, whose title is the description and whose minimum spend moves
            // from the price into the description. While checkboxes are shown, the "进店使用 >" hint
            // is left out even for status 1.
            if (isHasCb()) { //如果展示CB
                // With limitMoney null, the description starts with an empty line before the
                // expiry text, which keeps two lines like the "满30元可用" form does for limitMoney
                // 30.
                helper.setText(R.id.tv_title, item.description)
                        .setText(R.id.tv_desc, item.limitMoney == null ? String.format("%s\n有效期至%s", "", DateUtils.getTime2(item.endDate)) : String.format(Locale.getDefault(), "满%.0f元可用\n有效期至%s", item.limitMoney, DateUtils.getTime2(item.endDate)))
                        .setText(R.id.tv_price, SpannableStringUtils.getBuilder("¥")
                                .append(String.format(Locale.getDefault(), "%.2f", item.price))
                                .setProportion(1.5f)
                                .create());
            } else if (item.status == 1) {  //进店使用
                // Only when no checkbox is shown and status is 1 does the price gain a second,
                // 0.6-sized line "进店使用 >".
                helper.setText(R.id.tv_title, item.description)
                        .setText(R.id.tv_desc, item.limitMoney == null ? String.format("%s\n有效期至%s", "", DateUtils.getTime2(item.endDate)) : String.format(Locale.getDefault(), "满%.0f元可用\n有效期至%s", item.limitMoney, DateUtils.getTime2(item.endDate)))
                        .setText(R.id.tv_price, SpannableStringUtils.getBuilder("¥")
                                .append(String.format(Locale.getDefault(), "%.2f", item.price))
                                .setProportion(1.5f)
                                .append("\n进店使用 >")
                                .setProportion(0.6f)
                                .create());
            } else {
                // Vouchers with any other status get the same texts as the checkbox case.
                helper.setText(R.id.tv_title, item.description)
                        .setText(R.id.tv_desc, item.limitMoney == null ? String.format("%s\n有效期至%s", "", DateUtils.getTime2(item.endDate)) : String.format(Locale.getDefault(), "满%.0f元可用\n有效期至%s", item.limitMoney, DateUtils.getTime2(item.endDate)))
                        .setText(R.id.tv_price, SpannableStringUtils.getBuilder("¥")
                                .append(String.format(Locale.getDefault(), "%.2f", item.price))
                                .setProportion(1.5f)
                                .create());
            }
        } else { //商家优惠券
            // Any other model value is a merchant coupon and is laid out exactly like a platform
            // coupon.
            helper.setText(R.id.tv_title, item.name)
                    .setText(R.id.tv_desc, String.format("%s\n有效期至%s", item.description, DateUtils.getTime2(item.endDate)))
                    .setText(R.id.tv_price, SpannableStringUtils.getBuilder("¥")
                            .append(String.format(Locale.getDefault(), "%.2f", item.price))
                            .setProportion(1.5f)
                            .append(item.limitMoney == null ? "" : String.format(Locale.getDefault(), "\n满%.0f元可用", item.limitMoney))
                            .setProportion(0.6f)
                            .create());
        }

        //使用状态
        if (item.useStatus == null) {
            // Without useStatus, the colours come from status. Status 1 gives black, steel and the
            // primary colour with no tag, while 2 and 3 grey everything and show the used or
            // expired tag. Any other value greys the row with no tag.
            switch (item.status) {
                case 1:
                    helper.setTextColor(R.id.tv_title, UIUtils.getColor(R.color.text_black))
                            .setTextColor(R.id.tv_desc, UIUtils.getColor(R.color.steel))
                            .setTextColor(R.id.tv_price, UIUtils.getColor(R.color.colorPrimary))
                            .setVisible(R.id.iv_tag, false);
                    break;
                case 2:
                    // The tag is made visible before its image is set, and the image is replaced
                    // on each bind, so a recycled row never shows another state's tag.
                    helper.setTextColor(R.id.tv_title, UIUtils.getColor(R.color.magnesium))
                            .setTextColor(R.id.tv_desc, UIUtils.getColor(R.color.magnesium))
                            .setTextColor(R.id.tv_price, UIUtils.getColor(R.color.magnesium))
                            .setVisible(R.id.iv_tag, true)
                            .setImageResource(R.id.iv_tag, R.drawable.tag_red_packet_used);
                    break;
                case 3:
                    helper.setTextColor(R.id.tv_title, UIUtils.getColor(R.color.magnesium))
                            .setTextColor(R.id.tv_desc, UIUtils.getColor(R.color.magnesium))
                            .setTextColor(R.id.tv_price, UIUtils.getColor(R.color.magnesium))
                            .setVisible(R.id.iv_tag, true)
                            .setImageResource(R.id.iv_tag, R.drawable.tag_red_packet_expired);
                    break;
                default:
                    helper.setTextColor(R.id.tv_title, UIUtils.getColor(R.color.magnesium))
                            .setTextColor(R.id.tv_desc, UIUtils.getColor(R.color.magnesium))
                            .setTextColor(R.id.tv_price, UIUtils.getColor(R.color.magnesium))
                            .setVisible(R.id.iv_tag, false);
                    break;
            }
        } else {
            // A present useStatus overrides status entirely. A value of 0 greys the row, any other
            // value uses the normal colours, and the tag is hidden in both cases.
            if (item.useStatus == 0) {
                helper.setTextColor(R.id.tv_title, UIUtils.getColor(R.color.magnesium))
                        .setTextColor(R.id.tv_desc, UIUtils.getColor(R.color.magnesium))
                        .setTextColor(R.id.tv_price, UIUtils.getColor(R.color.magnesium))
                        .setVisible(R.id.iv_tag, false);
            } else {
                helper.setTextColor(R.id.tv_title, UIUtils.getColor(R.color.text_black))
                        .setTextColor(R.id.tv_desc, UIUtils.getColor(R.color.steel))
                        .setTextColor(R.id.tv_price, UIUtils.getColor(R.color.colorPrimary))
                        .setVisible(R.id.iv_tag, false);
            }
        }

        // The checkbox follows hasCb for every row, and its checked state comes from the item's
        // isSelect, so the selection is kept in the data rather than in the view.
        helper.setVisible(R.id.cb_select, isHasCb());
        helper.setChecked(R.id.cb_select, item.isSelect);
    }

    public boolean isHasCb() {
        return hasCb;
    }

    /**
     * Read during every bind, so the new value affects only rows bound after this call.
     */
    public void setHasCb(boolean hasCb) {
        this.hasCb = hasCb;
    }
}
