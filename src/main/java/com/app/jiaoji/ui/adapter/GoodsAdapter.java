/*
 * Feeds a sectioned goods list. Each ShopGoodListData is one section with a title header and one
 * row per entry in its been list, and each row is filled from that entry's own been list of specs.
 * Binding a row either shows a spec-selection button (several specs) or plus/minus quantity
 * controls (one spec, or any entry in a section whose id is "0"). It also formats prices, stock,
 * sales and rating counts, and wires clicks to an OnGoodsClickListener that must be set before
 * rows are bound. The data list is kept by reference, so changes the caller makes to it show up on
 * the next bind.
 */
package com.app.jiaoji.ui.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.shop.GoodCateEntity;
import com.app.jiaoji.bean.shop.ShopGoodListData;
import com.app.jiaoji.ui.adapter.base.SectioningAdapter;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.SpannableStringUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.app.jiaoji.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class GoodsAdapter extends SectioningAdapter {

    /**
     * Sections in display order; the constructor replaces this list with the one passed in.
     */
    private List<ShopGoodListData> shopGoodListDatas = new ArrayList<>();
    private OnGoodsClickListener mOnGoodsClickListener;
    /**
     * Used as Glide's request context and by the rounded-corner transform.
     */
    private Context context;
    /**
     * Scratch list reused by every multi-spec bind. It is cleared and then filled with the specs
     * whose countRemain is not -1, to decide whether a total stock can be shown.
     */
    private List<GoodCateEntity> cateBeen = new ArrayList<>();

    /**
     * Must be called before rows are bound, because setOnListener only installs click handlers
     * when a listener is present at bind time.
     */
    public void setOnGoodsClickListener(OnGoodsClickListener onGoodsClickListener) {
        mOnGoodsClickListener = onGoodsClickListener;
    }

    /**
     * Callbacks receive the holder plus the section and in-section position captured when the row
     * was bound.
     */
    public interface OnGoodsClickListener {
        void onItemAddClick(ItemViewHolder holder, int section, int position);

        void onItemReduceClick(ItemViewHolder holder, int section, int position);

        void onItemSelectCateClick(ItemViewHolder holder, int section, int position);

        void onItemGoodsClick(ItemViewHolder holder, int section, int position);
    }

    public GoodsAdapter(Context context, List<ShopGoodListData> datas) {
        this.context = context;
        this.shopGoodListDatas = datas;
    }

    /**
     * Installs fresh handlers on each bind, replacing those from an earlier binding of a recycled
     * holder. The picture and the title both report onItemGoodsClick, and each callback is
     * bracketed by NBSEventTraceEngine enter and exit calls.
     */
    private void setOnListener(ItemViewHolder holder, final int section, final int position) {
        if (mOnGoodsClickListener != null) {
            holder.ivGoodsAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    /**
     * Every section gets a title header, and no section gets a footer.
     */
    @Override
    public boolean doesSectionHaveHeader(int section) {
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int section) {
        return false;
    }

    @Override
    public int getNumberOfSections() {
        return shopGoodListDatas.size();
    }

    /**
     * A section's row count is the size of its been list.
     */
    @Override
    public int getNumberOfItemsInSection(int section) {
        return shopGoodListDatas.get(section).been.size();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_title,
                parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_goods,
                parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * The cast holds because onCreateHeaderViewHolder always returns this adapter's own
     * HeaderViewHolder.
     */
    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder,
                                       int section, int headerType) {
        final HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        ShopGoodListData shopGoodListData = shopGoodListDatas.get(section);
        holder.tvTitle.setText(shopGoodListData.name);
    }

    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int section,
                                     int position, int type) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        ShopGoodListData shopGoodListData = shopGoodListDatas.get(section);
        // Null section data, an empty been list or a null entry ends the bind early, leaving the
        // row's views and click handlers as they were.
        if (shopGoodListData == null) {
            return;
        }

        if (ListUtils.isEmpty(shopGoodListData.been)) {
            return;
        }
        ShopGoodListData.BeenEntityX goodListEntity = shopGoodListData.been.get(position);
        if (goodListEntity == null) {
            return;
        }

        holder.tvTitle.setText(goodListEntity.name);
        Glide.with(context)
                .load(goodListEntity.iconServerUrl + goodListEntity.iconPathUrl)
                .placeholder(R.drawable.icon_default)
                .transform(new GlideRoundTransform(context, 2))
                .crossFade()
                .into(holder.ivGoodsPic);
        // Defaults used when the entry has no specs: empty price strings, countRemain of -1 (which
        // hides the stock label), and zero sales and rating counts.
        String priceDiscount = "";
        String price = "";
        int countRemain = -1;
        int goodCount = 0;
        int countSale = 0;
        // Specs are shown only when the entry has at least one and the section has an id.
        // Otherwise both the quantity controls and the spec button are hidden.
        if ((!ListUtils.isEmpty(goodListEntity.been)) && shopGoodListData.id != null) {
            // Several specs in a section whose id is not "0" show the spec button. A single spec,
            // or any entry in section "0", shows quantity controls bound to the first spec.
            if ((!shopGoodListData.id.equals("0")) && goodListEntity.been.size() > 1) {
                //显示选择规格
                holder.llGoodCount.setVisibility(View.GONE);
                holder.tvSelectCate.setVisibility(View.VISIBLE);
                //找出价格最低的显示
                GoodCateEntity minGoodCateEntity = Collections.min(goodListEntity.been, new Comparator<GoodCateEntity>() {
                    @Override
                    public int compare(GoodCateEntity o1, GoodCateEntity o2) {
                        if (StringUtils.parseDouble(o1.priceDiscount) > StringUtils.parseDouble(o2.priceDiscount)) {
                            return 1;
                        } else if (StringUtils.parseDouble(o1.priceDiscount) < StringUtils.parseDouble(o2.priceDiscount)) {
                            return -1;
                        }
                        return 0;
                    }
                });
                priceDiscount = String.format(Locale.getDefault(), "¥%.2f起 ", StringUtils.parseDouble(minGoodCateEntity.priceDiscount));
                price = String.format(Locale.getDefault(), "¥%.2f起", StringUtils.parseDouble(minGoodCateEntity.price));
                cateBeen.clear();
                // Sales and rating counts are summed over all specs, while only stock-limited
                // specs (countRemain not -1) are collected into cateBeen.
                for (int i = 0; i < goodListEntity.been.size(); i++) {
                    GoodCateEntity entity = goodListEntity.been.get(i);
                    countSale += StringUtils.parseInt(entity.countSale);
                    goodCount += StringUtils.parseInt(entity.goodCount);
                    if (StringUtils.parseInt(entity.countRemain) != -1) {
                        cateBeen.add(entity);
                    }
                }
                // A total stock is shown only when every spec is limited. With remains 3 and 5,
                // the loop lifts countRemain from -1 to 0 and then to 8. If none or only some
                // specs are limited, for example 3 and -1, countRemain stays -1 and the label is
                // hidden.
                if (cateBeen.size() == 0) {
                    countRemain = -1;
                } else if (cateBeen.size() == goodListEntity.been.size()) {
                    for (GoodCateEntity cateEntity : cateBeen) {
                        if (countRemain == -1) {
                            countRemain = 0;
                        }
                        countRemain += StringUtils.parseInt(cateEntity.countRemain);
                    }
                }
            } else {
                // 显示数量加减
                holder.llGoodCount.setVisibility(View.VISIBLE);
                holder.tvSelectCate.setVisibility(View.GONE);
                GoodCateEntity goodCateEntity = goodListEntity.been.get(0);
                priceDiscount = String.format(Locale.getDefault(), "¥%.2f ", StringUtils.parseDouble(goodCateEntity.priceDiscount));
                price = String.format(Locale.getDefault(), "¥%.2f", StringUtils.parseDouble(goodCateEntity.price));
                countRemain = StringUtils.parseInt(goodCateEntity.countRemain);
                countSale = StringUtils.parseInt(goodCateEntity.countSale);
                goodCount = StringUtils.parseInt(goodCateEntity.goodCount);
                int maxCountOrder = StringUtils.parseInt(goodCateEntity.maxCountOrder);
                // count is the quantity of this spec already chosen. At zero, the minus button and
                // count text are hidden, so only the plus button shows.
                int count = goodCateEntity.count;
                if (count <= 0) {
                    holder.ivGoodsReduce.setVisibility(View.GONE);
                    holder.tvGoodsCount.setVisibility(View.GONE);
                } else {
                    holder.ivGoodsReduce.setVisibility(View.VISIBLE);
                    holder.tvGoodsCount.setVisibility(View.VISIBLE);
                }
                holder.tvGoodsCount.setText(String.format(Locale.getDefault(), "%d", count));
                // The plus icon turns gray once count reaches the stock or a nonzero
                // maxCountOrder; the stock check is skipped when countRemain is -1. With
                // countRemain 2 and count 2 the icon is gray, and a maxCountOrder of 0 never
                // limits. Only the icon changes here; the click handler is installed the same way
                // either way.
                if ((countRemain == -1 ? false : (countRemain <= goodCateEntity.count))
                        || maxCountOrder != 0 && (maxCountOrder <= goodCateEntity.count)) {
                    holder.ivGoodsAdd.setImageResource(R.drawable.icon_add_gray);
                } else {
                    holder.ivGoodsAdd.setImageResource(R.drawable.icon_add);
                }
            }
        } else {
            // 隐藏选择规格
            holder.llGoodCount.setVisibility(View.GONE);
            holder.tvSelectCate.setVisibility(View.GONE);
        }
        // The price line is the bold discounted price followed by the original price at 75% size,
        // gray and struck through. Both strings were formatted with the default locale, so the
        // decimal separator follows the device.
        holder.tvPrice.setText(SpannableStringUtils.getBuilder(priceDiscount)
                .setBold()
                .append(price)
                .setProportion(0.75f)
                .setForegroundColor(UIUtils.getColor(R.color.gray))
                .setStrikethrough()
                .create());
        // A value of -1 here means unlimited or mixed stock, and hides the remaining-count label.
        if (countRemain != -1) {
            holder.tvCountRemain.setVisibility(View.VISIBLE);
            holder.tvCountRemain.setText(String.format(Locale.getDefault(), "剩余%d", countRemain));
        } else {
            holder.tvCountRemain.setVisibility(View.GONE);
        }
        holder.tvSaleCount.setText(String.format(Locale.getDefault(), "已售%d份", countSale));
        holder.tvGoodCount.setText(String.format(Locale.getDefault(), "好评数：%d", goodCount));
        // Handlers capture this section and position, so a row reports the indices it had when
        // last bound.
        setOnListener(holder, section, position);
        // The spacer shows only under the last row of the last section. Any exception while
        // checking falls back to hiding it.
        try {
            if (shopGoodListDatas.size() == section + 1 && shopGoodListData.been.size() == position + 1) {
                holder.space.setVisibility(View.VISIBLE);
            } else {
                holder.space.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.space.setVisibility(View.GONE);
        }
    }

    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {

        @BindView(R.id.iv_goods_pic)
        ImageView ivGoodsPic;
        @BindView(R.id.tv_title)
        public
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.iv_goods_reduce)
        ImageView ivGoodsReduce;
        @BindView(R.id.tv_goods_count)
        TextView tvGoodsCount;
        @BindView(R.id.tv_sale_count)
        TextView tvSaleCount;
        @BindView(R.id.iv_goods_add)
        public
        ImageView ivGoodsAdd;
        @BindView(R.id.tv_count_remain)
        public
        TextView tvCountRemain;
        @BindView(R.id.tv_good_count)
        TextView tvGoodCount;
        @BindView(R.id.ll_goods_count)
        LinearLayout llGoodCount;
        @BindView(R.id.tv_select_cate)
        TextView tvSelectCate;
        @BindView(R.id.space)
        Space space;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Looks up its single title view directly with findViewById, without ButterKnife.
     */
    private class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        public TextView tvTitle;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
