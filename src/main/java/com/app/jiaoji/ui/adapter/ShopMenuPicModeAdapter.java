/*
 * Binds each ShopGoodListData to an item_shop_pic_mode_menu row by putting its name into tv_menu;
 * nothing else is set.
 */
package com.app.jiaoji.ui.adapter;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.shop.ShopGoodListData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 商品图文模式下栏目的 Adapter
 */
public class ShopMenuPicModeAdapter extends BaseQuickAdapter<ShopGoodListData> {

	public ShopMenuPicModeAdapter(List<ShopGoodListData> data) {
		super(R.layout.item_shop_pic_mode_menu, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ShopGoodListData item) {
		helper.setText(R.id.tv_menu, item.name);
	}
}
