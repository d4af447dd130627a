package com.app.jiaoji.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.app.jiaoji.bean.shop.ShopListData;
import com.app.jiaoji.ui.activity.ShopActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

class SearchShopFragment$3 implements BaseQuickAdapter.OnRecyclerViewItemClickListener
{
	SearchShopFragment$3( SearchShopFragment arg1 )
	{
		this.fragment = arg1;
	}
	
	final SearchShopFragment fragment;
	
	@Override
	public void onItemClick( View view , int position )
	{
		// Positions at or beyond the list size have no backing shop and are ignored.
		if( position < fragment.searchDataList.size() )
		{
			String shopId = ( (ShopListData) fragment.searchDataList.get( position ) ).id;
			Intent intent = new Intent( fragment.getContext( ) , ShopActivity.class );
			intent.putExtra( "shopId" , shopId );
			// The shop id and the current list type are both handed to ShopActivity.
			intent.putExtra( "type" , fragment.currentListType );
			fragment.startActivity( intent );
		}
	}
}
