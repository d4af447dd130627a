// Stand-in for FlycoBanner (com.flyco.banner): widget.Banner.BaseIndicatorBanner, written from the app's callers.
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.banner.widget.Banner.base.BaseBanner;

/** A banner with one dot per page in its bottom bar; the shown page's dot is highlighted. */
public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {
    private final LinearLayout indicators;

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicators = new LinearLayout(context);
        mBottomBar.addView(indicators);
    }

    @Override
    protected void onDataSet() {
        indicators.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(mContext);
            // The dots are fixed 16px circles with fixed colours. The library's indicator
            // attributes for style, size and colours are not read here.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
            lp.leftMargin = 8;
            indicators.addView(dot, lp);
        }
    }

    @Override
    protected void onPageShown(int position) {
        super.onPageShown(position);
        for (int i = 0; i < indicators.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x88FFFFFF);
            indicators.getChildAt(i).setBackground(dot);
        }
    }
}
