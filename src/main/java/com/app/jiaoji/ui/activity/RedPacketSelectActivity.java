/*
 * Lets the user pick a red packet for an order, or pick none, and returns the choice to the caller
 * with result code 120. initData reads the current coupon id and the order data from the intent
 * and loads page 1, and onLoadMoreRequested advances page and loads the next one. Both paths share
 * page, redPacketList and the adapter: page 1 replaces the list and marks the packet that matches
 * couponId, while later pages are appended. Tapping the header returns without a packet, and
 * tapping a usable packet returns it under "redPacketData".
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.BindView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.order.CalOrderData;
import com.app.jiaoji.bean.redPacket.RedPacketData;
import com.app.jiaoji.net.APIException;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.adapter.RedPacketAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RedPacketSelectActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private RedPacketAdapter redPacketAdapter;
    /**
     * The adapter shows this list directly, so page-1 results are written here and the adapter is
     * then notified.
     */
    private List<RedPacketData> redPacketList = new ArrayList<>();
    /**
     * Current page number, starting at 1. It is advanced before a load-more request and stepped
     * back if that request fails.
     */
    private int page = 1;

    private View headView;
    private String couponId;
    private CalOrderData calOrderData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_red_packet;
    }

    @Override
    protected void initView() {
        setTitle("使用红包");
        //默认页面数据
        redPacketAdapter = new RedPacketAdapter(redPacketList);
        redPacketAdapter.setLoadingView(getLayoutInflater().inflate(R.layout.layout_loading_more, (ViewGroup) rvList.getParent(), false));
        redPacketAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_red_packet, (ViewGroup) rvList.getParent(), false));
        // The header row stands for choosing no packet; it is attached to the adapter when the
        // first page arrives.
        headView = getLayoutInflater().inflate(R.layout.header_red_packet, null);

        redPacketAdapter.setHasCb(true);
        redPacketAdapter.setOnRecyclerViewItemClickListener(this);
        redPacketAdapter.setOnLoadMoreListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(redPacketAdapter);
        // Page size 20 must match the limit sent in getRedPacketList and the threshold checked in
        // onNext.
        redPacketAdapter.openLoadMore(20, true);

        headViewClickListener();
        initData();
    }

    public void headViewClickListener() {
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent();
                // Returns result code 120 with no "redPacketData" extra, the same code a chosen
                // packet uses.
                setResult(120, intent);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        couponId = intent.getStringExtra("couponId");
        calOrderData = (CalOrderData) intent.getSerializableExtra("calOrderData");

        // When no coupon id is passed in, the header's checkbox starts checked, marking "no
        // packet" as the current choice.
        if (couponId == null) {
            CheckBox checkBox = (CheckBox) headView.findViewById(R.id.cb_select);
            checkBox.setChecked(true);
        }

        page = 1;
        getRedPacketList();
    }

    private void getRedPacketList() {
        // The order data also serves as the request body, so the paging fields are written onto it
        // before each call.
        calOrderData.page = page;
        calOrderData.limit = 20;
        JRequest.getJiaojiApi()
                .listRedPackets(calOrderData)
                .compose(this.<BaseData<List<RedPacketData>>>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<BaseData<List<RedPacketData>>, List<RedPacketData>>() {
                    @Override
                    public List<RedPacketData> call(BaseData<List<RedPacketData>> baseData) {
                        if (baseData.success) {
                            return baseData.data;
                        } else {
                            throw new APIException(baseData.stateCode, baseData.description);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RedPacketData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only server messages are toasted. A failed first page empties the list; a
                        // failed later page keeps the packets shown and steps page back. Either way
                        // load-more stops.
                        if (e instanceof APIException) {
                            Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        if (page == 1) {
                            redPacketList.clear();
                            redPacketAdapter.notifyDataSetChanged();
                        } else {
                            page--;
                        }
                        redPacketAdapter.notifyDataChangedAfterLoadMore(false);
                    }

                    @Override
                    public void onNext(List<RedPacketData> redPackets) {
                        if (page == 1) {
                            redPacketAdapter.addHeaderView(headView);

                            redPacketList.clear();
                            redPacketList.addAll(redPackets);

                            // Only the first packet whose id equals couponId is marked selected; a
                            // null couponId marks none.
                            for (RedPacketData redPacketData : redPacketList) {
                                if (couponId != null && couponId.equals(redPacketData.id)) {
                                    redPacketData.isSelect = true;
                                    break;
                                }
                            }

                            redPacketAdapter.notifyDataSetChanged();
                        } else {
                            // A full page keeps load-more enabled and a shorter one ends it. For
                            // example, 20 results allow another request, while 13 do not.
                            if (redPackets.size() >= 20) {
                                redPacketAdapter.notifyDataChangedAfterLoadMore(redPackets, true);
                            } else {
                                redPacketAdapter.notifyDataChangedAfterLoadMore(redPackets, false);
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            RedPacketData redPacketData = redPacketList.get(position);
            // A packet with no status ignores the tap, status 0 also does nothing, and only status
            // 1 returns the packet to the caller.
            if (redPacketData.useStatus == null) return;
            switch (redPacketData.useStatus) {
                case 0:
                    break;
                case 1:
                    Intent intent = new Intent();
                    intent.putExtra("redPacketData", redPacketData);
                    setResult(120, intent);
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before loading, and onError decrements it again on failure, so a
        // failed request leaves page where it was.
        page++;
        getRedPacketList();
    }
}
