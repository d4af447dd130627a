/*
 * A FrameLayout that loads a shop's comments page by page into a CommentListView and shows
 * per-type comment counts. Callers set the shop, and optionally the comment type and group id,
 * then call initData once. initData wires the adapter and paging, requests page 0 and the counts.
 * Load-more raises pageIndex and appends; the filter buttons change scoreFilter or imageOnly and
 * reload from page 0. A reload replaces the list because parseData clears it on page 0. Only the
 * answer to the newest request in commentCall is applied.
 */
package com.app.jiaoji.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.comment.CommentCntData;
import com.app.jiaoji.bean.comment.ShopCommentData;
import com.app.jiaoji.bean.shop.ShopDataEntity;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.adapter.ShopCommentAdapter;
import com.app.jiaoji.utils.BusUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 *
 * @类： CommentListWithData
 * @描述：带有业务流程的评论列表组合控件
 */
public class CommentListWithData extends FrameLayout implements CommentListView.CommentListen {

    /**
     * Filled by ButterKnife.bind in init, through CommentListWithData_ViewBinding. The list view
     * raises the filter callbacks and paging events, and shows the empty state and counts.
     */
    @BindView(R.id.shop_comment_list)
    CommentListView mList;
    /**
     * Shown when each request starts and hidden when the newest request answers.
     */
    @BindView(R.id.loading_pb)
    View loadingProgressBar;
    @BindView(R.id.ll_comment_head)
    LinearLayout llCommentHead;
    private Context context;
    private ShopCommentAdapter mAdapter;
    private ArrayList<ShopCommentData.Entity> listData;
    private ShopDataEntity shopData;

    /**
     * Passed as is to both requests; null when the setter was never called.
     */
    private String currentGroupId;

    //是否只获取有图的评论，默认 为 0 即全部
    private int imageOnly = 0;

    /**
     * Sent as the comment type of both requests. currentCommentType starts at 0, which is
     * COMMENT_TYPE_ALL, and changes only through its setter, taking effect on the next request.
     */
    public final static int COMMENT_TYPE_ALL = 0;
    public final static int COMMENT_TYPE_SALE = 1;
    public final static int COMMENT_TYPE_SHOP = 2;
    public final static int COMMENT_TYPE_GROUP = 3;
    private int currentCommentType;

    /**
     * Values for scoreFilter, which is sent with every page request and set by the four score
     * buttons.
     */
    private final int CATEGORY_ALL = 0;
    private final int CATEGORY_GOOD = 1;
    private final int CATEGORY_MID = 2;
    private final int CATEGORY_BAD = 3;
    private int scoreFilter = CATEGORY_ALL;

    /**
     * Zero-based page number. parseData reads this field to decide whether to clear the list or
     * append to it.
     */
    private int pageIndex = 0;
    /**
     * A page with fewer rows than this ends paging. For example, 7 rows calls
     * loadMoreComplete(true), while 10 rows leaves load-more enabled.
     */
    private int pageSize = 10;

    private View emptyView;

