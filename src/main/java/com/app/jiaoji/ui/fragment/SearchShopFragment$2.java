package com.app.jiaoji.ui.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

class SearchShopFragment$2 implements BaseQuickAdapter.RequestLoadMoreListener
{
	SearchShopFragment$2( SearchShopFragment arg1 )
	{
		this.fragment = arg1;
	}
	
	final SearchShopFragment fragment;
	
	@Override
	public void onLoadMoreRequested()
	{
		// Moves to the next page before loading. page is reset to 1 by a refresh.
		fragment.page++;
		fragment.loadSearch();
	}
}
