/*
 * Binds flash-sale goods to rows showing the discount, image, shop and goods names, current price,
 * struck-through original price, stock counts and a status button. A single state field, set from
 * outside through setState, applies to every row. It decides which counts are shown, the button
 * text and whether the button is enabled. Taps on the button reach the adapter's item-child click
 * handling.
 */
package com.app.jiaoji.ui.adapter;

import android.graphics.Paint;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.promote.FlashSaleData;
import com.app.jiaoji.ui.activity.FlashSaleActivity;
import com.app.jiaoji.utils.DecimalUtil;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * 限时抢购Adapter
 */
public class FlashGoodsAdapter extends BaseQuickAdapter<FlashSaleData.BucketListEntity.GoodListEntity> {
    /**
     * Sale phase, matched against FlashSaleActivity's FLASH_STATE_* constants; it stays 0 until
     * setState is called.
     */
    private int state;

    public FlashGoodsAdapter(int layoutResId, List<FlashSaleData.BucketListEntity.GoodListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlashSaleData.BucketListEntity.GoodListEntity item) {
        // The discount is price divided by rawPrice through DecimalUtil.div with scale 2, then
        // multiplied by ten. For example, 30 over 50 gives 0.60 and shows "6.0折".
        double price = StringUtils.parseDouble(item.price);
        double rawPrice = StringUtils.parseDouble(item.rawPrice);

        //折扣
        helper.setText(R.id.tv_flash_discount, String.format(Locale.getDefault(), "%.1f折", DecimalUtil.div(price, rawPrice, 2) * 10));

        //商品图片
        UIUtils.setImage(item.iconUrl, (ImageView) helper.getView(R.id.iv_flash), R.drawable.bg_norm_shop);
        //商店名
        helper.setText(R.id.tv_flash_shop, item.shopName);
        //商品名
        helper.setText(R.id.tv_flash_goods, item.name);
        //现售价格
        helper.setText(R.id.tv_flash_price, String.format(Locale.getDefault(), "¥%.2f", price));
        //原价
        helper.setText(R.id.tv_flash_raw_price, String.format(Locale.getDefault(), "¥%.2f", rawPrice));
        TextView rawPriceTV = helper.getView(R.id.tv_flash_raw_price);//设置原价删除线
        // setFlags replaces the paint's flags instead of adding to them, which is why
        // anti-aliasing is passed alongside the strike-through.
        rawPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        //剩余数量
        int remainCount = StringUtils.parseInt(item.remain);
        //库存
        int allStock = StringUtils.parseInt(item.stock);
        //已售数量
        int soldCount = remainCount >= 0 ? (allStock - remainCount) : 0;

        // Sold count is stock minus remain while remain is not negative: stock 100 with remain 30
        // gives 70 sold. A negative remain counts as 0 sold, and the remaining label then falls
        // back to the full stock.
        Button statusBtn = helper.getView(R.id.btn_flash);

        switch (state) {
            case FlashSaleActivity.FLASH_STATE_NOT_START:
                //剩余
                helper.setText(R.id.tv_flash_remain_count, remainCount >= 0 ? String.format(Locale.getDefault(), "剩余%d件", remainCount) : String.format(Locale.getDefault(), "剩余%d件", allStock));
                //已抢数量
                helper.setText(R.id.tv_flash_sales_count, String.format(Locale.getDefault(), "已抢%d份", soldCount));

                statusBtn.setText("即将开抢");
                statusBtn.setEnabled(false);
                break;
            case FlashSaleActivity.FLASH_STATE_ING:
                //剩余
                helper.setText(R.id.tv_flash_remain_count, remainCount >= 0 ? String.format(Locale.getDefault(), "剩余%d件", remainCount) : String.format(Locale.getDefault(), "剩余%d件", allStock));
                //已抢数量
                helper.setText(R.id.tv_flash_sales_count, String.format(Locale.getDefault(), "已抢%d份", soldCount));
                //抢购状态
                if (StringUtils.parseInt(item.remain) > 0) {
                    // The button is enabled only while remain is above zero; a remain of zero or
                    // below shows sold out instead.
                    statusBtn.setText("立即开抢");
                    statusBtn.setEnabled(true);
                } else {
                    statusBtn.setText("已抢光");
                    statusBtn.setEnabled(false);
                }

                break;
            // This phase ignores remain and shows the full stock with nothing sold.
            case FlashSaleActivity.FLASH_STATE_NOT_START_FUTURE:
                helper.setText(R.id.tv_flash_remain_count, String.format(Locale.getDefault(), "剩余%d件", allStock));
                helper.setText(R.id.tv_flash_sales_count, String.format(Locale.getDefault(), "已抢%d份", 0));

                statusBtn.setText("即将开抢");
                statusBtn.setEnabled(false);
                break;
            case FlashSaleActivity.FLASH_STATE_END:
                //剩余
                helper.setText(R.id.tv_flash_remain_count, remainCount >= 0 ? String.format(Locale.getDefault(), "剩余%d件", remainCount) : String.format(Locale.getDefault(), "剩余%d件", allStock));
                //已抢数量
                helper.setText(R.id.tv_flash_sales_count, String.format(Locale.getDefault(), "已抢%d份", soldCount));

                statusBtn.setText("已结束");
                statusBtn.setEnabled(false);
                break;

            // A state that matches no case still shows the counts but leaves the button disabled.
            default:
                //剩余
                helper.setText(R.id.tv_flash_remain_count, remainCount >= 0 ? String.format(Locale.getDefault(), "剩余%d件", remainCount) : String.format(Locale.getDefault(), "剩余%d件", allStock));
                //已抢数量
                helper.setText(R.id.tv_flash_sales_count, String.format(Locale.getDefault(), "已抢%d份", soldCount));

                statusBtn.setText("立即抢购");
                statusBtn.setEnabled(false);
                break;
        }

        // Rewired on every bind so the button in a recycled row keeps reporting taps.
        helper.setOnClickListener(R.id.btn_flash, new OnItemChildClickListener());
    }

    public int getState() {
        return state;
    }

    /**
     * Only stores the phase; rows already on screen keep their old labels and button until they
     * bind again.
     */
    public void setState(int state) {
        this.state = state;
    }
}
