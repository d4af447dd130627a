/*
 * Shows the logged-in user's groupon coupons of one use type in a RecyclerView with
 * pull-to-refresh and load-more. loadData and a pull both go through onRefresh, which resets
 * pageIndex to 0, while the adapter's load-more request raises it; both then call getMyGroupons,
 * which reads the saved user, asks for LIMIT items at that page and either replaces or appends the
 * rows. Tapping a row opens GrouponDetailActivity with the coupon's fields in a Bundle, and the
 * row's child button either opens PayActivity or, after a confirm dialog, asks for a refund and
 * reloads from page 0.
 */
package com.app.jiaoji.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.dest.MyGroupListData;
import com.app.jiaoji.bean.user.UserInfoData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.GrouponDetailActivity;
import com.app.jiaoji.ui.activity.PayActivity;
import com.app.jiaoji.ui.adapter.MyGroupListAdapter;
import com.app.jiaoji.ui.fragment.base.LazyFragment;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The user's groupon coupons of one couponCodeUseType (0 all), paged; a row opens the coupon,
 * its button pays (1) or refunds (2) it.
 */
public class MyGroupFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Use-type value for the tab that lists every coupon; it is sent to the API like any other
     * type.
     */
    public static final int TYPE_ALL = 0;
    /**
     * Page size sent with each request and also the cut-off for more pages: a page of at least 10
     * items keeps load-more on.
     */
    private static final int LIMIT = 10;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private int type;
    private int pageIndex;
    private List<MyGroupListData> groupList = new ArrayList<>();
    private MyGroupListAdapter adapter;

    public static MyGroupFragment newInstance(int couponCodeUseType) {
        MyGroupFragment fragment = new MyGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", couponCodeUseType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_my_group;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // The type is read while binding the views; without arguments it stays 0, the all-coupons
        // value.
        if (getArguments() != null) type = getArguments().getInt("type");
        adapter = new MyGroupListAdapter(groupList);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(adapter);
        // Turns on the adapter's load-more footer with LIMIT as the page size; each
        // notifyDataChangedAfterLoadMore call below ends a load and says whether another page
        // exists.
        adapter.openLoadMore(LIMIT, true);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnRecyclerViewItemClickListener(this);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void loadData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        getMyGroupons();
    }

    @Override
    public void onLoadMoreRequested() {
        pageIndex++;
        getMyGroupons();
    }

    private void getMyGroupons() {
        UserInfoData userData = (UserInfoData) SpUtils.getBean("userData");
        // Without a saved user the method returns before any request is made.
        if (userData == null) return;
        JRequest.getJiaojiApi().mygroupons(userData.id, type, LIMIT, pageIndex)
                .enqueue(new RetrofitCallback<BaseData<ArrayList<MyGroupListData>>>() {
                    @Override
                    public void onSuccess(Response<BaseData<ArrayList<MyGroupListData>>> response) {
                        refreshLayout.setRefreshing(false);
                        List<MyGroupListData> data = response.body().data;
                        // A null data list is treated as an empty page so the size checks below
                        // still work.
                        if (data == null) data = new ArrayList<>();
                        // Page 0 replaces every row; later pages go through the adapter's
                        // load-more call with the new items. E.g. 10 items on page 0 keep
                        // load-more open, 3 on page 1 close it.
                        if (pageIndex == 0) {
                            groupList.clear();
                            groupList.addAll(data);
                            adapter.notifyDataSetChanged();
                            adapter.notifyDataChangedAfterLoadMore(data.size() >= LIMIT);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(data, data.size() >= LIMIT);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        refreshLayout.setRefreshing(false);
                        // A failed load closes load-more so the footer stops requesting further
                        // pages.
                        adapter.notifyDataChangedAfterLoadMore(false);
                        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes groupList, the list the adapter was built on.
        MyGroupListData data = groupList.get(position);
        Bundle info = new Bundle();
        info.putString("groupId", data.grouponInfoId);
        info.putString("couponCodeUseType", data.couponCodeUseType);
        info.putString("merchantNum", data.merchantNum);
        info.putString("couponCode", data.couponCode);
        info.putString("orderNum", data.orderNum);
        // createDate is the only long; every other field goes in as a string, and the whole Bundle
        // travels under the info extra.
        info.putLong("createDate", data.createDate);
        info.putString("price", data.price);
        startActivity(new Intent(getActivity(), GrouponDetailActivity.class).putExtra("info", info));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final MyGroupListData data = groupList.get(position);
        // couponCodeUseType arrives as a string and is parsed to choose the action: 1 opens
        // payment for the order number, 2 asks before a refund, and other values do nothing.
        switch (StringUtils.parseInt(data.couponCodeUseType)) {
            case 1:
                // PayActivity gets the order number under data together with the fixed type 303.
                startActivity(new Intent(getActivity(), PayActivity.class).putExtra("data", data.orderNum).putExtra("type", 303));
                break;
            case 2:
                new AlertDialog.Builder(getActivity()).setMessage("确定要退款吗?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("退款", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // data is final so the dialog listener can still reach this row's
                                // coupon id after the method has returned.
                                refund(data.grouponCouponId);
                            }
                        }).show();
                break;
        }
    }

    private void refund(String grouponCouponId) {
        showPdialog();
        JRequest.getJiaojiApi().refundgc(grouponCouponId).enqueue(new RetrofitCallback<BaseData>() {
            @Override
            public void onSuccess(Response<BaseData> response) {
                dismissPdialog();
                Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                // After a successful refund the server's description is shown and the list is
                // fetched again from page 0.
                onRefresh();
            }

            @Override
            public void onError(String msg) {
                dismissPdialog();
                Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
