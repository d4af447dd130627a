/*
 * Shows recommended goods with an image, name, discount price, and plus and minus buttons that
 * change a quantity stored on each GoodDataEntity. Each tap checks the stock and per-order limits,
 * refreshes the whole adapter, then mirrors the new quantity into the greenDAO cart table matched
 * by good id. A zero count deletes the cart row; otherwise a missing row is inserted and an
 * existing one gets the new count. A countRemain of -1 and a maxCountOrder of 0 each mean that
 * limit is not applied.
 */
package com.app.jiaoji.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.cart.CartGoodsEntity;
import com.app.jiaoji.bean.shop.GoodDataEntity;
import com.app.jiaoji.greendao.gen.CartGoodsEntityDao;
import com.app.jiaoji.utils.GreenDaoUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;
import java.util.Locale;

public class RecGoodsAdapter extends BaseQuickAdapter<GoodDataEntity> {
    /**
     * Taken once from the GreenDaoUtils session and shared by all cart updates.
     */
    private CartGoodsEntityDao cartGoodsEntityDao;

    public RecGoodsAdapter(List<GoodDataEntity> data) {
        super(R.layout.item_rec_goods, data);
        cartGoodsEntityDao = GreenDaoUtils.getInstance().getmDaoSession().getCartGoodsEntityDao();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodDataEntity goodDataEntity) {
        // The icon is center-cropped, then rounded with GlideRoundTransform, and icon_default
        // shows while it loads.
        Glide.with(mContext)
                .load(goodDataEntity.iconUrl)
                .placeholder(R.drawable.icon_default)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 2))
                .crossFade()
                .into((ImageView) helper.getView(R.id.iv_goods_pic));

        helper.setText(R.id.tv_goods, goodDataEntity.name);
        helper.setText(R.id.tv_price, String.format("¥ %s", goodDataEntity.priceDiscount));

        helper.setText(R.id.tv_goods_count, String.format(Locale.getDefault(), "%d", goodDataEntity.count));

        // The minus icon is grey at zero or below.
        if (goodDataEntity.count <= 0) {
            helper.setImageResource(R.id.iv_goods_reduce, R.drawable.icon_reduce_gray);
        } else {
            helper.setImageResource(R.id.iv_goods_reduce, R.drawable.icon_reduce);
        }

        // Plus is greyed when stock is used up or the order limit is reached: countRemain 3 with
        // count 3 greys it, and so does maxCountOrder 2 with count 2.
        if (goodDataEntity.countRemain != -1 && goodDataEntity.countRemain <= goodDataEntity.count) {
            helper.setImageResource(R.id.iv_goods_add, R.drawable.icon_add_gray);
        } else if (goodDataEntity.maxCountOrder != 0 && goodDataEntity.maxCountOrder <= goodDataEntity.count) {
            helper.setImageResource(R.id.iv_goods_add, R.drawable.icon_add_gray);
        } else {
            helper.setImageResource(R.id.iv_goods_add, R.drawable.icon_add);
        }


        // Listeners are set again on each bind and capture this row's entity, so a recycled view
        // always acts on the item it shows.
        helper.setOnClickListener(R.id.iv_goods_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Uses the same two limits as the icon above; at a limit the tap changes
                    // nothing and the cart is not touched.
                    if (goodDataEntity.countRemain == -1 || goodDataEntity.countRemain > goodDataEntity.count) {
                        if (goodDataEntity.maxCountOrder == 0 || goodDataEntity.maxCountOrder > goodDataEntity.count) {
                            goodDataEntity.count++;
                            notifyDataSetChanged();
                            updateCartGoods(goodDataEntity);
                        }
                    }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        helper.setOnClickListener(R.id.iv_goods_reduce, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The count never goes below zero, but the refresh and cart sync still run at
                // zero.
                if (goodDataEntity.count > 0) {
                    goodDataEntity.count--;
                }
                notifyDataSetChanged();
                updateCartGoods(goodDataEntity);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * The full entity built here is stored only when no cart row exists for the good; an existing
     * row only has its count updated.
     */
    private void updateCartGoods(GoodDataEntity goodDataEntity) {
        CartGoodsEntity cartGoodsEntity = new CartGoodsEntity();
        cartGoodsEntity.setKey(null);
        cartGoodsEntity.setGoodOwnId(goodDataEntity.shopId);
        cartGoodsEntity.setGoodOwnName(goodDataEntity.goodOwnName);
        cartGoodsEntity.setGoodOwnType(2);
        cartGoodsEntity.setGoodId(goodDataEntity.id);
        cartGoodsEntity.setGoodName(goodDataEntity.name);
        cartGoodsEntity.setGoodType(StringUtils.parseInt(goodDataEntity.type));
        cartGoodsEntity.setGoodCount(goodDataEntity.count);
        cartGoodsEntity.setIconUrl(goodDataEntity.iconUrl);
        cartGoodsEntity.setPrice(StringUtils.parseDouble(goodDataEntity.price));
        cartGoodsEntity.setDiscountPrice(StringUtils.parseDouble(goodDataEntity.priceDiscount));
        cartGoodsEntity.setCountRemain(goodDataEntity.countRemain);
        cartGoodsEntity.setOrderLimit(goodDataEntity.maxCountOrder);
        cartGoodsEntity.setIsSupportZero(goodDataEntity.isSupportZero);

        // unique() expects at most one cart row per good id.
        CartGoodsEntity cartGoodsEntityForQuery = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodId.eq(goodDataEntity.id)).build().unique();
        // A count of zero removes the good from the cart instead of storing a zero row.
        if(goodDataEntity.count==0){
            if (cartGoodsEntityForQuery != null) {
                cartGoodsEntityDao.deleteByKey(cartGoodsEntityForQuery.getKey());
            }
        }else {
            if (cartGoodsEntityForQuery == null) {
                cartGoodsEntityDao.insert(cartGoodsEntity);
            } else {
                cartGoodsEntityForQuery.setGoodCount(goodDataEntity.count);
                cartGoodsEntityDao.update(cartGoodsEntityForQuery);
            }
        }

    }
}
