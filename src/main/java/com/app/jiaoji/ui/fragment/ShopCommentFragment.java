/*
 * Lists a shop's comments with a score filter, a pictures-only switch and paging, above a header
 * of comment counts. The shop may already be known in onCreate or arrive later by event. The
 * wanted flag records that loadData has asked for content, and load runs from loadData or from the
 * first ShopDataEntity event, whichever finds both shop and wanted set. load fetches the counts
 * and page 0; the filter callbacks and load-more reuse getCommentData with the current
 * scoreFilter, imageOnly and pageIndex. Comment responses are applied only while mList is set and
 * only if they belong to the newest request.
 */
package com.app.jiaoji.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.comment.CommentCntData;
import com.app.jiaoji.bean.comment.ShopCommentData;
import com.app.jiaoji.bean.shop.ShopDataEntity;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.ShopActivity;
import com.app.jiaoji.ui.adapter.ShopCommentAdapter;
import com.app.jiaoji.ui.fragment.base.LazyFragment;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.widget.CommentListView;
import com.app.jiaoji.widget.CommentListWithData;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 商家评价tab: the shop's comments of every kind, with counts, score and picture filters and paging
 * (as CommentListWithData). The shop comes from the "shopData" argument, the host ShopActivity or its
 * ShopDataEntity event, whichever comes first.
 */
public class ShopCommentFragment extends LazyFragment implements CommentListView.CommentListen {

    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.shop_comment_list)
    CommentListView mList;
    @BindView(R.id.loading_pb)
    View loadingProgressBar;

    private ShopDataEntity shop;
    /**
     * Set once loadData has run; lets onShopInfo start the load later if the shop was still
     * unknown at that point.
     */
    private boolean wanted;
    private ShopCommentAdapter mAdapter;
    private ArrayList<ShopCommentData.Entity> listData = new ArrayList<>();
    /**
     * Score filter sent with each request: 0 all, 1 good, 2 middle, 3 bad, as set by the four
     * button callbacks.
     */
    private int scoreFilter = 0;
    /**
     * 1 when only comments with pictures are wanted, otherwise 0.
     */
    private int imageOnly = 0;
    /**
     * Page index starting at 0; a response for page 0 replaces listData instead of appending to
     * it.
     */
    private int pageIndex = 0;
    /** The comment request sent last: an earlier one's answer (the old filter's page) is dropped. */
    private Call<BaseData<ShopCommentData>> commentCall;
    /**
     * A page shorter than this tells the list that nothing more can be loaded.
     */
    private int pageSize = 10;

    public static ShopCommentFragment newInstance(ShopDataEntity shop) {
        ShopCommentFragment fragment = new ShopCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopData", shop);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shop = (ShopDataEntity) getArguments().getSerializable("shopData");
        } else if (getActivity() instanceof ShopActivity) {
            shop = ((ShopActivity) getActivity()).getShopDataEntity();
        }
        BusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    @Subscribe
    public void onShopInfo(ShopDataEntity shopDataEntity) {
        // Only the first event can start a load; later events just replace the shop object, so
        // repeats do not refetch.
        boolean first = shop == null;
        shop = shopDataEntity;
        if (first && wanted) {
            load();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_shop_comment;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mList.setLayoutManager(layoutManager);
        mAdapter = new ShopCommentAdapter(listData, getContext());
        mList.setAdapter(mAdapter);
        mList.setButtonListen(this);
        // Pull-to-refresh does nothing here; only load-more moves the page forward.
        mList.setLoadingListener(new CommentListView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                getCommentData();
            }
        });
        mList.setEmptyView(emptyView);
    }

    @Override
    public void loadData() {
        wanted = true;
        // With no shop yet, loading waits for onShopInfo, which sees wanted set and starts it.
        if (shop != null) {
            load();
        }
    }

    private void load() {
        pageIndex = 0;
        getCommentData();
        // The counts request carries no score or picture filter, so changing a filter does not
        // request it again.
        JRequest.getCommentApi().getCommentCntByOrdertype(shop.id, CommentListWithData.COMMENT_TYPE_ALL, null)
                .enqueue(new RetrofitCallback<BaseData<CommentCntData>>() {
                    @Override
                    public void onSuccess(Response<BaseData<CommentCntData>> response) {
                        if (response.body().data != null && mList != null) {
                            mList.setCommentCount(response.body().data);
                        }
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
    }

    private void getCommentData() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        // The call is stored in commentCall before it is enqueued, so each callback can compare
        // its own call with the newest one.
        final Call<BaseData<ShopCommentData>> call = commentCall = JRequest.getCommentApi().getComment(shop.id, CommentListWithData.COMMENT_TYPE_ALL, null, scoreFilter, imageOnly, pageIndex, 0);
        call.enqueue(new RetrofitCallback<BaseData<ShopCommentData>>() {
                    @Override
                    public void onSuccess(Response<BaseData<ShopCommentData>> response) {
                        // A stale answer is dropped: switching from good to bad comments while the
                        // good page loads discards the good page.
                        if (mList == null || call != commentCall) return;
                        loadingProgressBar.setVisibility(View.GONE);
                        // Page 0 clears listData only when its answer arrives, so the old rows
                        // stay visible until the new ones are ready.
                        if (pageIndex == 0) {
                            listData.clear();
                        }
                        List<ShopCommentData.Entity> list = response.body().data == null ? null : response.body().data.getCommentList();
                        if (list != null && list.size() > 0) {
                            mList.setIsEmpty(false);
                            // A short page, such as 6 of 10, marks the end of the list.
                            mList.loadMoreComplete(list.size() < pageSize);
                            listData.addAll(list);
                        } else {
                            // An empty or missing page ends loading, and the empty view appears
                            // only when nothing at all has been loaded.
                            mList.loadMoreComplete(true);
                            if (listData.isEmpty()) {
                                mList.setIsEmpty(true);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String error) {
                        if (mList == null || call != commentCall) return;
                        loadingProgressBar.setVisibility(View.GONE);
                        Toast.makeText(App.getContext(), error, Toast.LENGTH_SHORT).show();
                        // An error also ends load-more and leaves any comments already shown in
                        // place.
                        mList.loadMoreComplete(true);
                        if (listData.isEmpty()) {
                            mList.setIsEmpty(true);
                        }
                    }
                });
    }

    private void filter(int score) {
        // Any filter change restarts at page 0 with the new settings, and the response then
        // replaces the rows.
        scoreFilter = score;
        pageIndex = 0;
        getCommentData();
    }

    @Override
    public void onAllComment(CommentListView view) {
        filter(0);
    }

    @Override
    public void onGoodComment(CommentListView view) {
        filter(1);
    }

    @Override
    public void onMidComment(CommentListView view) {
        filter(2);
    }

    @Override
    public void onBadComment(CommentListView view) {
        filter(3);
    }

    @Override
    public void onImageOnlyComment(CommentListView view, boolean checked) {
        // Keeps the current score filter and changes only the pictures flag.
        imageOnly = checked ? 1 : 0;
        filter(scoreFilter);
    }

    /**
     * The category buttons have no effect here, because every request uses COMMENT_TYPE_ALL.
     */
    @Override
    public void onCateAllComment(CommentListView view) {
    }

    @Override
    public void onCateShopComment(CommentListView view) {
    }

    @Override
    public void onCateDestComment(CommentListView view) {
    }

    @Override
    public void onCateGrouponComment(CommentListView view) {
    }
}
