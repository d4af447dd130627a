/*
 * ListView adapter that draws one padded TextView per level-one category. The row at
 * selectPosition gets its own colors, and the other rows take their background from
 * unselectedBackground, which the level-two subclass overrides.
 */
package com.app.jiaoji.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.shop.ShopCateData;

import java.util.List;

/**
 * Level-one shop categories; the selected row is highlighted. The caller's list is kept by
 * reference.
 */
public class ShopCateFirstAdapter extends BaseAdapter {
    protected final Context context;
    protected List<ShopCateData> datas;
    /**
     * Defaults to 0, so the first row is highlighted until set. setSelectPosition does not notify,
     * so callers must refresh the list themselves.
     */
    protected int selectPosition;

    public ShopCateFirstAdapter(Context context, List<ShopCateData> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ShopCateData getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 12dp to pixels for this screen; at density 2.0 that is 24px on each side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        String name = getItem(position).name;
        // A missing name shows as empty text.
        row.setText(name == null ? "" : name);
        boolean selected = position == selectPosition;
        row.setTextColor(context.getResources().getColor(selected ? R.color.colorPrimary : R.color.text_black));
        // The selected row gets primary-colored text on white; other rows get black text on the
        // background from unselectedBackground.
        row.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : unselectedBackground()));
        return row;
    }

    protected int unselectedBackground() {
        return R.color.white_lilac;
    }
}
