/*
 * Lists the goods of an order as ListView rows showing name, quantity and line total. Rows are
 * recycled: a new row is inflated once and its ViewHolder is kept in the view tag, and later calls
 * refill the same holder. The goods list is the caller's own reference, so later changes to it
 * show after a refresh.
 */
package com.app.jiaoji.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.order.GoodsEntity;
import com.app.jiaoji.ui.activity.OrderDetActivity;
import com.app.jiaoji.utils.DecimalUtil;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetItemListAdapter extends BaseAdapter {
    List<GoodsEntity> goods = new ArrayList<>();
    OrderDetActivity activity;

    public OrderDetItemListAdapter(OrderDetActivity activity, List<GoodsEntity> goods) {
        this.activity = activity;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, set when it was first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = UIUtils.inflate(activity, R.layout.item_goods);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        GoodsEntity goodsEntity = goods.get(position);
        holder.tvName.setText(goodsEntity.goodName);

        int goodCount = goodsEntity.goodCount;

        // The price is parsed to a double and turned back into text for DecimalUtil.multiply:
        // count 3 and price "2" pass "3" and "2.0".
        double price = StringUtils.parseDouble(goodsEntity.goodPrice);
        holder.tvCount.setText("×" + goodCount);
        holder.tvPrice.setText(DecimalUtil.multiply("" + goodCount, "" + price) + "元");

        return convertView;
    }

    /**
     * Its fields are filled through the generated OrderDetItemListAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_count)
        TextView tvCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
