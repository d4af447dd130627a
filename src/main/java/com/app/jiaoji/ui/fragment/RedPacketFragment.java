/*
 * Shows a paged list of red packets of one type in a RecyclerView, with pull-to-refresh, load-more
 * paging and a footer that links to the packet history and the packet rules. loadData, onRefresh
 * and a CouponAddEvent each reset page to 1, and load-more moves it forward; every one of these
 * paths then calls getRedPacketList, so page and redPacketList are the state they share. The
 * result is handled on the main thread: page 1 replaces the list, and later pages go to the
 * adapter as appended data. Requests stop when the fragment's view is destroyed.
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

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.redPacket.RedPacketData;
import com.app.jiaoji.event.CouponAddEvent;
import com.app.jiaoji.net.APIException;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.ui.activity.HistoryRedPacketActivity;
import com.app.jiaoji.ui.activity.WebActivity;
import com.app.jiaoji.ui.adapter.RedPacketAdapter;
import com.app.jiaoji.ui.fragment.base.LazyFragment;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.JRouterCallback;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.router.Routers;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RedPacketFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bundle key under which newInstance stores the packet type that onCreate reads back.
     */
    private static final String TYPE = "type";
    private SwipeRefreshLayout refreshLayout;
    private RedPacketAdapter redPacketAdapter;
    private int type = 1;
    /**
     * 1-based number of the page being requested or last loaded; page 1 replaces the list, and
     * higher pages add to it.
     */
    private int page = 1;

    private List<RedPacketData> redPacketList = new ArrayList<>();

    /**
     * The type travels in the arguments bundle, not in a constructor, so it is still there when
     * the system recreates the fragment.
     */
    public static RedPacketFragment newInstance(int type) {
        RedPacketFragment fragment = new RedPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If arguments are present but hold no type entry, Bundle.getInt returns 0, so type
        // becomes 0 rather than staying 1.
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE);
        }
        // Registered here and unregistered in onDestroy, so onCouponAdd can reload the list at any
        // point between the two.
        BusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_red_packet;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        redPacketAdapter = new RedPacketAdapter(redPacketList);
        // The loading row takes its layout params from the RecyclerView's parent but is not
        // attached to it, because the adapter shows it itself.
        redPacketAdapter.setLoadingView(getActivity().getLayoutInflater().inflate(R.layout.layout_loading_more, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(redPacketAdapter);
        // setListFooter must run after the adapter exists, since it adds the footer to
        // redPacketAdapter.
        setListFooter();
        // The page size of 20 matches the size checks in onNext: a page of at least 20 items
        // leaves load-more open.
        redPacketAdapter.openLoadMore(20, true);
        redPacketAdapter.setOnLoadMoreListener(this);
        redPacketAdapter.setOnRecyclerViewItemClickListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorAccent,
                R.color.red_btn_bg_pressed_color);
        refreshLayout.setOnRefreshListener(this);
    }
    // 设置底部布局
    private void setListFooter() {
        // Any failure while building the footer is printed and swallowed, so the list still works
        // without the footer links.
        try {
            View view = UIUtils.inflate(getActivity(), R.layout.item_history_red_packet);
            View tvHistoryRedPacket = view.findViewById(R.id.tv_history_red_packet);
            View tvDeclareRedPacket = view.findViewById(R.id.tv_declare_red_packet);
            redPacketAdapter.addFooterView(view);

            tvHistoryRedPacket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(App.getContext(), HistoryRedPacketActivity.class));
                }
            });
            tvDeclareRedPacket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getRedPacketDeclare();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        // loadData, onRefresh and onCouponAdd all restart from page 1, which makes onNext replace
        // the list instead of appending to it.
        page = 1;
        getRedPacketList();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getRedPacketList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request and stepped back if it fails.
        page++;
        getRedPacketList();
    }

    @Subscribe
    public void onCouponAdd(CouponAddEvent couponAddEvent) {
        page = 1;
        getRedPacketList();
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // A position past the end of the list, or a null model, throws here and is caught
            // below, so the tap does nothing.
            RedPacketData redPacketData = redPacketList.get(position);
            // Only model "4" packets lead anywhere: their objectId goes into a shopDetail route
            // with type=1, and taps on other models are ignored.
            if (redPacketData.model.equals("4")) {
                Routers.open(getContext(), String.format("jiaoji://shopDetail?shopId=%s&type=1", redPacketData.objectId),
                        new JRouterCallback());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches one page for the current type and page, then writes the result into the shared list
     * and adapter; callers must set page before calling it.
     */
    private void getRedPacketList() {
        // bindUntilEvent ends the subscription when the fragment's view is destroyed, so no
        // callback touches refreshLayout or the adapter after that.
        JRequest.getJiaojiApi().getRedPacketsList(type, page)
                .compose(this.<BaseData<List<RedPacketData>>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Func1<BaseData<List<RedPacketData>>, List<RedPacketData>>() {
                    @Override
                    public List<RedPacketData> call(BaseData<List<RedPacketData>> listBaseData) {
                        // A response with success false becomes an APIException, which RxJava
                        // sends to onError instead of onNext.
                        if (listBaseData.success) {
                            return listBaseData.data;
                        } else {
                            throw new APIException(listBaseData.stateCode, listBaseData.description);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RedPacketData>>() {
                    @Override
                    public void onCompleted() {
                        // In RxJava, onCompleted and onError never both run, so each one stops the
                        // refresh spinner.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only APIException messages are shown as a toast; network and other
                        // errors show nothing beyond the list handling below.
                        if (e instanceof APIException) {
                            Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        // Only a failed page 1 clears the list. A failed later page keeps the
                        // packets already shown and steps page back to the last page loaded.
                        if (page == 1) {
                            redPacketList.clear();
                            redPacketAdapter.notifyDataSetChanged();
                        } else {
                            page--;
                        }
                        // Passing false turns load-more off after any failure; only a later page-1
                        // result of 20 or more items turns it back on.
                        redPacketAdapter.notifyDataChangedAfterLoadMore(false);
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<RedPacketData> redPacketDataList) {
                        // On any page, 20 or more items keeps load-more open; a later page of 13
                        // items appends them and ends paging.
                        if (page == 1) {
                            // Page 1 clears the list first, so a refresh or coupon reload replaces
                            // the list instead of adding duplicates.
                            redPacketList.clear();
                            redPacketList.addAll(redPacketDataList);
                            redPacketAdapter.notifyDataSetChanged();
                            redPacketAdapter.notifyDataChangedAfterLoadMore(redPacketDataList.size() >= 20);
                        } else if (redPacketDataList.size() >= 20) {
                            redPacketAdapter.notifyDataChangedAfterLoadMore(redPacketDataList, true);
                        } else {
                            redPacketAdapter.notifyDataChangedAfterLoadMore(redPacketDataList, false);
                        }
                    }
                });
    }

    /**
     * Loads the URL of the red packet rules and opens it in WebActivity, showing a progress dialog
     * while the request runs.
     */
    private void getRedPacketDeclare() {
        JRequest.getJiaojiApi().getRedPacketIntroduction()
                .compose(this.<BaseData<String>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Func1<BaseData<String>, String>() {
                    @Override
                    public String call(BaseData<String> stringBaseData) {
                        // Only a value that StringUtils.isTrueURL accepts is opened; anything else
                        // becomes an APIException whose message is that same data, and onError
                        // shows it as a toast.
                        if (StringUtils.isTrueURL(stringBaseData.data)) {
                            return stringBaseData.data;
                        }
                        throw new APIException(stringBaseData.stateCode, stringBaseData.data);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        // onStart runs when subscribe is called, before the request starts, so the
                        // dialog appears at once.
                        showPdialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissPdialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof APIException) {
                            Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // The dialog is also closed here because onCompleted does not follow an
                        // error.
                        dismissPdialog();
                    }

                    @Override
                    public void onNext(String url) {
                        Intent intent = new Intent(App.getContext(), WebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "红包说明");
                        startActivity(intent);
                    }
                });
    }
}
