/*
 * Fills a ListView-style menu of goods categories, one row per entry showing its name and a badge
 * with its count. The list given to the constructor is kept by reference, so later changes to it
 * appear after the adapter is notified.
 */
package com.app.jiaoji.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.shop.ShopGoodListData;
import com.app.jiaoji.utils.UIUtils;
import com.app.jiaoji.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class ShopMenuAdapter extends BaseAdapter {
	
	/**
	 * The empty list is replaced in the constructor by the caller's list.
	 */
	private List<ShopGoodListData>	shopGoodListDatas	= new ArrayList<>();
	
	private Context					context;
	
	public ShopMenuAdapter(Context context, List<ShopGoodListData> shopGoodListDatas) {
		this.context = context;
		this.shopGoodListDatas = shopGoodListDatas;
	}
	
	@Override
	public int getCount() {
		return shopGoodListDatas.size();
	}
	
	@Override
	public Object getItem(int position) {
		return shopGoodListDatas.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with an entry when the list is
		// reordered.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and only a missing one is inflated.
		if (convertView == null) {
			convertView = UIUtils.inflate(context, R.layout.item_shop_menu);
		}
		ShopGoodListData data = shopGoodListDatas.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(data.name);
		((BadgeView) convertView.findViewById(R.id.badge_view)).setBadgeCount(data.count);
		return convertView;
	}
	
}
