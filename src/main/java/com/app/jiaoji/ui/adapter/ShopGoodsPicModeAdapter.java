/*
 * Renders shop goods as a sectioned list: each ShopGoodListData is one section with a title
 * header, and each entry in its been list is one cell with picture, name, price, stock and sales
 * labels and buying controls. The constructor fixes one square picture size from the screen width,
 * setNewData swaps the whole list, and the base adapter drives the count, create and bind methods.
 * Binding a cell reads the goods' spec entries (GoodCateEntity) to choose between a single-spec
 * add/reduce row and a spec-select button and to build the price and stock text. Taps on a cell's
 * add, reduce, spec-select, picture and title views go to one OnGoodsClickListener with the
 * section and in-section position.
 */
package com.app.jiaoji.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.shop.GoodCateEntity;
import com.app.jiaoji.bean.shop.ShopGoodListData;
import com.app.jiaoji.ui.adapter.base.SectionedRecyclerViewAdapter;
import com.app.jiaoji.ui.adapter.base.SectioningAdapter;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ShopGoodsPicModeAdapter extends SectionedRecyclerViewAdapter<ShopGoodsPicModeAdapter.HeaderViewHolder, ShopGoodsPicModeAdapter.ItemViewHolder, RecyclerView.ViewHolder> {

    /**
     * Used as the image loader's context for every cell picture.
     */
    private Activity activity;

    /**
     * Source data, kept by reference as passed in; each entry is one section and its been list
     * holds that section's goods.
     */
    private List<ShopGoodListData> shopGoodCates = new ArrayList<>();
    /**
     * Scratch list shared across binds: cleared and refilled for each multi-spec goods with the
     * specs whose remaining count is not -1.
     */
    private List<GoodCateEntity> cateBeen = new ArrayList<>();

    private OnGoodsClickListener mOnGoodsClickListener;
    /**
     * One LayoutParams instance applied to every cell picture, so all pictures share this square
     * size.
     */
    private RelativeLayout.LayoutParams imageLayoutParams;

    public ShopGoodsPicModeAdapter(Activity activity, List<ShopGoodListData> shopGoodCates) {
        this.shopGoodCates = shopGoodCates;
        this.activity = activity;
        // Half the screen width less a 10dp margin; for example a 1080px screen where dip2px(10)
        // gives 30 yields 540 - 30 = 510px per side.
        int imageLength = UIUtils.getScreenWidth(activity) / 2 - UIUtils.dip2px(10.0F);
        imageLayoutParams = new RelativeLayout.LayoutParams(imageLength, imageLength);
    }

    /**
     * Replaces the list reference and redraws every section; no per-item change events are sent.
     */
    public void setNewData(List<ShopGoodListData> shopGoodCates) {
        this.shopGoodCates = shopGoodCates;
        notifyDataSetChanged();
    }

    public void setOnGoodsClickListener(OnGoodsClickListener onGoodsClickListener) {
        this.mOnGoodsClickListener = onGoodsClickListener;
    }

    /**
     * Each callback receives the holder plus the section and in-section position the cell was
     * bound with when the listener was attached.
     */
    public interface OnGoodsClickListener {

        void onItemAddClick(ItemViewHolder holder, int section, int position);

        void onItemReduceClick(ItemViewHolder holder, int section, int position);

        void onItemSelectCateClick(ItemViewHolder holder, int section, int position);

        void onItemGoodsClick(ItemViewHolder holder, int section, int position);
    }

    /**
     * Runs at the end of each bind so the closures capture this bind's section and position,
     * replacing those from whatever goods a recycled holder showed before. A listener set through
     * setOnGoodsClickListener takes effect only on cells bound afterwards.
     */
    private void setOnListener(final ItemViewHolder holder, final int section, final int position) {
        if (mOnGoodsClickListener != null) {
            holder.ivGoodsAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each handler wraps its callback in the tracing enter/exit pair so the click
                    // is recorded around the listener call.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mOnGoodsClickListener.onItemAddClick(holder, section, position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            holder.ivGoodsReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mOnGoodsClickListener.onItemReduceClick(holder, section, position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            holder.tvSelectCate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mOnGoodsClickListener.onItemSelectCateClick(holder, section, position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // The picture and the title both report the same onItemGoodsClick event.
            holder.ivGoodsPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mOnGoodsClickListener.onItemGoodsClick(holder, section, position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            holder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mOnGoodsClickListener.onItemGoodsClick(holder, section, position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    @Override
    protected int getSectionCount() {
        return shopGoodCates.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A section's item count is the size of its been list, so that list must be present for
        // every section.
        return shopGoodCates.get(section).been.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No section has a footer, which is why footer creation returns null and footer binding
        // does nothing.
        return false;
    }

    @Override
    protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_title_pic_mode, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_goods_pic_mode, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderViewHolder viewHolder, int section) {
        final ShopGoodListData shopGoodListData = shopGoodCates.get(section);
        // A section with no goods hides its title, so empty categories take no visible header
        // text.
        if (ListUtils.isEmpty(shopGoodListData.been)) {
            viewHolder.tvTitle.setVisibility(View.GONE);
        } else {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(shopGoodListData.name);
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder viewHolder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(final ItemViewHolder holder, final int section, final int position) {

        final ShopGoodListData shopGoodListData = shopGoodCates.get(section);
        // An early return leaves a recycled holder showing the content of whatever it was last
        // bound to.
        if (shopGoodListData == null || ListUtils.isEmpty(shopGoodListData.been)) {
            return;
        }

        ShopGoodListData.BeenEntityX shopGood = shopGoodListData.been.get(position);
        if (shopGood == null) {
            return;
        }

        holder.tvTitle.setText(shopGood.name);
        holder.ivGoodsPic.setLayoutParams(imageLayoutParams);
        // The picture URL is the server prefix joined with the icon path; the placeholder shows
        // until loading finishes and the image is cropped to fill the square.
        Glide.with(activity).load(shopGood.iconServerUrl + shopGood.iconPathUrl).placeholder(R.drawable.icon_default).centerCrop().crossFade().into(holder.ivGoodsPic);

        // Goods with no spec entries get only a title and picture: the price, stock, sales and
        // buying controls a recycled cell may still show are cleared, and its listeners report
        // this goods. The setup below is skipped.
        if (ListUtils.isEmpty(shopGood.been)) {
            holder.tvPrice.setText("");
            holder.tvCountRemain.setVisibility(View.GONE);
            holder.tvSaleCount.setText("");
            holder.llGoodsCount.setVisibility(View.GONE);
            holder.tvSelectCate.setVisibility(View.GONE);
            setOnListener(holder, section, position);
            return;
        }

        int goodCount = 0;
        int saleCount = 0;
        // -1 stands for no known remaining stock and a maxCountOrder of 0 for no per-order limit;
        // both drive the label choice further down.
        int countRemain = -1;
        int maxCountOrder = 0;
        String priceStr = "";
        // With a null section id none of the spec setup runs: the price stays empty, the
        // remaining-stock label is hidden, and the count row and spec button keep their previous
        // visibility.
        if (shopGoodListData.id != null) {
            // Single-spec layout: used when the section id is "0" or the goods has one spec, and
            // then only the first spec is read, even if more are listed.
            if (shopGoodListData.id.equals("0") || shopGood.been.size() <= 1) {
                holder.llGoodsCount.setVisibility(View.VISIBLE);
                holder.tvSelectCate.setVisibility(View.GONE);
                GoodCateEntity goodCate = shopGood.been.get(0);
                // The discount price is printed with two decimals, so "12.5" shows as ¥12.50.
                priceStr = String.format(Locale.getDefault(), "¥%.2f", StringUtils.parseDouble(goodCate.priceDiscount));
                goodCount += StringUtils.parseInt(goodCate.goodCount);
                saleCount += StringUtils.parseInt(goodCate.countSale);
                countRemain = StringUtils.parseInt(goodCate.countRemain);
                maxCountOrder = StringUtils.parseInt(goodCate.maxCountOrder);
                // count is read as a plain int; at zero or below the reduce button and the number
                // are hidden, leaving only the add button.
                int count = goodCate.count;
                if (count <= 0) {
                    holder.ivGoodsReduce.setVisibility(View.GONE);
                    holder.tvGoodsCount.setVisibility(View.GONE);
                } else {
                    holder.ivGoodsReduce.setVisibility(View.VISIBLE);
                    holder.tvGoodsCount.setVisibility(View.VISIBLE);
                }
                holder.tvGoodsCount.setText(String.format(Locale.getDefault(), "%d", count));
                // The add icon turns gray once count reaches the remaining stock or the per-order
                // limit; for example remaining 3 with count 3 is gray, while remaining -1 with
                // limit 0 keeps it normal. Only the icon changes; the add listener is still
                // attached.
                if (countRemain != -1 && countRemain <= goodCate.count) {
                    holder.ivGoodsAdd.setImageResource(R.drawable.icon_add_gray);
                } else if (maxCountOrder != 0 && maxCountOrder <= goodCate.count) {
                    holder.ivGoodsAdd.setImageResource(R.drawable.icon_add_gray);
                } else {
                    holder.ivGoodsAdd.setImageResource(R.drawable.icon_add);
                }
            } else {
                holder.llGoodsCount.setVisibility(View.GONE);
                holder.tvSelectCate.setVisibility(View.VISIBLE);
                // Picks the spec with the lowest parsed discount price, so the label shows a
                // "from" price.
                GoodCateEntity goodCateEntity = Collections.min(shopGood.been, new Comparator<GoodCateEntity>() {
                    public int compare(GoodCateEntity s1, GoodCateEntity s2) {
                        return StringUtils.parseDouble(s1.priceDiscount) > StringUtils.parseDouble(s2.priceDiscount) ? 1 : (StringUtils.parseDouble(s1.priceDiscount) < StringUtils.parseDouble(s2.priceDiscount) ? -1 : 0);
                    }
                });
                // For specs priced 8 and 12.5 this gives ¥8.00起.
                priceStr = String.format(Locale.getDefault(), "¥%.2f起", StringUtils.parseDouble(goodCateEntity.priceDiscount));
                cateBeen.clear();
                // Totals the goodCount and countSale of all specs and keeps the specs that report
                // a remaining count.
                for (int i = 0; i < shopGood.been.size(); i++) {
                    GoodCateEntity entity = shopGood.been.get(i);
                    goodCount += StringUtils.parseInt(entity.goodCount);
                    saleCount += StringUtils.parseInt(entity.countSale);
                    if (StringUtils.parseInt(entity.countRemain) != -1) {
                        cateBeen.add(entity);
                    }
                }

                // A total is shown only when every spec reports a remaining count; for specs with
                // 2 and 5 left it is 7, but if any spec reports -1 countRemain stays -1 and the
                // label is hidden. maxCountOrder stays 0 on this path, so no per-order limit is
                // shown for multi-spec goods.
                if (cateBeen.size() == 0) {
                    countRemain = -1;
                } else if (cateBeen.size() == shopGood.been.size()) {
                    countRemain = -1;
                    for (GoodCateEntity entity : cateBeen) {
                        if (countRemain == -1) {
                            // Resets the -1 marker to zero at the first spec so the sum does not
                            // start one short.
                            countRemain = 0;
                        }
                        countRemain += StringUtils.parseInt(entity.countRemain);
                    }
                }
            }
        }

        holder.tvPrice.setText(priceStr);
        // Four cases: remaining and limit both shown, only remaining, only limit, or the label
        // hidden when neither is known.
        if (countRemain != -1) {
            holder.tvCountRemain.setVisibility(View.VISIBLE);
            if (maxCountOrder != 0) {
                holder.tvCountRemain.setText(String.format(Locale.getDefault(), "剩余%d份/限购%d份", countRemain, maxCountOrder));
            } else {
                holder.tvCountRemain.setText(String.format(Locale.getDefault(), "剩余%d份", countRemain));
            }
        } else if (maxCountOrder != 0) {
            holder.tvCountRemain.setVisibility(View.VISIBLE);
            holder.tvCountRemain.setText(String.format(Locale.getDefault(), "限购%d份", maxCountOrder));
        } else {
            holder.tvCountRemain.setVisibility(View.GONE);
        }
        // The summed goodCount and countSale fill the sales line; both are 0 when the section id
        // was null.
        holder.tvSaleCount.setText(String.format(Locale.getDefault(), "好评数：%d  已售：%d份", goodCount, saleCount));

        setOnListener(holder, section, position);
    }

    /**
     * Holds one goods cell's views; the fields are filled when the holder is constructed.
     */
    public static class ItemViewHolder extends SectioningAdapter.ItemViewHolder {
        @BindView(R.id.iv_goods_pic)
        ImageView ivGoodsPic;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.iv_goods_reduce)
        ImageView ivGoodsReduce;
        @BindView(R.id.tv_goods_count)
        TextView tvGoodsCount;
        @BindView(R.id.tv_sale_count)
        TextView tvSaleCount;
        @BindView(R.id.iv_goods_add)
        public ImageView ivGoodsAdd;
        @BindView(R.id.tv_count_remain)
        public TextView tvCountRemain;
        @BindView(R.id.ll_goods_count)
        LinearLayout llGoodsCount;
        @BindView(R.id.tv_select_cate)
        TextView tvSelectCate;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field below, each of which the layout must contain.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Looks up its single title view directly by id instead of through the binding library.
     */
    public static class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        public TextView tvTitle;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
