/*
 * Renders each OrderDataEntity as an order card in a BaseQuickAdapter list. convert first fills
 * the header (an errand label and icon for goodOwnType 3, otherwise the shop name and image). It
 * then sets delete-icon visibility by status and calls setGoods to rebuild the goods area in
 * ll_goods according to goodOwnType. After that it writes the count-and-total line and decides
 * which action buttons show, from status, goodOwnType, comment status and dates. setGoods uses the
 * two addGoodPic overloads for errand pictures: the String one appends a picture, while the int
 * one first clears the container.
 */
package com.app.jiaoji.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.order.GoodsEntity;
import com.app.jiaoji.bean.order.OrderDataEntity;
import com.app.jiaoji.bean.order.OrderStatusEnum;
import com.app.jiaoji.utils.DateUtils;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.app.jiaoji.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Locale;

public class OrderAdapter extends BaseQuickAdapter<OrderDataEntity> {

    /**
     * goodOwnType values compared throughout convert and setGoods to choose the header, the goods
     * layout and the refund, review and room-card rules.
     */
    private static final int TYPE_SHOP = 2;//外卖
    private static final int TYPE_SENDER = 3;//跑腿
    private static final int TYPE_QUICK_PAY = 5;//买单

    public OrderAdapter(List<OrderDataEntity> objects) {
        super(R.layout.item_order, objects);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDataEntity orderDataEntity) {
        // Each child view is re-registered on every bind so its clicks reach the adapter's
        // item-child click handling for this row.
        helper.setOnClickListener(R.id.iv_delete, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.tv_shop, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.iv_shop, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.tv_order_time, new OnItemChildClickListener());
        helper.setText(R.id.tv_order_time, orderDataEntity.strAddDate);
        ImageView ivShop = helper.getView(R.id.iv_shop);
        if (orderDataEntity.goodOwnType == TYPE_SENDER) {
            //跑腿
            helper.setText(R.id.tv_shop, "跑腿订单");
            ivShop.setImageResource(R.drawable.icon_run_good);
        } else {
            helper.setText(R.id.tv_shop, orderDataEntity.goodOwnName);

            // Loads through the application context with icon_default as placeholder and
            // GlideRoundTransform applied with argument 2.
            Glide.with(mContext.getApplicationContext())
                    .load(orderDataEntity.shopUrl)
                    .placeholder(R.drawable.icon_default)
                    .transform(new GlideRoundTransform(mContext, 2))
                    .into(ivShop);
        }
        helper.setText(R.id.tv_status, orderDataEntity.strStatus);
        // The delete icon appears only for statuses 0, 2, 8, 10, 12 and 15 and is hidden for every
        // other value.
        switch (orderDataEntity.status) {
            case 0:
            case 2:
            case 8:
            case 10:
            case 12:
            case 15:
                helper.setVisible(R.id.iv_delete, true);
                break;
            default:
                helper.setVisible(R.id.iv_delete, false);
                break;
        }
        // Must run on every bind, because setGoods clears and rebuilds ll_goods for the current
        // order.
        setGoods(helper, orderDataEntity);
        // When goods is null or empty the count falls back to 1; for example, 3 goods with
        // priceActual "25.5" give "共3种商品  合计:  ¥25.50", with separators following the device
        // locale.
        int count = 1;
        if (!ListUtils.isEmpty(orderDataEntity.goods)) {
            count = orderDataEntity.goods.size();
        }
        double price = StringUtils.parseDouble(orderDataEntity.priceActual);
        helper.setText(R.id.tv_goods_price_total,
                String.format(Locale.getDefault(), "共%d种商品  合计:  ¥%.2f", count, price));

        helper.setOnClickListener(R.id.btn_order_again, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.btn_comment, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.btn_confirm, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.btn_pay, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.btn_cancel, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.btn_refund, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.btn_get_room_card, new OnItemChildClickListener());

        // Reorder is offered only for takeout orders whose status is not 1; the status switch
        // below never changes this button.
        if (orderDataEntity.goodOwnType == TYPE_SHOP) {
            helper.setVisible(R.id.btn_order_again, orderDataEntity.status != 1);
        } else {
            helper.setVisible(R.id.btn_order_again, false);
        }
        // action buttons depend on the order status
        switch (orderDataEntity.status) {
            case 1:
                // Status 1 shows only pay and cancel.
                helper.setVisible(R.id.btn_comment, false);
                helper.setVisible(R.id.btn_confirm, false);
                helper.setVisible(R.id.btn_pay, true);
                helper.setVisible(R.id.btn_cancel, true);
                helper.setVisible(R.id.btn_refund, false);
                helper.setVisible(R.id.btn_get_room_card, false);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 18:
            case 19:
            case 20:
                // These statuses show only the confirm button.
                helper.setVisible(R.id.btn_comment, false);
                helper.setVisible(R.id.btn_confirm, true);
                helper.setVisible(R.id.btn_pay, false);
                helper.setVisible(R.id.btn_cancel, false);
                helper.setVisible(R.id.btn_refund, false);
                helper.setVisible(R.id.btn_get_room_card, false);
                break;
            case 10:
                helper.setVisible(R.id.btn_confirm, false);
                helper.setVisible(R.id.btn_pay, false);
                helper.setVisible(R.id.btn_cancel, false);
                // Quick-pay orders never offer a refund in status 10.
                if (orderDataEntity.goodOwnType == TYPE_QUICK_PAY) {
                    helper.setVisible(R.id.btn_refund, false);
                } else {
                    // Both dates are compared as yyyy-MM-dd strings, so only the calendar day of
                    // strAddDate counts; a result of 1 from DateUtils.compareDate hides the refund
                    // button.
                    String nowDate = DateUtils.getCurrentTime("yyyy-MM-dd");
                    if (DateUtils.compareDate(nowDate, orderDataEntity.strAddDate, "yyyy-MM-dd") == 1) {
                        helper.setVisible(R.id.btn_refund, false);
                    } else {
                        // An errand order offers a refund only if its first goods entry has a
                        // runType other than "7" or "8"; missing goods or a null runType also hide
                        // it.
                        if (orderDataEntity.goodOwnType == TYPE_SENDER) {//跑腿订单
                            if (ListUtils.isEmpty(orderDataEntity.goods)) {
                                helper.setVisible(R.id.btn_refund, false);
                            } else {
                                GoodsEntity goodsEntity = orderDataEntity.goods.get(0);
                                if (goodsEntity.runType == null) {
                                    helper.setVisible(R.id.btn_refund, false);
                                } else {
                                    if (goodsEntity.runType.equals("7") || goodsEntity.runType.equals("8")) {
                                        helper.setVisible(R.id.btn_refund, false);
                                    } else {
                                        helper.setVisible(R.id.btn_refund, true);
                                    }
                                }
                            }
                        } else {
                            helper.setVisible(R.id.btn_refund, true);
                        }
                    }
                }
                // Errand orders never show the review button; for other types, only a
                // commentStatus that parses to 1 hides it.
                if (orderDataEntity.goodOwnType == TYPE_SENDER) {
                    helper.setVisible(R.id.btn_comment, false);
                } else {
                    if (StringUtils.checkStrIsNull(orderDataEntity.commentStatus)) {
                        helper.setVisible(R.id.btn_comment, true);
                    } else {
                        int commentStatus = StringUtils.parseInt(orderDataEntity.commentStatus);
                        if (commentStatus == 1) {
                            //已评价
                            helper.setVisible(R.id.btn_comment, false);
                        } else {
                            helper.setVisible(R.id.btn_comment, true);
                        }
                    }
                }
                if (orderDataEntity.goodOwnType == TYPE_SHOP) {
                    // sendDiamondStatus is checked for null before comparing with 1, which avoids
                    // a NullPointerException when the boxed value is unboxed.
                    if (orderDataEntity.sendDiamondStatus != null && orderDataEntity.sendDiamondStatus == 1) {
                        // addDate is turned into a time string and checked against the current
                        // time with DateUtils.judgmentDate and a window of 48; the room-card
                        // button shows only when that check is true.
                        String addTime = DateUtils.getTime(orderDataEntity.addDate);
                        if (DateUtils.judgmentDate(addTime, DateUtils.getCurrentTime(), 48)) {
                            helper.setVisible(R.id.btn_get_room_card, true);
                        } else {
                            helper.setVisible(R.id.btn_get_room_card, false);
                        }
                    } else {
                        helper.setVisible(R.id.btn_get_room_card, false);
                    }
                } else {
                    helper.setVisible(R.id.btn_get_room_card, false);
                }

                break;
            case 12:
            case 14:
                // Statuses 12 and 14 hide every action except possibly review.
                helper.setVisible(R.id.btn_confirm, false);
                helper.setVisible(R.id.btn_pay, false);
                helper.setVisible(R.id.btn_cancel, false);
                helper.setVisible(R.id.btn_refund, false);
                helper.setVisible(R.id.btn_get_room_card, false);
                if (orderDataEntity.goodOwnType == TYPE_SENDER) {
                    helper.setVisible(R.id.btn_comment, false);
                } else {
                    // As for status 10, a blank commentStatus counts as not yet reviewed, and
                    // only a parsed value of 1 hides the review button.
                    if (orderDataEntity.commentStatus == null || orderDataEntity.commentStatus.isEmpty()) {
                        helper.setVisible(R.id.btn_comment, true);
                    } else {
                        int commentStatus = StringUtils.parseInt(orderDataEntity.commentStatus);
                        if (commentStatus == 1) {
                            //已评价
                            helper.setVisible(R.id.btn_comment, false);
                        } else {
                            helper.setVisible(R.id.btn_comment, true);
                        }
                    }
                }
                break;
            default:
                // Any other status hides all six action buttons; the reorder button keeps the
                // visibility set before the switch.
                helper.setVisible(R.id.btn_comment, false);
                helper.setVisible(R.id.btn_confirm, false);
                helper.setVisible(R.id.btn_pay, false);
                helper.setVisible(R.id.btn_cancel, false);
                helper.setVisible(R.id.btn_refund, false);
                helper.setVisible(R.id.btn_get_room_card, false);
                break;
        }
    }

