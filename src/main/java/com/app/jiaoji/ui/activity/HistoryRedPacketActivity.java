/*
 * Shows a paged list of history red packets. initView attaches an adapter backed by redPacketList,
 * enables load-more and requests page 1. Each load-more request increments page and fetches again.
 * A response whose success flag is false becomes an APIException in the stream. Page 1 replaces
 * the whole list, while later pages are appended through the adapter.
 */
package com.app.jiaoji.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.redPacket.RedPacketData;
import com.app.jiaoji.net.APIException;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.adapter.RedPacketAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 历史红包
 */
public class HistoryRedPacketActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * The adapter works on this same list, so page 1 clears and refills it in place instead of
     * replacing the reference.
     */
    private List<RedPacketData> redPacketList = new ArrayList<>();
    private RedPacketAdapter redPacketAdapter;
    /**
     * One-based. It is incremented before a load-more fetch and decremented if that fetch fails,
     * so a retry asks for the same page again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_red_packet;
    }

    @Override
    protected void initView() {
        setTitle("历史红包");
        redPacketAdapter = new RedPacketAdapter(redPacketList);
        redPacketAdapter.setLoadingView(getLayoutInflater().inflate(R.layout.layout_loading_more, (ViewGroup) rvList.getParent(), false));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(redPacketAdapter);
        // The 20 here matches the page size that onNext compares against to decide whether more
        // pages remain.
        redPacketAdapter.openLoadMore(20, true);
        redPacketAdapter.setOnLoadMoreListener(this);
        page = 1;
        getRedPacketList();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        getRedPacketList();
    }

    private void getRedPacketList() {
        // map turns an unsuccessful response into an APIException carrying stateCode and
        // description, so it reaches onError as an exception that shows a toast.
        // bindUntilEvent(DESTROY) stops delivery once the screen is destroyed.
        JRequest.getJiaojiApi().getRedPacketsList(0, page)
                .compose(this.<BaseData<List<RedPacketData>>>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<BaseData<List<RedPacketData>>, List<RedPacketData>>() {
                    @Override
                    public List<RedPacketData> call(BaseData<List<RedPacketData>> listBaseData) {
                        if (listBaseData.success) {
                            return listBaseData.data;
                        } else {
                            throw new APIException(listBaseData.stateCode, listBaseData.description);
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RedPacketData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only API errors show a toast. A failed first page clears the list; a
                        // failed later page keeps the rows shown and steps page back. Either way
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
                    public void onNext(List<RedPacketData> redPacketDatas) {
                        // On page 1 the list is replaced. On later pages a result of 20 or more
                        // keeps load-more on, and a shorter one ends it. For example, if page 3
                        // returns 7 items, they are appended and load-more turns off.
                        if (page == 1) {
                            redPacketList.clear();
                            redPacketList.addAll(redPacketDatas);
                            redPacketAdapter.notifyDataSetChanged();
                        } else {
                            if (redPacketDatas.size() >= 20) {
                                redPacketAdapter.notifyDataChangedAfterLoadMore(redPacketDatas, true);
                            } else {
                                redPacketAdapter.notifyDataChangedAfterLoadMore(redPacketDatas, false);
                            }
                        }
                    }
                });
    }
}
