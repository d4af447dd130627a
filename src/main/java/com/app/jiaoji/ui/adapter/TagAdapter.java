/*
 * Holds its own copy of spec entries and shows each one as a TagView labelled with the entry's
 * name. clearAndAddAll swaps in a new set and refreshes the view.
 */
package com.app.jiaoji.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.jiaoji.bean.shop.GoodCateEntity;
import com.app.jiaoji.widget.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * One checkable tag per spec, showing its name. Spec 0 is the default choice and starts checked.
 */
public class TagAdapter extends BaseAdapter {
    private final Context context;
    private final List<GoodCateEntity> list = new ArrayList<>();

    public TagAdapter(Context context) {
        this.context = context;
    }

    public void clearAndAddAll(List<GoodCateEntity> datas) {
        list.clear();
        // Copies the entries, so later changes to the caller's list do not show until the next
        // call.
        list.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GoodCateEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagView tagView = convertView instanceof TagView ? (TagView) convertView : new TagView(context);
        tagView.setTagText(list.get(position).name);
        // The checked state comes only from the position, so every bind checks row 0 and unchecks
        // all the others.
        tagView.setChecked(position == 0);
        return tagView;
    }
}
