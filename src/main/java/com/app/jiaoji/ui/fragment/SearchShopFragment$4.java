package com.app.jiaoji.ui.fragment;

import android.view.View;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.shop.ShopListData;
import com.chad.library.adapter.base.BaseQuickAdapter;

class SearchShopFragment$4 implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener
{
	SearchShopFragment$4( SearchShopFragment arg1 )
	{
		this.fragment = arg1;
	}
	
	final SearchShopFragment fragment;
	
	@Override
	public void onItemChildClick( BaseQuickAdapter adapter , View view , int position )
	{
		// Positions at or beyond the list size have no backing item and are ignored.
		if( position < fragment.searchDataList.size() )
		{
			ShopListData item = (ShopListData) fragment.searchDataList.get( position );
			switch( view.getId( ) )
			{
				case R.id.rl_dest_info:
					// The favor section toggles only when there are more than 2 entries. With 2 or
					// fewer, the click does nothing.
					if( item.favorCount > 2 )
					{
						item.isExpand = !item.isExpand;
						fragment.searchShopAdapter.notifyItemChanged( position );
					}
					break;
				case R.id.tv_more_good:
					// The goods section toggles only with more than 1 matched good.
					if( item.searchGoodCount > 1 )
					{
						item.isGoodExpand = !item.isGoodExpand;
						fragment.searchShopAdapter.notifyItemChanged( position );
					}
					break;
			}
		}
	}
}
