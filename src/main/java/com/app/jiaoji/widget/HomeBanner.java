/*
 * Runs the home carousel from CarouselData items, loading each page's image from a URL built out
 * of the item's server and path fields. Touch dispatch is wrapped so an exception thrown by the
 * base banner is logged instead of crashing.
 */
package com.app.jiaoji.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.shop.CarouselData;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

public class HomeBanner extends BaseIndicatorBanner<CarouselData, HomeBanner> {


    public HomeBanner(Context context) {
        this(context, null);
    }

    public HomeBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {
        super.onTitleSlect(tv, position);
    }

    /**
     * If the base class throws, the event counts as not handled and false is returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            Log.e("HomeBanner", "e:" + e);
        }
        return result;
    }

    /**
     * Each page inflates layout_banner and fills its iv_banner image.
     */
    @Override
    public View onCreateItemView(int position) {
        View itemView = UIUtils.inflate(App.getContext(), R.layout.layout_banner);
        ImageView view = (ImageView) itemView.findViewById(R.id.iv_banner);
        // With no data, the page is returned with no image set.
        if (!ListUtils.isEmpty(mDatas)) {
            CarouselData item = mDatas.get(position);
            // The full address is the server prefix followed by the path, e.g. a prefix ending in
            // "/img/" and the path "a.jpg" give ".../img/a.jpg".
            String imgPath = item.imgServerUrl + item.imgPathUrl;
            // The fallback drawable is used only when both parts are empty strings.
            if (!TextUtils.isEmpty(imgPath)) {
                // Glide decodes the image as a bitmap and puts it into the view.
                Glide.with(mContext).load(imgPath).asBitmap().into(view);
            } else {
                view.setImageResource(R.drawable.bg_norm_banner);
            }

        }
        return itemView;
    }

}
