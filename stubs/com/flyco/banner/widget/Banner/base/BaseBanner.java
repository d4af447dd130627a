// Stand-in for FlycoBanner (com.flyco.banner): widget.Banner.base.BaseBanner, written from the app's callers.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the views onCreateItemView builds for mDatas and, once started, turns to the next page
 * (after the last comes the first) every few seconds, pausing while touched. A bar at the bottom
 * holds the title that onTitleSlect fills and, in subclasses, the indicator.
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {
    private static final long PERIOD_MS = 5000;

    protected Context mContext;
    protected List<E> mDatas = new ArrayList<>();
    protected ViewPager mViewPager;
    protected LinearLayout mBottomBar;
    protected TextView mTitle;
    private OnItemClickL onItemClickL;
    private boolean scrolling;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // From the last page, setCurrentItem goes back to 0, so the pager slides backwards
            // across every page. The library loops forward instead.
            if (mDatas.size() > 1) mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
            schedule();
        }
    };

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBottomBar = new LinearLayout(context);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.setPadding(16, 8, 16, 8);
        mTitle = new TextView(context);
        mTitle.setTextColor(0xFFFFFFFF);
        mBottomBar.addView(mTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mBottomBar, barParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }
        });
    }

    public abstract View onCreateItemView(int position);

    /** Called with the bottom bar's title view whenever a page is shown. */
    public void onTitleSlect(TextView tv, int position) {
    }

    /** Called when the data is (re)set, before the first page shows. */
    protected void onDataSet() {
    }

    protected void onPageShown(int position) {
        onTitleSlect(mTitle, position);
    }

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        mDatas = list == null ? new ArrayList<E>() : list;
        return (T) this;
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    /** Builds the pages from the current source, shows the first and starts turning. */
    public void startScroll() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View item = onCreateItemView(position);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickL != null) onItemClickL.onItemClick(position);
                    }
                });
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        onDataSet();
        if (!mDatas.isEmpty()) onPageShown(0);
        goOnScroll();
    }

    public void goOnScroll() {
        scrolling = true;
        schedule();
    }

    public void pauseScroll() {
        scrolling = false;
        handler.removeCallbacks(nextPage);
    }

    private void schedule() {
        handler.removeCallbacks(nextPage);
        if (scrolling && mDatas.size() > 1 && isAttachedToWindow()) handler.postDelayed(nextPage, PERIOD_MS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) handler.removeCallbacks(nextPage);
        else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) schedule();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickL {
        void onItemClick(int position);
    }
}
