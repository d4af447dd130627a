// Stand-in for BaseRecyclerViewAdapterHelper 1.x (com.chad.library): BaseQuickAdapter, written from the app's callers.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.List;

/**
 * Rows: one header row (all header views in a vertical LinearLayout), the data (or the empty view
 * while the data is empty), a loading row while load-more is on and a full page is shown, one
 * footer row. Listener positions are data indices. The list is held by reference.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected static final int HEADER_VIEW = 0x10000111, LOADING_VIEW = 0x10000222,
            FOOTER_VIEW = 0x10000333, EMPTY_VIEW = 0x10000555;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private LinearLayout mHeaderLayout, mFooterLayout;
    private View mLoadingView, mEmptyView;
    private int mPageSize = -1;
    private boolean mNextLoadEnable, mLoadingMore;
    private RequestLoadMoreListener mLoadMoreListener;
    private OnRecyclerViewItemClickListener mItemClickListener;
    private OnRecyclerViewItemLongClickListener mItemLongClickListener;
    private OnRecyclerViewItemChildClickListener mChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Attached to a child view through BaseViewHolder.setOnClickListener, which sets the holder. */
    public class OnItemChildClickListener implements View.OnClickListener {
        BaseViewHolder holder;

        @Override
        public void onClick(View v) {
            if (mChildClickListener != null && holder != null) {
                mChildClickListener.onItemChildClick(BaseQuickAdapter.this, v, holder.getLayoutPosition() - getHeaderRows());
            }
        }
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener l) {
        mItemClickListener = l;
    }

    public void setOnRecyclerViewItemLongClickListener(OnRecyclerViewItemLongClickListener l) {
        mItemLongClickListener = l;
    }

    public void setOnRecyclerViewItemChildClickListener(OnRecyclerViewItemChildClickListener l) {
        mChildClickListener = l;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener l) {
        mLoadMoreListener = l;
    }

    public void openLoadMore(int pageSize, boolean enable) {
        mPageSize = pageSize;
        mNextLoadEnable = enable;
        mLoadingMore = false;
    }

    public void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        addHeaderView(header, -1);
    }

    public void addHeaderView(View header, int index) {
        if (mHeaderLayout == null) mHeaderLayout = newRowLayout(header.getContext());
        if (addTo(mHeaderLayout, header, index)) notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) mFooterLayout = newRowLayout(footer.getContext());
        if (addTo(mFooterLayout, footer, -1)) notifyDataSetChanged();
    }

    public void setNewData(List<T> data) {
        mData = data;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        mNextLoadEnable = isNextLoad;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    public void notifyDataChangedAfterLoadMore(List<T> data, boolean isNextLoad) {
        mData.addAll(data);
        notifyDataChangedAfterLoadMore(isNextLoad);
    }

    private static LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** A view already in the layout is left where it is. */
    private static boolean addTo(LinearLayout layout, View view, int index) {
        if (view.getParent() == layout) return false;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        layout.addView(view, index < 0 || index > layout.getChildCount() ? layout.getChildCount() : index);
        return true;
    }

    private int getHeaderRows() {
        return mHeaderLayout == null ? 0 : 1;
    }

    private boolean showEmpty() {
        return mEmptyView != null && (mData == null || mData.isEmpty());
    }

    private boolean isLoadMore() {
        return mNextLoadEnable && mLoadMoreListener != null && mPageSize > 0 && mData != null && mData.size() >= mPageSize;
    }

    private int getDataRows() {
        return showEmpty() ? 1 : mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderRows() + getDataRows() + (isLoadMore() ? 1 : 0) + (mFooterLayout == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        int h = getHeaderRows(), n = getDataRows();
        if (position < h) return HEADER_VIEW;
        if (position < h + n) return showEmpty() ? EMPTY_VIEW : getDefItemViewType(position - h);
        if (position == h + n && isLoadMore()) return LOADING_VIEW;
        return FOOTER_VIEW;
    }

    /** View type of the data row at the given data index. */
    protected int getDefItemViewType(int dataPosition) {
        return 0;
    }

    protected boolean isFullSpanType(int viewType) {
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == LOADING_VIEW || viewType == EMPTY_VIEW;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = createHolder(parent, viewType);
        if (isFullSpanType(viewType) && parent instanceof RecyclerView
                && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams full = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);
            full.setFullSpan(true);
            holder.itemView.setLayoutParams(full);
        }
        return holder;
    }

    private BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                return new BaseViewHolder(detach(mHeaderLayout));
            case FOOTER_VIEW:
                return new BaseViewHolder(detach(mFooterLayout));
            case EMPTY_VIEW:
                return new BaseViewHolder(detach(mEmptyView));
            case LOADING_VIEW:
                // With no loading view set, this stub shows a bare ProgressBar, whereas
                // BaseRecyclerViewAdapterHelper 1.x inflates its own default loading layout.
                if (mLoadingView == null) mLoadingView = new ProgressBar(mContext);
                return new BaseViewHolder(detach(mLoadingView));
            default:
                final BaseViewHolder holder = new BaseViewHolder(
                        LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null)
                            mItemClickListener.onItemClick(v, holder.getLayoutPosition() - getHeaderRows());
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return mItemLongClickListener != null
                                && mItemLongClickListener.onItemLongClick(v, holder.getLayoutPosition() - getHeaderRows());
                    }
                });
                return holder;
        }
    }

    /** Layout inflated for a data row of the given view type. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            if (!mLoadingMore && mLoadMoreListener != null) {
                mLoadingMore = true;
                // Asked after this layout pass, so the listener may change the data at once.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // BaseRecyclerViewAdapterHelper 1.x calls onLoadMoreRequested straight
                        // from binding. This stub instead queues the call on the main looper. It
                        // drops the call if the listener was cleared before the call runs.
                        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMoreRequested();
                    }
                });
            }
        } else if (type != HEADER_VIEW && type != FOOTER_VIEW && type != EMPTY_VIEW) {
            bindData(holder, mData.get(position - getHeaderRows()));
        }
    }

    protected void bindData(BaseViewHolder holder, T item) {
        convert(holder, item);
    }
}
