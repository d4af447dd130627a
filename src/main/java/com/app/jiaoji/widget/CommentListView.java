/*
 * Wraps a caller's RecyclerView adapter so that one or two filter-tab headers appear above its
 * rows and a load-more footer appears below them, and turns scroll and tab events into listener
 * callbacks. setAdapter inflates the header views and the footer into shared lists, hands them
 * with the inner adapter to WrapAdapter, and registers mDataObserver so that inner changes reach
 * the wrapper with positions shifted past the headers. When scrolling stops with the footer in
 * view, onScrollStateChanged sets isLoadingData and calls onLoadMore; the caller must then call
 * loadMoreComplete, noMoreLoading or setIsEmpty to clear it. Tab clicks update the selected tab's
 * style and the stored filter before the matching CommentListen callback runs.
 */
package com.app.jiaoji.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.comment.CommentCntData;
import com.app.jiaoji.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 适用于RecyclerView的ListView
 */
@NBSInstrumented
public class CommentListView extends RecyclerView implements View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

  /**
   * View types the wrapper gives to its own rows: with one header the tab uses 1; with two, the
   * category header uses -4 and the tab 1; the footer always uses -3. An inner adapter type equal
   * to one of these is caught by onCreateViewHolder as a header or footer.
   */
  private static final int TYPE_HEADER1 = 1;
  private final static int TYPE_FOOTER = -3;
  private final static int TYPE_HEADER = -4;
  private final static int TYPE_NORMAL = 0;
  /**
   * Set when a load-more is triggered and cleared only by loadMoreComplete, setIsEmpty or
   * noMoreLoading, so a second onLoadMore cannot start until the caller reports back.
   */
  private boolean isLoadingData = false;
  /**
   * While true, reaching the footer on scroll triggers nothing; setIsEmpty, noMoreLoading and
   * loadMoreComplete(true) set it, setRefreshing(true) clears it.
   */
  private boolean isnomore = false;
  /**
   * -1 means no gesture is being tracked; otherwise it is the raw Y of the last touch event seen.
   */
  private float mLastY = -1;
  private View mEmptyView;
  private LoadingListener mLoadingListener;
  private Adapter mAdapter;
  /**
   * This wrapper is what RecyclerView holds, so getAdapter() returns it and not mAdapter, the
   * caller's inner adapter.
   */
  private WrapAdapter mWrapAdapter;
  private View mFootViews;
  private List<View> mHeaderViews;

  private TextView commentAll;
  private TextView commentMid;
  private TextView commentBad;
  private TextView commentGood;
  private LinearLayout tab;
  /**
   * Read only by loadMoreComplete(true), which hides the footer instead of showing the no-more
   * state when the list was reported empty.
   */
  private boolean isEmpty;

  /**
   * 分类header
   */
  private LinearLayout header;
  private TextView cateCommentAll;
  private TextView cateCommentShop;
  private TextView cateCommentDest;
  private TextView cateCommentGroupon;


  public CommentListView(Context context) {
    this(context, null);
  }

  public CommentListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public CommentListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * On by default; onScrollStateChanged checks it before triggering a load.
   */
  private boolean loadingMoreEnabled = true;

  /**
   * Every constructor reaches this through the three-argument one, so mHeaderViews exists before
   * setAdapter clears and fills it.
   */
  private void init(Context context) {
    mHeaderViews = new ArrayList<>();
  }

  /**
   * 设置headeview
   *
   * @param view
   */
  public void addHeaderView(View view) {
    // setAdapter clears this list on each call, so headers added before it are dropped; the
    // wrapper places header views by index, not by this list's size.
    mHeaderViews.add(view);
  }

  /**
   * 设置footerView
   *
   * @param view
   */
  public void addFootView(View view) {
    // Only one footer is held; a later call replaces it, though WrapAdapter keeps the view it was
    // built with.
    mFootViews = view;
  }

  /**
   * 加载更多完成
   *
   * @param isnomore
   */
  public void loadMoreComplete(boolean isnomore) {
    // Precondition: setAdapter has run, since the footer is created there and is dereferenced
    // below.
    isLoadingData = false;
    View footView = mFootViews;
    this.isnomore = isnomore;
    // More rows may follow, so the footer leaves the loading state and the next scroll to the
    // bottom can trigger again.
    if (!isnomore) {
      if (footView instanceof LoadingMoreFooter) {
        // 1: 加载完成
        ((LoadingMoreFooter) footView).setState(LoadingMoreFooter.STATE_COMPLETE);
      } else {
        footView.setVisibility(View.GONE);
      }
    } else {
      if (footView instanceof LoadingMoreFooter) {
        // With isEmpty set by setIsEmpty(true), the footer is hidden rather than showing the
        // no-more state below an empty list.
        if (!isEmpty) {
          // 2: 没有更多
          ((LoadingMoreFooter) footView).setState(LoadingMoreFooter.STATE_NOMORE);
        } else {
          footView.setVisibility(View.GONE);
        }
      } else {
        footView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Ends any pending load and blocks further ones; the footer goes to the complete state, not the
   * no-more state, and the flag changes how a later loadMoreComplete(true) treats the footer.
   */
  public void setIsEmpty(boolean isEmpty) {
    this.isEmpty = isEmpty;
    isLoadingData = false;
    View footView = mFootViews;
    this.isnomore = true;
    if (footView instanceof LoadingMoreFooter) {
      ((LoadingMoreFooter) footView).setState(LoadingMoreFooter.STATE_COMPLETE);
    } else {
      footView.setVisibility(View.GONE);
    }
  }

  /**
   * Same as loadMoreComplete(true) except that isEmpty is ignored, so a LoadingMoreFooter always
   * shows the no-more state.
   */
  public void noMoreLoading() {

    isLoadingData = false;
    View footView = mFootViews;
    this.isnomore = true;
    if (footView instanceof LoadingMoreFooter) {
      ((LoadingMoreFooter) footView).setState(LoadingMoreFooter.STATE_NOMORE);
    } else {
      footView.setVisibility(View.GONE);
    }
  }

  /**
   * Disabling hides the footer at once; enabling does not show it, though the next onChanged with
   * rows present sets it visible. The footer still counts as an item in either case.
   */
  public void setLoadingMoreEnabled(boolean enabled) {
    loadingMoreEnabled = enabled;
    if (!enabled) {
      mFootViews.setVisibility(View.GONE);
    }
  }

  /**
   * Calling onChanged right away sets the empty view's visibility from the current row count
   * without waiting for a data change.
   */
  public void setEmptyView(View emptyView) {
    this.mEmptyView = emptyView;
    mDataObserver.onChanged();
  }

  public View getEmptyView() {
    return mEmptyView;
  }

  private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
    @Override
    public void onChanged() {
      // Before setAdapter both adapter checks fail, so this does nothing.
      Adapter adapter = getAdapter();
      if (adapter != null && mEmptyView != null) {
        // getAdapter() returns the wrapping adapter, so this count includes headers and the
        // footer, which the wrapper counts whether or not loading more is enabled. With two
        // headers, one footer and no rows it is 3, which matches emptyCount.
        int emptyCount = getHeadersCount() + 1;
        if (adapter.getItemCount() == emptyCount) {
          mEmptyView.setVisibility(View.VISIBLE);
          mFootViews.setVisibility(View.GONE);
        } else {
          mEmptyView.setVisibility(View.GONE);
          mFootViews.setVisibility(View.VISIBLE);
        }
      }
      if (mWrapAdapter != null) {
        mWrapAdapter.notifyDataSetChanged();
      }
    }

    // Inner positions are passed on after the headers, where the wrapper shows them.
    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      mWrapAdapter.notifyItemRangeInserted(getHeadersCount() + positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
      mWrapAdapter.notifyItemRangeChanged(getHeadersCount() + positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount,
        Object payload) {
      mWrapAdapter.notifyItemRangeChanged(getHeadersCount() + positionStart, itemCount, payload);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
      mWrapAdapter.notifyItemRangeRemoved(getHeadersCount() + positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition,
        int itemCount) {
      mWrapAdapter.notifyItemMoved(getHeadersCount() + fromPosition, getHeadersCount() + toPosition);
    }

  };

  /**
   * 设置adapter
   *
   * @param adapter
   */
  @Override
  public void setAdapter(Adapter adapter) {
    // A second call replaces the headers and stops listening to the adapter it replaces.
    if (mAdapter != null) {
      mAdapter.unregisterAdapterDataObserver(mDataObserver);
    }
    // Clearing before re-adding keeps the list at one or two headers however many times setAdapter
    // is called.
    mHeaderViews.clear();
    mAdapter = adapter;
    // Precondition: setHeaderCount must be called before this, because the count chosen there
    // decides whether the category header is built, and WrapAdapter uses the same count for every
    // offset. It is added first so it sits at position 0 above the tab.
    if (getHeadersCount() == 2) {
      header = (LinearLayout) LayoutInflater.from(getContext())
          .inflate(R.layout.comment_cate_tab_layout, this, false);
      addHeaderView(header);
      cateCommentAll = (TextView) header.findViewById(R.id.cate_comment_all);
      cateCommentShop = (TextView) header.findViewById(R.id.cate_comment_shop);
      cateCommentDest = (TextView) header.findViewById(R.id.cate_comment_dest);
      cateCommentGroupon = (TextView) header
          .findViewById(R.id.cate_comment_groupon);
      setUpHeader();
    }
    // The filter tab is always built and is always the last header.
    tab = (LinearLayout) LayoutInflater.from(getContext())
        .inflate(R.layout.comment_tab_layout, this, false);
    addHeaderView(tab);
    commentAll = (TextView) tab.findViewById(R.id.comment_all);
    commentGood = (TextView) tab.findViewById(R.id.comment_good);
    commentMid = (TextView) tab.findViewById(R.id.comment_mid);
    commentBad = (TextView) tab.findViewById(R.id.comment_bad);
    // inflate with attachToRoot false takes layout params from this RecyclerView without adding
    // the view; the view is placed later through a ViewHolder.
    LoadingMoreFooter footView = (LoadingMoreFooter) LayoutInflater.from(getContext()).inflate(R.layout.foot_view_layout, this, false);
    addFootView(footView);
    // The wrapper keeps the same header list object this method just filled.
    mWrapAdapter = new WrapAdapter(mHeaderViews, mFootViews, mAdapter);
    // A GridLayoutManager must already be set by this point, because the wrapper installs its span
    // lookup from onAttachedToRecyclerView, which runs here.
    super.setAdapter(mWrapAdapter);
    // Registered after the wrapper exists, since every observer callback forwards to mWrapAdapter.
    mAdapter.registerAdapterDataObserver(mDataObserver);
    // Sets the initial empty-view and footer visibility and refreshes the wrapper once.
    mDataObserver.onChanged();
    // Runs after the tab views are inflated above; setUpHeader runs only when two headers are
    // built, so the category fields stay null with one header.
    setUpTab();

  }

  /**
   * 设置分类
   */
  private void setUpHeader() {
    // All four go to onClick, which tells them apart by view id.
    cateCommentAll.setOnClickListener(this);
    cateCommentShop.setOnClickListener(this);
    cateCommentDest.setOnClickListener(this);
    cateCommentGroupon.setOnClickListener(this);
  }

  /**
   * 设置评价筛选tab
   */
  private void setUpTab() {
    tab.findViewById(R.id.comment_all).setOnClickListener(this);
    tab.findViewById(R.id.comment_good).setOnClickListener(this);
    tab.findViewById(R.id.comment_mid).setOnClickListener(this);
    tab.findViewById(R.id.comment_bad).setOnClickListener(this);
    // The image-only checkbox reports through onCheckedChanged, not onClick.
    AppCompatCheckBox checkBox = (AppCompatCheckBox) tab
        .findViewById(R.id.image_only);
    checkBox.setOnCheckedChangeListener(this);
  }

  @Override
  public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
    // Loading is checked only when scrolling comes to rest, not on every scroll offset.
    if (state == RecyclerView.SCROLL_STATE_IDLE) {
      if (mLoadingListener != null && !isLoadingData && loadingMoreEnabled) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        int lastVisibleItemPosition;
        // GridLayoutManager is tested before the else branch's LinearLayoutManager cast; any other
        // manager type fails that cast.
        if (layoutManager instanceof GridLayoutManager) {
          lastVisibleItemPosition = ((GridLayoutManager) layoutManager)
              .findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
          // Staggered layouts report one last position per span; findMax takes the furthest.
          // Example: spans ending at 7, 9 and 8 give 9.
          int[] into = new int[((StaggeredGridLayoutManager) layoutManager)
              .getSpanCount()];
          ((StaggeredGridLayoutManager) layoutManager)
              .findLastVisibleItemPositions(into);
          lastVisibleItemPosition = findMax(into);
        } else {
          lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
              .findLastVisibleItemPosition();
        }
        // Triggers only when the footer itself is visible: with two headers, ten rows and the
        // footer there are 13 items, so the last visible position must reach 12. getChildCount() >
        // 0 skips a list with nothing laid out.
        if (layoutManager.getChildCount() > 0
            && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
            && layoutManager.getItemCount() >= layoutManager.getChildCount()
            && !isnomore) {

          View footView = mFootViews;
          // Set before onLoadMore so a scroll event raised during the callback cannot trigger a
          // second load.
          isLoadingData = true;
          if (footView instanceof LoadingMoreFooter) {
            // 0: 加载中
            ((LoadingMoreFooter) footView).setState(LoadingMoreFooter.STATE_LOADING);
          } else {
            footView.setVisibility(View.VISIBLE);
          }

          // The caller must answer with loadMoreComplete, noMoreLoading or setIsEmpty, or
          // isLoadingData stays true and no further load is triggered.
          mLoadingListener.onLoadMore();
        }
      }
    }

  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    // The first event after a reset seeds the position, so a move without a preceding down still
    // starts from its own Y.
    if (mLastY == -1) {
      mLastY = e.getRawY();
    }
    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN:
        mLastY = e.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        final float deltaY = e.getRawY() - mLastY;
        mLastY = e.getRawY();
        break;
      default:
        // Up, cancel and any other action end the gesture, so the next one starts fresh.
        mLastY = -1; // reset
        break;
    }
    return super.onTouchEvent(e);
  }

  /**
   * Precondition: a non-empty array, as element 0 seeds the result; the staggered manager fills
   * one entry per span.
   */
  private int findMax(int[] lastPositions) {
    int max = lastPositions[0];
    for (int value : lastPositions) {
      if (value > max) {
        max = value;
      }
    }
    return max;
  }

  /**
   * Mirror of findMax: returns the smallest entry, e.g. [4, 2, 6] gives 2, and also needs at least
   * one element.
   */
  private int findMin(int[] firstPositions) {
    int min = firstPositions[0];
    for (int value : firstPositions) {
      if (value < min) {
        min = value;
      }
    }
    return min;
  }

  /**
   * Maps the position range as headers first (0 to headers−1), then the inner rows, then one
   * footer at the end. Example with two headers and five rows: count 8, headers at 0 and 1, rows
   * at 2 to 6, footer at 7.
   */
  private class WrapAdapter extends Adapter<ViewHolder> {
    private Adapter adapter;
    private List<View> mHeaderViews;
    private View mFootViews;

    public WrapAdapter(List<View> mHeaderViews, View mFootViews,
        Adapter adapter) {
      this.adapter = adapter;
      this.mHeaderViews = mHeaderViews;
      this.mFootViews = mFootViews;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
      // The span lookup is installed only if a GridLayoutManager is set when the adapter is
      // attached.
      RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
      if (manager instanceof GridLayoutManager) {
        final GridLayoutManager gridManager = ((GridLayoutManager) manager);
        gridManager
            .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
              @Override
              public int getSpanSize(int position) {
                // Headers and the footer take every span so they stretch the full width; with a
                // span count of 3, a header returns 3 and a row returns 1.
                return (isHeader(position) || isFooter(position))
                    ? gridManager.getSpanCount() : 1;
              }
            });
      }
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
      super.onViewAttachedToWindow(holder);
      ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
      // The staggered counterpart of the grid span lookup: header and footer holders are marked
      // full-span when they attach.
      if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams
          && (isHeader(holder.getLayoutPosition()) || isFooter(holder
          .getLayoutPosition()))) {
        StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
        p.setFullSpan(true);
      }
    }

    /**
     * Uses the configured header count, not the list size, so it only matches the views present if
     * setHeaderCount was not changed after setAdapter.
     */
    public boolean isHeader(int position) {
      return position >= 0 && position < getHeadersCount();
    }

    /**
     * With one footer this is true only at getItemCount() − 1; negative positions or positions
     * past the end give false.
     */
    public boolean isFooter(int position) {
      return position < getItemCount()
          && position >= getItemCount() - getFootersCount();
    }

    /**
     * The footer is counted even when loading more is disabled or the footer is hidden.
     */
    public int getFootersCount() {
      return 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
        int viewType) {
      // With one header the tab is at index 0 and uses type 1; with two, index 1 is the tab and
      // index 0 the category header.
      if (getHeadersCount() == 1) {
        if (viewType == TYPE_HEADER1) {
          return new SimpleViewHolder(mHeaderViews.get(0));
        } else if (viewType == TYPE_FOOTER) {
          return new SimpleViewHolder(mFootViews);
        }
      } else {
        if (viewType == TYPE_HEADER) {
          return new SimpleViewHolder(mHeaderViews.get(0));
        } else if (viewType == TYPE_HEADER1) {
          return new SimpleViewHolder(mHeaderViews.get(1));
        } else if (viewType == TYPE_FOOTER) {
          return new SimpleViewHolder(mFootViews);
        }
      }

      // Any type not claimed above belongs to the inner adapter, which creates its own holder.
      return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,
        int position) {
      // Header and footer holders wrap fixed views and need no binding.
      if (isHeader(position)) {
        return;
      }
      // Example: with two headers, position 2 binds inner row 0; the footer maps to the inner
      // count and is not bound.
      final int adapterPos = position - getHeadersCount();
      if (adapter != null && adapterPos < adapter.getItemCount()) {
        adapter.onBindViewHolder(holder, adapterPos);
      }
    }

    /**
     * Headers and footer are counted even when there is no inner adapter, so an empty list still
     * has headers + 1 items.
     */
    @Override
    public int getItemCount() {
      if (adapter != null) {
        return getHeadersCount() + getFootersCount()
            + adapter.getItemCount();
      } else {
        return getHeadersCount() + getFootersCount();
      }
    }

    @Override
    public int getItemViewType(int position) {
      // With one header only position 0 is a header, so its check is done inline rather than
      // through isHeader.
      if (getHeadersCount() == 1) {
        if (position == 0) {
          return TYPE_HEADER1;
        }
      } else {
        if (isHeader(position)) {
          if (position == 0) {
            return TYPE_HEADER;
          } else {
            return TYPE_HEADER1;
          }
        }
      }
      if (isFooter(position)) {
        return TYPE_FOOTER;
      }
      final int adapterPos = position - getHeadersCount();
      if (adapter != null && adapterPos < adapter.getItemCount()) {
        return adapter.getItemViewType(adapterPos);
      }
      // Used when no header, footer or inner-row case matched.
      return TYPE_NORMAL;
    }

    @Override
    public long getItemId(int position) {
      // Inner ids are returned for row positions; header positions skip to NO_ID.
      if (adapter != null && position >= getHeadersCount()) {
        final int adapterPos = position - getHeadersCount();
        if (adapterPos < adapter.getItemCount()) {
          return adapter.getItemId(adapterPos);
        }
      }
      // Headers and the footer have no id.
      return RecyclerView.NO_ID;
    }

    private class SimpleViewHolder extends ViewHolder {
      public SimpleViewHolder(View itemView) {
        super(itemView);
      }
    }
  }

  /**
   * Null until setButtonListen is called; onClick and onCheckedChanged ignore input while it is
   * null.
   */
  public CommentListen getButtonListen() {
    return buttonListen;
  }

  public void setButtonListen(CommentListen buttonListen) {
    this.buttonListen = buttonListen;
  }

  private CommentListen buttonListen;
  /**
   * Starts on the all-comments tab and the all-categories tab; onClick compares against these to
   * skip re-selection.
   */
  private state filterStates = state.STATE_ALL;
  private cateState cateFilterStates = cateState.STATE_CATE_ALL;

  /**
   * 全部, 好评, 中评, 差评
   */
  private void changeState(state s) {

    // The previous selection, still held in filterStates, is reset to the unselected style first;
    // filterStates is overwritten only at the end so this lookup sees the old value.
    switch (filterStates) {
      case STATE_ALL:
        commentAll.setBackgroundResource(R.drawable.comment_tab_selector);
        commentAll.setTextColor(getResources().getColor(R.color.mask_color));
        break;
      case STATE_GOOD:
        commentGood.setBackgroundResource(R.drawable.comment_tab_selector);
        commentGood.setTextColor(getResources().getColor(R.color.mask_color));
        break;
      case STATE_MID:
        commentMid.setBackgroundResource(R.drawable.comment_tab_selector);
        commentMid.setTextColor(getResources().getColor(R.color.mask_color));
        break;
      case STATE_BAD:
        commentBad.setBackgroundResource(R.drawable.comment_tab_selector);
        commentBad.setTextColor(getResources().getColor(R.color.mask_color));
        break;
    }

    // Looked up again through tab by id, so it styles the same views as the fields reset above.
    switch (s) {
      case STATE_ALL:
        TextView textView = (TextView) tab.findViewById(R.id.comment_all);
        textView.setBackgroundResource(R.drawable.comment_tab_selected);
        textView.setTextColor(getResources().getColor(R.color.white));
        break;
      case STATE_GOOD:
        TextView goodText = (TextView) tab.findViewById(R.id.comment_good);
        goodText.setBackgroundResource(R.drawable.comment_tab_selected);
        goodText.setTextColor(getResources().getColor(R.color.white));
        break;
      case STATE_MID:
        TextView midText = (TextView) tab.findViewById(R.id.comment_mid);
        midText.setBackgroundResource(R.drawable.comment_tab_selected);
        midText.setTextColor(getResources().getColor(R.color.white));
        break;
      case STATE_BAD:
        TextView badText = (TextView) tab.findViewById(R.id.comment_bad);
        badText.setBackgroundResource(R.drawable.comment_tab_selected);
        badText.setTextColor(getResources().getColor(R.color.white));
        break;
    }
    filterStates = s;
  }

  /**
   * 切换分类tab的选中状态
   */
  private void changeCateState(cateState s) {
    // Same reset-then-select order as changeState; it is reached only from category clicks, which
    // are wired only when the category header exists.
    switch (cateFilterStates) {
      case STATE_CATE_ALL:
        cateCommentAll.setBackgroundResource(R.drawable.comment_tab_selector);
        cateCommentAll.setTextColor(getResources().getColor(R.color.mask_color));
        break;
      case STATE_CATE_SHOP:
        cateCommentShop.setBackgroundResource(R.drawable.comment_tab_selector);
        cateCommentShop.setTextColor(getResources().getColor(R.color.mask_color));
        break;
      case STATE_CATE_DEST:
        cateCommentDest.setBackgroundResource(R.drawable.comment_tab_selector);
        cateCommentDest.setTextColor(getResources().getColor(R.color.mask_color));
        break;
      case STATE_CATE_GROUPON:
        cateCommentGroupon.setBackgroundResource(R.drawable.comment_tab_selector);
        cateCommentGroupon.setTextColor(getResources().getColor(R.color.mask_color));
        break;
    }

    switch (s) {
      case STATE_CATE_ALL:
        TextView textView = (TextView) header.findViewById(R.id.cate_comment_all);
        textView.setBackgroundResource(R.drawable.comment_tab_selected);
        textView.setTextColor(getResources().getColor(R.color.white));
        break;
      case STATE_CATE_SHOP:
        TextView shopText = (TextView) header.findViewById(R.id.cate_comment_shop);
        shopText.setBackgroundResource(R.drawable.comment_tab_selected);
        shopText.setTextColor(getResources().getColor(R.color.white));
        break;
      case STATE_CATE_DEST:
        TextView destText = (TextView) header.findViewById(R.id.cate_comment_dest);
        destText.setBackgroundResource(R.drawable.comment_tab_selected);
        destText.setTextColor(getResources().getColor(R.color.white));
        break;
      case STATE_CATE_GROUPON:
        TextView grouponText = (TextView) header.findViewById(R.id.cate_comment_groupon);
        grouponText.setBackgroundResource(R.drawable.comment_tab_selected);
        grouponText.setTextColor(getResources().getColor(R.color.white));
        break;
    }
    cateFilterStates = s;
  }

  /**
   * 设置header数量
   */
  private int headerCount = 1;

  /**
   * 设置headerView的数量
   *
   * @param headerCount
   */
  public void setHeaderCount(int headerCount) {
    // Values above 2 are stored as 2 (5 gives 2); values of 2 or less are stored as given, with 1
    // the default.
    if (headerCount > 2)
      this.headerCount = 2;
    else this.headerCount = headerCount;
  }

  /**
   * 获取headerView的数量
   *
   * @return
   */
  public int getHeadersCount() {
    // The wrapper, the observer and setAdapter all read this value for position offsets and header
    // creation, not the size of mHeaderViews.
    return headerCount;
  }

  /**
   * 设置每个分类的评论数目
   *
   * @param data
   */
  public void setCommentCount(CommentCntData data) {
    // Precondition: setAdapter has run, since the tab text views it creates are written below.
    int commentAllcnt = StringUtils.parseInt(data.allCount);
    int commentGoodcnt = StringUtils.parseInt(data.goodCount);
    int commentMidcnt = StringUtils.parseInt(data.midCount);
    int commentBadcnt = StringUtils.parseInt(data.badCount);

    // Example: allCount "12" gives the text 全部(12).
    commentAll.setText(String.format("全部(%d)", commentAllcnt));
    commentGood.setText(String.format("好评(%d)", commentGoodcnt));
    commentMid.setText(String.format("中评(%d)", commentMidcnt));
    commentBad.setText(String.format("差评(%d)", commentBadcnt));
  }

  @Override
  public void onClick(View v) {
    // Every return path below calls onClickEventExit so each enter from the tracing library has a
    // matching exit.
    NBSEventTraceEngine.onClickEventEnter(v, this);
    // Without a listener, clicks change neither the tab style nor the stored filter.
    if (buttonListen == null) {
      NBSEventTraceEngine.onClickEventExit();
      return;
    }
    switch (v.getId()) {
      case R.id.comment_all:
        // Tapping the tab already selected returns without a callback, so the caller does not
        // reload the same filter.
        if (filterStates == state.STATE_ALL) {
          NBSEventTraceEngine.onClickEventExit();
          return;
        }
        // The style and stored filter change before the callback, so the listener already sees the
        // new selection.
        changeState(state.STATE_ALL);
        buttonListen.onAllComment(this);
        break;
      case R.id.comment_good:
        if (filterStates == state.STATE_GOOD) {
          NBSEventTraceEngine.onClickEventExit();
          return;
        }
        changeState(state.STATE_GOOD);
        buttonListen.onGoodComment(this);
        break;
      case R.id.comment_bad:
        if (filterStates == state.STATE_BAD) {
          NBSEventTraceEngine.onClickEventExit();
          return;
        }
        changeState(state.STATE_BAD);
        buttonListen.onBadComment(this);
        break;
      case R.id.comment_mid:
        if (filterStates == state.STATE_MID) {
          NBSEventTraceEngine.onClickEventExit();
          return;
        }
        changeState(state.STATE_MID);
        buttonListen.onMidComment(this);


        break;
      case R.id.cate_comment_all:
        if (cateFilterStates == cateState.STATE_CATE_ALL) {
          NBSEventTraceEngine.onClickEventExit();
          return;
        }
        changeCateState(cateState.STATE_CATE_ALL);
        buttonListen.onCateAllComment(this);


        break;
      case R.id.cate_comment_shop:
        if (cateFilterStates == cateState.STATE_CATE_SHOP) {
          NBSEventTraceEngine.onClickEventExit();
          return;
        }
        changeCateState(cateState.STATE_CATE_SHOP);
        buttonListen.onCateShopComment(this);
        break;
      case R.id.cate_comment_dest:
        if (cateFilterStates == cateState.STATE_CATE_DEST) {
          NBSEventTraceEngine.onClickEventExit();
          return;
        }
        changeCateState(cateState.STATE_CATE_DEST);
        buttonListen.onCateDestComment(this);
        break;
      case R.id.cate_comment_groupon:
        if (cateFilterStates == cateState.STATE_CATE_GROUPON) {
          NBSEventTraceEngine.onClickEventExit();
          return;
        }
        changeCateState(cateState.STATE_CATE_GROUPON);
        buttonListen.onCateGrouponComment(this);
        break;
    }
    NBSEventTraceEngine.onClickEventExit();
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Each toggle, on or off, is reported with the new checked state; with no listener it is
    // dropped.
    if (buttonListen == null) {
      return;
    }
    buttonListen.onImageOnlyComment(this, isChecked);
  }

  /**
   * 刷新和加载更多回调
   *
   */
  public interface LoadingListener {
    /**
     * onRefresh is called from setRefreshing(true), onLoadMore from onScrollStateChanged when the
     * footer comes into view.
     */
    void onRefresh();

    void onLoadMore();
  }

  public void setLoadingListener(LoadingListener listener) {
    mLoadingListener = listener;
  }

  /**
   * false does nothing; true calls onRefresh and then clears isnomore so scrolling to the footer
   * can trigger loads again. Because the flag is cleared after onRefresh returns, a noMoreLoading
   * call made inside onRefresh itself does not last.
   */
  public void setRefreshing(boolean refreshing) {
    if (refreshing && mLoadingListener != null) {
      mLoadingListener.onRefresh();
      isnomore = false;
    }
  }

  /**
   * tab点击切换
   *
   */
  public enum state {
    /**
     * One value per filter tab: all, good, mid and bad; changeState maps each to its tab view.
     */
    STATE_ALL,
    STATE_GOOD,
    STATE_MID,
    STATE_BAD
  }

  /**
   * tab点击回调
   *
   */
  public interface CommentListen {
    /**
     * Each method is called once per change of selection, after the tab has been restyled; the
     * view passed is this list.
     */
    void onAllComment(CommentListView view);

    void onGoodComment(CommentListView view);

    void onMidComment(CommentListView view);

    void onBadComment(CommentListView view);

    void onCateAllComment(CommentListView view);

    void onCateShopComment(CommentListView view);

    void onCateDestComment(CommentListView view);

    void onCateGrouponComment(CommentListView view);

    void onImageOnlyComment(CommentListView view, boolean isChecked);
  }

  public enum cateState {
    /**
     * One value per category tab; changeCateState maps each to its view in the category header.
     */
    STATE_CATE_ALL, STATE_CATE_SHOP, STATE_CATE_DEST, STATE_CATE_GROUPON
  }
}