    /**
     * Builds the goods area inside ll_goods, choosing one of three layouts by goodOwnType; any
     * other type leaves the area empty.
     */
    private void setGoods(BaseViewHolder helper, OrderDataEntity orderDataEntity) {
        LinearLayout layout = helper.getView(R.id.ll_goods);
        List<GoodsEntity> goods = orderDataEntity.goods;
        // Recycled rows still hold the previous order's goods views, so the container is emptied
        // before anything is added.
        layout.removeAllViews();
        if (orderDataEntity.goodOwnType == TYPE_SHOP) {
            // Takeout adds one row per goods entry, each with its name, price, quantity and image.
            if (!ListUtils.isEmpty(goods)) {
                for (GoodsEntity goodsEntity : goods) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_good_takeout, layout, false);
                    ImageView ivGoodPic = (ImageView) view.findViewById(R.id.iv_good_pic);
                    TextView tvGoodName = (TextView) view.findViewById(R.id.tv_good_name);
                    TextView tvGoodPrice = (TextView) view.findViewById(R.id.tv_good_price);
                    TextView tvGoodNum = (TextView) view.findViewById(R.id.tv_good_num);
                    tvGoodName.setText(goodsEntity.goodName);
                    // goodPrice is parsed with StringUtils.parseDouble and shown with two
                    // decimals, e.g. "12.5" becomes "¥12.50".
                    tvGoodPrice.setText(String.format(Locale.getDefault(), "¥%.2f", StringUtils.parseDouble(goodsEntity.goodPrice)));
                    tvGoodNum.setText(String.format(Locale.getDefault(), "×%d", goodsEntity.goodCount));
                    Glide.with(mContext.getApplicationContext())
                            .load(goodsEntity.goodIconUrl)
                            .placeholder(R.drawable.icon_default)
                            .transform(new GlideRoundTransform(mContext, 2))
                            .into(ivGoodPic);
                    layout.addView(view);
                }
            }
        } else if (orderDataEntity.goodOwnType == TYPE_SENDER) {
            // Errand orders add a single block built from the first goods entry only, and only
            // when goods is non-empty.
            if (!ListUtils.isEmpty(goods)) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_good_run_good, layout, false);
                LinearLayout llGoodPic = (LinearLayout) view.findViewById(R.id.ll_good_pic);
                TextView tvGoodTitle = (TextView) view.findViewById(R.id.tv_good_title);
                TextView tvGoodName = (TextView) view.findViewById(R.id.tv_good_name);
                TextView tvGoodType = (TextView) view.findViewById(R.id.tv_good_type);
                GoodsEntity goodsEntity = goods.get(0);
                if (goodsEntity.runType == null) {
                    tvGoodTitle.setVisibility(View.GONE);
                    tvGoodName.setVisibility(View.GONE);
                    tvGoodType.setText("其他类型");
                    // A null argument can only match the String overload, so this appends one
                    // image view loading a null URL with the icon_default placeholder.
                    addGoodPic(llGoodPic, null);
                } else {
                    switch (goodsEntity.runType) {
                        case "3"://拍照跑腿
                            tvGoodTitle.setVisibility(View.GONE);
                            tvGoodName.setVisibility(View.GONE);
                            tvGoodType.setText("拍照跑腿");
                            if (!StringUtils.checkStrIsNull(goodsEntity.goodPathUrl)) {
                                // goodPathUrl is split on a literal '?' and each piece is prefixed
                                // with goodServerUrl; for example, "a.jpg?b.jpg" adds two
                                // pictures, server+"a.jpg" and server+"b.jpg".
                                String[] pics = goodsEntity.goodPathUrl.split("\\?");
                                for (String s : pics) {
                                    addGoodPic(llGoodPic, goodsEntity.goodServerUrl + s);
                                }
                            } else {
                                // The int overload clears ll_good_pic first, so exactly one
                                // drawable is shown.
                                addGoodPic(llGoodPic, R.drawable.icon_run_good);
                            }
                            break;
                        case "4"://帮我买
                            tvGoodTitle.setVisibility(View.VISIBLE);
                            tvGoodName.setVisibility(View.VISIBLE);
                            tvGoodTitle.setText("购买商品");
                            tvGoodName.setText(goodsEntity.goodName);
                            tvGoodType.setText("帮我买");
                            addGoodPic(llGoodPic, goodsEntity.goodServerUrl + goodsEntity.goodPathUrl);
                            break;
                        case "5"://帮我送
                            tvGoodTitle.setVisibility(View.VISIBLE);
                            tvGoodName.setVisibility(View.VISIBLE);
                            tvGoodTitle.setText("物品信息");
                            // goodWeight is divided by 1000 and printed with no decimals; for
                            // example, "1400" becomes 1.4 and shows as "1kg".
                            tvGoodName.setText(String.format(Locale.getDefault(), "%s，%.0fkg",
                                    goodsEntity.goodName, StringUtils.parseDouble(goodsEntity.goodWeight) / 1000));
                            tvGoodType.setText("帮我送");
                            addGoodPic(llGoodPic, goodsEntity.goodServerUrl + goodsEntity.goodPathUrl);
                            break;
                        case "6"://帮我取
                            tvGoodTitle.setVisibility(View.VISIBLE);
                            tvGoodName.setVisibility(View.VISIBLE);
                            tvGoodTitle.setText("物品信息");
                            tvGoodName.setText(String.format(Locale.getDefault(), "%s，%.0fkg",
                                    goodsEntity.goodName, StringUtils.parseDouble(goodsEntity.goodWeight) / 1000));
                            tvGoodType.setText("帮我取");
                            addGoodPic(llGoodPic, goodsEntity.goodServerUrl + goodsEntity.goodPathUrl);
                            break;
                        // "7" and "8" share one branch showing a fixed icon; convert also never
                        // offers a refund for these run types.
                        case "7":
                        case "8"://追加配送费
                            tvGoodTitle.setVisibility(View.GONE);
                            tvGoodName.setVisibility(View.GONE);
                            tvGoodType.setText("追加配送费");
                            addGoodPic(llGoodPic, R.drawable.icon_order_price_add);
                            break;
                        default:
                            tvGoodTitle.setVisibility(View.GONE);
                            tvGoodName.setVisibility(View.GONE);
                            tvGoodType.setText("其他类型");
                            addGoodPic(llGoodPic, null);
                            break;
                    }
                }
                layout.addView(view);
            }
        } else if (orderDataEntity.goodOwnType == TYPE_QUICK_PAY) {
            // Quick-pay orders always get this block, whatever goods holds.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_good_quick_pay, layout, false);
            ImageView ivGrouponTag = (ImageView) view.findViewById(R.id.iv_groupon_tag);
            TextView tvGoodPrice = (TextView) view.findViewById(R.id.tv_good_price);
            // status is used as an index into OrderStatusEnum.values(), so it must lie between 0
            // and the enum's size minus one, or an ArrayIndexOutOfBoundsException is thrown.
            ivGrouponTag.setImageResource(OrderStatusEnum.values()[orderDataEntity.status].res());
            tvGoodPrice.setText(String.format(Locale.getDefault(), "消费金额：¥%.2f",
                    StringUtils.parseDouble(orderDataEntity.priceActual)));
            layout.addView(view);
        }
    }

    /**
     * Appends a 60dp square image view with 10dp margins on every side, without clearing the
     * container, so repeated calls build a row of pictures.
     */
    private void addGoodPic(LinearLayout linearLayout, String url) {
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(60), UIUtils.dip2px(60));
        params.setMargins(UIUtils.dip2px(10), UIUtils.dip2px(10), UIUtils.dip2px(10), UIUtils.dip2px(10));
        imageView.setLayoutParams(params);
        linearLayout.addView(imageView);
        Glide.with(App.getContext())
                .load(url)
                .placeholder(R.drawable.icon_default)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 2))
                .into(imageView);
    }

    /**
     * Unlike the String overload, this empties the container first, so the drawable replaces any
     * pictures added earlier.
     */
    private void addGoodPic(LinearLayout linearLayout, int res) {
        linearLayout.removeAllViews();
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(60), UIUtils.dip2px(60));
        params.setMargins(UIUtils.dip2px(10), UIUtils.dip2px(10), UIUtils.dip2px(10), UIUtils.dip2px(10));
        imageView.setLayoutParams(params);
        linearLayout.addView(imageView);
        Glide.with(App.getContext())
                .load(res)
                .placeholder(R.drawable.icon_default)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 2))
                .into(imageView);
    }
}
