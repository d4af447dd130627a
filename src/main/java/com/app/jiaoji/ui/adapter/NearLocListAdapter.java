/*
 * Lists map POI results, one row per PoiItem, showing each item's title in tv_loc. getView follows
 * the holder pattern: each row view carries its ViewHolder in its tag, so a recycled row skips
 * inflation and the ButterKnife binding. The list is read on every call, so its size and order are
 * whatever the caller's list holds at that moment.
 */
package com.app.jiaoji.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.app.jiaoji.R;
import com.app.jiaoji.utils.UIUtils;

import java.util.ArrayList;

public class NearLocListAdapter extends BaseAdapter {

    ArrayList<PoiItem> poiItems = new ArrayList<>();
    Activity activity;

    public NearLocListAdapter(Activity activity, ArrayList<PoiItem> poiItems) {
        this.activity = activity;
        // Replaces the default empty list with the caller's own list object, so getCount and
        // getView read that list directly; passing null makes getCount throw.
        this.poiItems = poiItems;
    }

    @Override public int getCount() {
        return poiItems.size();
    }

    @Override public Object getItem(int i) {
        return poiItems.get(i);
    }

    @Override public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return i;
    }

    @Override public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already holds its holder in the tag; a new row is inflated from
        // item_near_loc, and setTag on it is what makes this reuse branch work later.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = UIUtils.inflate(activity, R.layout.item_near_loc);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        holder.tvLoc.setText(poiItems.get(i).getTitle());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_loc) TextView tvLoc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
