/*
 * Shows the cart goods of an order as ListView rows of name, quantity and line total. Each row is
 * inflated once and keeps its ViewHolder in the view tag. The activity serves only as the context
 * for inflation, and the list held is the caller's own.
 */
package com.app.jiaoji.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.cart.CartGoodsEntity;
import com.app.jiaoji.ui.activity.OrderActivity;
import com.app.jiaoji.utils.DecimalUtil;
import com.app.jiaoji.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderItemListAdapter extends BaseAdapter {

    private OrderActivity activity;
    private List<CartGoodsEntity> ownGoodsList = new ArrayList<>();

    public OrderItemListAdapter(OrderActivity activity, List<CartGoodsEntity> ownGoodsList) {
        this.activity = activity;
        this.ownGoodsList = ownGoodsList;
    }

    @Override
    public int getCount() {
        return ownGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return ownGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null != convertView) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = UIUtils.inflate(activity, R.layout.item_order_good);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        CartGoodsEntity cartGoodsEntity = ownGoodsList.get(position);
        holder.tvName.setText(cartGoodsEntity.getGoodName());
        int goodCount = cartGoodsEntity.getGoodCount();

        double price;
        // Goods of type 0 are charged at the discount price, and every other type at the regular
        // price.
        if (cartGoodsEntity.getGoodType() == 0) {
            price = cartGoodsEntity.getDiscountPrice();
        } else {
            price = cartGoodsEntity.getPrice();
        }

        // The count is shown with a leading ×, e.g. ×2.
        holder.tvCount.setText(String.format(Locale.getDefault(), "×%d", goodCount));
        // The line total is count times unit price: count 2 with price 9.9 passes "2" and "9.9" to
        // DecimalUtil.multiply, followed by 元.
        holder.tvPrice.setText((String.format("%s元", DecimalUtil.multiply("" + goodCount, "" + price))));

        return convertView;
    }

    /**
     * Bound through OrderItemListAdapter$ViewHolder_ViewBinding using the tv_good_* ids.
     */
    static class ViewHolder {
        @BindView(R.id.tv_good_name)
        TextView tvName;
        @BindView(R.id.tv_good_price)
        TextView tvPrice;
        @BindView(R.id.tv_good_count)
        TextView tvCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
