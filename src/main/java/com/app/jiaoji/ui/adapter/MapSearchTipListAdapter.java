/*
 * Shows search suggestion tips as ListView rows and reuses the same item_map row layout as the POI
 * list. getView recycles rows through the ViewHolder kept in each view's tag. Every row is plain:
 * it shows a gray icon, hides the extra label, puts the tip's name in the main line and its
 * district in the detail line.
 */
package com.app.jiaoji.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.help.Tip;
import com.app.jiaoji.R;
import com.app.jiaoji.ui.activity.PositionSelectActivity;
import com.app.jiaoji.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MapSearchTipListAdapter extends BaseAdapter {
    PositionSelectActivity activity;
    /**
     * The constructor replaces this initial list with the caller's list. getCount and getView read
     * that list directly.
     */
    List<Tip> list = new ArrayList<Tip>();

    public MapSearchTipListAdapter(PositionSelectActivity activity, List<Tip> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = null;
        ViewHolder holder = null;
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            view = UIUtils.inflate(activity, R.layout.item_map);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // The icon and label are reset on every bind. Unlike MapListAdapter, this adapter never
        // sets the detail text colour, so that colour is whatever the row layout defines.
        holder.ivLoc.setImageResource(R.drawable.icon_item_loc_gray);
        holder.tvLocFirst.setVisibility(View.GONE);

        Tip tip = list.get(i);
        // For example, a tip named "Park" in district "West" shows "Park" above "West".
        holder.tvLoc.setText(tip.getName());
        holder.tvLocDet.setText(tip.getDistrict());

        return view;
    }

    /**
     * Caches the row's four views; ButterKnife fills the annotated fields when the holder is
     * constructed.
     */
    static class ViewHolder {
        @BindView(R.id.iv_loc)
        ImageView ivLoc;
        @BindView(R.id.tv_loc_first)
        TextView tvLocFirst;
        @BindView(R.id.tv_loc)
        TextView tvLoc;
        @BindView(R.id.tv_loc_det)
        TextView tvLocDet;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