    private LinearLayoutManager layoutManager;
    /**
     * The comment request sent last. A filter change sends a new one, so an earlier request's
     * answer (a pending load-more page of the old filter) is dropped.
     */
    private Call<BaseData<ShopCommentData>> commentCall;
    /**
     * Every constructor, a layout file's too, inflates the layout and binds the views.
     */
    public CommentListWithData(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CommentListWithData(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CommentListWithData(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void setCurrentGroupId(String currentGroupId) {
        this.currentGroupId = currentGroupId;
    }

    public ShopDataEntity getShopData() {
        return shopData;
    }

    public void setShopData(ShopDataEntity shopData) {
        this.shopData = shopData;
    }

    public int getCurrentCommentType() {
        return currentCommentType;
    }

    public void setCurrentCommentType(int currentCommentType) {
        this.currentCommentType = currentCommentType;
    }

    private void init(){
        inflate(context, R.layout.comment_view_list_with_data,this);
        ButterKnife.bind(this);
    }

    /**
     * Must run after setShopData, because both requests read shopData.id. A second call builds a
     * new list and adapter and starts again at page 0.
     */
    public void initData() {
        listData = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(true);
        mAdapter = new ShopCommentAdapter(listData, getContext());
        mList.setAdapter(mAdapter);
        mList.setButtonListen(this);
        // onRefresh is left empty, so only load-more and the filter buttons fetch comments.
        mList.setLoadingListener(new CommentListView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request, so parseData sees a nonzero page
                // and appends instead of clearing.
                pageIndex++;
                getCommentData(pageIndex);
            }
        });
        emptyView = findViewById(R.id.empty_view);
        mList.setEmptyView(emptyView);

        pageIndex = 0;
        getCommentData(pageIndex);
        getCommentCountByOrdertype();
    }

    private void parseData(ShopCommentData data) {
        // A new filter resets pageIndex to 0 before requesting, so its first page replaces the old
        // filter's rows.
        if (pageIndex == 0) {
            listData.clear();
        }

        // An answer with no data counts as an empty page.
        List<ShopCommentData.Entity> list = data == null ? null : data.getCommentList();

        if (list !=null && list.size() >0) {
            mList.setIsEmpty(false);

            if(list.size() < pageSize) {
                mList.loadMoreComplete(true);

            }else{

                mList.loadMoreComplete(false);

            }

            listData.addAll(list);
            mAdapter.notifyDataSetChanged();

        }else{
            // An empty page ends paging.
            mList.loadMoreComplete(true);

            // The empty state appears only when nothing is listed at all, so an empty later page
            // keeps the earlier rows on screen.
            if(listData == null || listData.size() <= 0) {
                mList.setIsEmpty(true);
            }

            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 获取评论
     * @param index 页码
     */
    private void getCommentData(int index) {
        loadingProgressBar.setVisibility(VISIBLE);
        // commentCall is set before enqueue, so the callbacks of every earlier request see that
        // their call is no longer the newest.
        final Call<BaseData<ShopCommentData>> call = commentCall = JRequest.getCommentApi().getComment(shopData.id, currentCommentType, currentGroupId, scoreFilter, imageOnly, index, 0);
        call.enqueue(new RetrofitCallback<BaseData<ShopCommentData>>() {
            @Override
            public void onSuccess(Response<BaseData<ShopCommentData>> response) {
                // Example: the user taps the good-comment filter while page 2 of all comments is
                // loading. When page 2 answers, its call no longer equals commentCall, so it is
                // dropped rather than appended under the new filter.
                if (call != commentCall) {
                    return;
                }
                if (response != null) {
                    //解析数据
                    parseData(response.body().data);

                    // After parsing, the whole response is handed to BusUtils.postEvent for other
                    // listeners.
                    BusUtils.postEvent(response);
                }
                loadingProgressBar.setVisibility(GONE);
            }

            @Override
            public void onError(String error) {
                if (call != commentCall) {
                    return;
                }
                loadingProgressBar.setVisibility(GONE);
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();

                // After a failed request, paging is marked finished. The empty state is shown only
                // if nothing was listed before.
                mList.loadMoreComplete(true);
                if(listData == null || listData.size() <= 0) {
                    mList.setIsEmpty(true);
                }
            }
        });
    }

    /**
     * 获取类型评论数量
     */
    private void getCommentCountByOrdertype() {
        // The count request has no newest-call check. Its result reaches the list view only when
        // the answer holds data, and errors are ignored.
        Call<BaseData<CommentCntData>> call = JRequest.getCommentApi().getCommentCntByOrdertype(shopData.id, currentCommentType, currentGroupId);
        call.enqueue(new RetrofitCallback<BaseData<CommentCntData>>() {
            @Override
            public void onSuccess(Response<BaseData<CommentCntData>> response) {
                if (response.body().data != null) {
                    mList.setCommentCount(response.body().data);
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    //评论筛选按钮
    @Override
    public void onAllComment(CommentListView view) {
        // Each filter handler changes only its own field and reloads from page 0. The other
        // filters keep their values, so a score filter and image-only combine.
        scoreFilter = CATEGORY_ALL;
        pageIndex = 0;
        getCommentData(pageIndex);
    }

    @Override
    public void onGoodComment(CommentListView view) {
        scoreFilter = CATEGORY_GOOD;
        pageIndex = 0;
        getCommentData(pageIndex);
    }

    @Override
    public void onMidComment(CommentListView view) {
        scoreFilter = CATEGORY_MID;
        pageIndex = 0;
        getCommentData(pageIndex);
    }

    @Override
    public void onBadComment(CommentListView view) {
        scoreFilter = CATEGORY_BAD;
        pageIndex = 0;
        getCommentData(pageIndex);
    }

    @Override
    public void onImageOnlyComment(CommentListView view, boolean checked) {
        // The checkbox is sent to the server as 1 for images only and 0 for all comments.
        imageOnly = checked ? 1 : 0;
        pageIndex = 0;
        getCommentData(pageIndex);
    }

    /**
     * The category callbacks do nothing; the comment type changes only through
     * setCurrentCommentType.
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

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
