package com.app.jiaoji.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class SearchShopFragment$1 implements SwipeRefreshLayout.OnRefreshListener
{
	SearchShopFragment$1( SearchShopFragment arg1 )
	{
		this.fragment = arg1;
	}
	
	final SearchShopFragment fragment;
	
	@Override
	public void onRefresh()
	{
		// Re-enables load more with a page size of 10 and resets to page 1 before reloading.
		fragment.searchShopAdapter.openLoadMore( 10, true );
		fragment.page = 1;
		fragment.loadSearch();
	}
}
