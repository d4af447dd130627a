/*
 * Lists the user's comments in a MyCommentListView, fetched page by page through the comment API
 * for the userId in the arguments. LazyFragment calls initView to bind the views and adapter, and
 * loadData to start from page 0; each load-more from the list raises pageIndex and fetches the
 * next page. Results go into listData, which the adapter was given, and a page shorter than
 * PAGE_SIZE tells the list there is nothing more. showResult hides the spinner and shows the empty
 * view when no rows have been collected.
 */
package com.app.jiaoji.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.comment.MyCommentData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.adapter.MyCommentAdapter;
import com.app.jiaoji.ui.fragment.base.LazyFragment;
import com.app.jiaoji.widget.MyCommentListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The user's own comments, ten a page from page 0.
 */
public class MyCommentFragment extends LazyFragment {

    LinearLayout emptyView;
    MyCommentListView mList;
    FrameLayout loadingProgressBar;

    /**
     * The request sends only the page index, so this length is used just to decide when the last
     * page has arrived.
     */
    private static final int PAGE_SIZE = 10;
    private String userId;
    private int pageIndex;
    private ArrayList<MyCommentData> listData = new ArrayList<>();
    private MyCommentAdapter mAdapter;

    public static MyCommentFragment newInstance(String userId) {
        MyCommentFragment fragment = new MyCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_my_comment;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // The adapter is built on listData, so the clear and addAll calls below followed by
        // notifyDataSetChanged are what change the rows.
        mAdapter = new MyCommentAdapter(listData, getContext());
        mList.setAdapter(mAdapter);
        mList.setLoadingListener(new MyCommentListView.LoadingListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                getCommentData();
            }
        });
    }

    @Override
    public void loadData() {
        pageIndex = 0;
        getCommentData();
    }

    private void getCommentData() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        JRequest.getCommentApi().getUserCommentById(userId, pageIndex)
                .enqueue(new RetrofitCallback<BaseData<List<MyCommentData>>>() {
                    @Override
                    public void onSuccess(Response<BaseData<List<MyCommentData>>> response) {
                        List<MyCommentData> list = response.body().data;
                        // Page 0 replaces the old rows and later pages append; e.g. 10 items on
                        // page 0 then 4 on page 1 give 14 rows.
                        if (pageIndex == 0) {
                            listData.clear();
                        }
                        if (list != null) {
                            listData.addAll(list);
                        }
                        // A null page or one under 10 items ends loading; a full page of exactly
                        // 10 keeps it open, so the next request may come back empty.
                        mList.loadMoreComplete(list == null || list.size() < PAGE_SIZE);
                        mAdapter.notifyDataSetChanged();
                        showResult();
                    }

                    @Override
                    public void onError(String msg) {
                        // A failed request also ends loading so the list stops asking for more
                        // pages.
                        mList.loadMoreComplete(true);
                        showResult();
                        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showResult() {
        loadingProgressBar.setVisibility(View.GONE);
        emptyView.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
