/*
 * Runs a guide carousel whose data are drawable resource ids, one page per id. The base banner
 * calls onCreateItemView with a page position, and each page is a new ImageView.
 */
package com.app.jiaoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.jiaoji.App;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

public class GuideBanner extends BaseIndicatorBanner<Integer, GuideBanner> {

    public GuideBanner(Context context) {
        this(context, null);
    }

    public GuideBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {
        super.onTitleSlect(tv, position);
    }

    @Override
    public View onCreateItemView(int position) {
        // Built on the application context, not the banner's own context.
        ImageView iv = new ImageView(App.getContext());
        // Center crop fills the whole page with the image and trims the overflow.
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // mDatas holds resource ids, so position must be a valid index into it.
        iv.setImageResource(mDatas.get(position));
        return iv;
    }
}
