/*
 * Shows a user's balance-change history as a paged list, for the userId passed in the intent. Page
 * 1 loads when the screen opens and on pull-to-refresh, and replaces the list. Later pages are
 * appended through the adapter's load-more, which stays open while a page returns at least
 * PAGE_SIZE rows. The refresh listener, the load-more listener and the request callbacks all share
 * currentPage, and an answer whose page no longer matches it is ignored.
 */
package com.app.jiaoji.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.user.BalanceListData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.adapter.BalanceListAdapter;
import com.app.jiaoji.widget.DividerItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MyBalanceActivity extends BaseActivity {

    /**
     * The threshold for expecting another page. For example, a later page of 20 rows keeps
     * load-more open, while 13 rows marks it as the last page.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_balance)
    RecyclerView rvBalance;

    private String userId;
    /**
     * The adapter is built on this same list, so the clear/addAll on page 1 plus
     * notifyDataSetChanged is what redraws the list.
     */
    private List<BalanceListData> balanceDatas;
    private BalanceListAdapter balanceListAdapter;
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_balance;
    }

    @Override
    protected void initView() {
        setTitle("我的余额");
        // initData must run first, because initBalanceList builds the adapter on balanceDatas and
        // the first request uses userId.
        initData();
        initBalanceList();
    }

    private void initBalanceList() {
        balanceListAdapter = new BalanceListAdapter(balanceDatas);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.red_btn_bg_pressed_color);
        rvBalance.setLayoutManager(new LinearLayoutManager(this));
        rvBalance.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, 0, 0));
        rvBalance.setAdapter(balanceListAdapter);

        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_balance, (ViewGroup) rvBalance.getParent(), false);
        balanceListAdapter.setEmptyView(emptyView);

        View loadingView = getLayoutInflater().inflate(R.layout.layout_loading_more, (ViewGroup) rvBalance.getParent(), false);
        balanceListAdapter.setLoadingView(loadingView);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is reopened because an earlier short page may have switched it off;
                // page 1 then starts the list again.
                balanceListAdapter.openLoadMore(PAGE_SIZE, true);
                currentPage = 1;
                getMyBalanceAlter();
            }
        });

        balanceListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the request; onError steps it back if that
                // page fails.
                currentPage += 1;
                getMyBalanceAlter();
            }
        });

        refresh();
    }

    private void initData() {
        userId = getIntent().getStringExtra("userId");
        balanceDatas = new ArrayList<>();
    }

    private void refresh() {
        refreshLayout.setRefreshing(true);
        balanceListAdapter.openLoadMore(PAGE_SIZE, true);
        currentPage = 1;
        getMyBalanceAlter();
    }

    private void getMyBalanceAlter() {
        // The page this request asks for: an answer to a page no longer current (a refresh came in
        // between) is dropped.
        final int page = currentPage;
        JRequest.getJiaojiApi().getUserBalanceAlter(userId, currentPage).enqueue(new RetrofitCallback<BaseData<List<BalanceListData>>>() {
            @Override
            public void onSuccess(Response<BaseData<List<BalanceListData>>> response) {
                if (page != currentPage) return;
                if (currentPage == 1) {
                    refreshLayout.setRefreshing(false);
                    balanceDatas.clear();
                    balanceDatas.addAll(response.body().data);
                    balanceListAdapter.notifyDataSetChanged();
                } else {
                    // A full page of PAGE_SIZE rows or more keeps load-more enabled, and a shorter
                    // page ends it.
                    if (response.body().data.size() >= PAGE_SIZE) {
                        balanceListAdapter.notifyDataChangedAfterLoadMore(response.body().data, true);
                    } else {
                        balanceListAdapter.notifyDataChangedAfterLoadMore(response.body().data, false);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                refreshLayout.setRefreshing(false);
                Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
                // A failed later page steps the page back and ends load-more; the rows shown stay.
                if (currentPage != 1) {
                    currentPage--;
                    balanceListAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }
}
