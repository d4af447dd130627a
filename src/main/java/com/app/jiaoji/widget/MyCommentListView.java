package com.app.jiaoji.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list of the user's own comments: a vertical RecyclerView that asks for the next page when
 * scrolling stops on its last row, once per page until loadMoreComplete.
 */
public class MyCommentListView extends RecyclerView {
    private LoadingListener loadingListener;
    private boolean loading;
    private boolean noMore;

    public interface LoadingListener {
        void onLoadMore();
    }

    public MyCommentListView(Context context) {
        this(context, null);
    }

    public MyCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** Ends the current page's load; noMore stops further requests until a call with false. */
    public void loadMoreComplete(boolean noMore) {
        loading = false;
        this.noMore = noMore;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        if (state == SCROLL_STATE_IDLE && loadingListener != null && !loading && !noMore
                && manager.getItemCount() > 0
                && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            loading = true;
            loadingListener.onLoadMore();
        }
    }
}
