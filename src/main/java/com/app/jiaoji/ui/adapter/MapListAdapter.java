/*
 * Supplies a ListView with a row for each PoiItem it was given, for the position-select screen.
 * getView reuses a row when the list passes one back and reads its ViewHolder from the view tag;
 * otherwise it inflates item_map and binds a new holder. The first row stands out from the rest:
 * it has a coloured icon, a visible extra label and black detail text. Every other row has a gray
 * icon, hides that label and uses gray detail text.
 */
package com.app.jiaoji.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.app.jiaoji.R;
import com.app.jiaoji.ui.activity.PositionSelectActivity;
import com.app.jiaoji.utils.UIUtils;

import java.util.ArrayList;

public class MapListAdapter extends BaseAdapter {
    PositionSelectActivity activity;
    /**
     * The constructor replaces this empty list with the caller's list reference, so the adapter
     * reads the caller's list directly.
     */
    private ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();

    public MapListAdapter(PositionSelectActivity activity, ArrayList<PoiItem> poiItems) {
        this.activity = activity;
        this.poiItems = poiItems;
    }

    @Override
    public int getCount() {
        return poiItems.size();
    }

    @Override
    public Object getItem(int i) {
        return poiItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the position, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = null;
        ViewHolder holder = null;
        // A recycled row already carries its holder in its tag, so inflating and binding only
        // happen for new rows.
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            view = UIUtils.inflate(activity, R.layout.item_map);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // Both branches set the icon, the label's visibility and the detail colour. A recycled row
        // that last showed position 0 therefore loses its highlight when it is reused for any
        // other position.
        if (i == 0) {
            holder.ivLoc.setImageResource(R.drawable.icon_item_loc);
            holder.tvLocFirst.setVisibility(View.VISIBLE);
            holder.tvLocDet.setTextColor(Color.BLACK);
        } else {
            holder.ivLoc.setImageResource(R.drawable.icon_item_loc_gray);
            holder.tvLocFirst.setVisibility(View.GONE);
            holder.tvLocDet.setTextColor(Color.GRAY);
        }
        // The title goes in the main text and the snippet in the detail text, e.g. a POI titled
        // "Station" with snippet "Exit B" fills those two lines.
        PoiItem poiItem = poiItems.get(i);
        holder.tvLoc.setText(poiItem.getTitle());
        holder.tvLocDet.setText(poiItem.getSnippet());

        return view;
    }

    /**
     * Holds one row's four views so getView does not look them up again; ButterKnife fills the
     * annotated fields from the row view.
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
