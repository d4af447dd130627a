/*
 * Shows the shop results of one search as a list with swipe-to-refresh and load-more. Type, site
 * id and keyword come from the newInstance arguments, and the coordinates come from the stored
 * "userLocData" bean. All of them are read once in onCreate and sent unchanged with every request.
 * initView wires the adapter and listeners, loadData starts the first request, and refresh and
 * load-more change page before calling loadSearch. loadSearch's callback either replaces the list
 * (page 1) or appends to it. Tapping a row opens ShopActivity, and two child views expand or
 * collapse parts of a row.
 */
package com.app.jiaoji.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.user.UserLocData;
import com.app.jiaoji.bean.shop.ShopListData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.ShopActivity;
import com.app.jiaoji.ui.adapter.ShopListAdapter;
import com.app.jiaoji.ui.fragment.base.LazyFragment;
import com.app.jiaoji.utils.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Search results of one list type (1 外卖, 2 定馆), ten shops a page from page 1, with their
 * matching goods.
 */
public class SearchShopFragment extends LazyFragment {

    /**
     * Both the request size and the full-page test: a page with fewer than 10 shops ends
     * load-more.
     */
    private static final int PAGE_SIZE = 10;

    RecyclerView rvList;
    SwipeRefreshLayout refreshLayout;

    private ShopListAdapter searchShopAdapter;
    /**
     * Page number sent to searchV2, shared by refresh, load-more and the response handler, which
     * treats page 1 as a replacement.
     */
    private int page = 1;
    /**
     * The adapter is built on this same list, so clears and additions here are what it shows, and
     * click positions index straight into it.
     */
    private List<ShopListData> searchDataList = new ArrayList<>();
    private int currentListType;
    private String siteId;
    private String searchKey;
    /**
     * lat and lng stay 0.0 when no stored location exists, and are sent that way.
     */
    private double lat;
    private double lng;

    public static SearchShopFragment newInstance(int type, String siteId, String searchKey) {
        SearchShopFragment fragment = new SearchShopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("siteId", siteId);
        bundle.putString("searchKey", searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentListType = getArguments().getInt("type");
            siteId = getArguments().getString("siteId");
            searchKey = getArguments().getString("searchKey");
        }
        UserLocData locData = (UserLocData) SpUtils.getBean("userLocData");
        if (locData != null) {
            lat = locData.userLat;
            lng = locData.userLng;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_shop;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        searchShopAdapter = new ShopListAdapter(getContext(), searchDataList);
        searchShopAdapter.setType(currentListType);
        searchShopAdapter.openLoadMore(PAGE_SIZE, true);
        // The footer shown while a further page loads comes from layout_loading_more.
        searchShopAdapter.setLoadingView(getActivity().getLayoutInflater().inflate(R.layout.layout_loading_more,
                (ViewGroup) rvList.getParent(), false));
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(searchShopAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-enables load more with a page size of 10 and resets to page 1 before reloading.
                searchShopAdapter.openLoadMore(PAGE_SIZE, true);
                page = 1;
                loadSearch();
            }
        });
        searchShopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next page before loading. page is reset to 1 by a refresh.
                page++;
                loadSearch();
            }
        });
        searchShopAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions at or beyond the list size have no backing shop and are ignored.
                if (position < searchDataList.size()) {
                    String shopId = searchDataList.get(position).id;
                    Intent intent = new Intent(getContext(), ShopActivity.class);
                    intent.putExtra("shopId", shopId);
                    // The shop id and the current list type are both handed to ShopActivity.
                    intent.putExtra("type", currentListType);
                    startActivity(intent);
                }
            }
        });
        searchShopAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions at or beyond the list size have no backing item and are ignored.
                if (position < searchDataList.size()) {
                    ShopListData item = searchDataList.get(position);
                    switch (view.getId()) {
                        case R.id.rl_dest_info:
                            // The favor section toggles only when there are more than 2 entries. With 2 or
                            // fewer, the click does nothing.
                            if (item.favorCount > 2) {
                                item.isExpand = !item.isExpand;
                                searchShopAdapter.notifyItemChanged(position);
                            }
                            break;
                        case R.id.tv_more_good:
                            // The goods section toggles only with more than 1 matched good.
                            if (item.searchGoodCount > 1) {
                                item.isGoodExpand = !item.isGoodExpand;
                                searchShopAdapter.notifyItemChanged(position);
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        // loadData shows the refresh spinner by hand; a swipe shows it without this call.
        refreshLayout.setRefreshing(true);
        loadSearch();
    }

    private void loadSearch() {
        JRequest.getJiaojiApi().searchV2(currentListType, siteId, lat, lng, searchKey, page, PAGE_SIZE)
                .enqueue(new RetrofitCallback<BaseData<List<ShopListData>>>() {
                    @Override
                    public void onSuccess(Response<BaseData<List<ShopListData>>> response) {
                        // The spinner is stopped in both callbacks, whichever action started the
                        // request.
                        refreshLayout.setRefreshing(false);
                        List<ShopListData> list = response.body().data;
                        // A null data list is treated as empty, so both branches below can use
                        // size() without a null check.
                        if (list == null) list = new ArrayList<>();
                        // Page 1 replaces everything: a refresh returning 4 shops clears the old
                        // rows, shows the 4, and turns load-more off because 4 < 10.
                        if (page == 1) {
                            searchDataList.clear();
                            searchDataList.addAll(list);
                            searchShopAdapter.notifyDataSetChanged();
                            if (list.size() < PAGE_SIZE) searchShopAdapter.notifyDataChangedAfterLoadMore(false);
                        } else {
                            // Later pages are appended through the adapter, and load-more stays on
                            // only for a full page; page 3 returning 10 keeps it, 7 ends it.
                            searchShopAdapter.notifyDataChangedAfterLoadMore(list, list.size() >= PAGE_SIZE);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        refreshLayout.setRefreshing(false);
                        // An error on any page turns load-more off; only a swipe refresh, which
                        // reopens it, brings it back.
                        searchShopAdapter.notifyDataChangedAfterLoadMore(false);
                        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
