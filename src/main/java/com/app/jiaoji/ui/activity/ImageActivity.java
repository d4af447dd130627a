/*
 * Full-screen image viewer. It reads image URLs from the "list" extra and a start position from
 * "index", shows one Glide-loaded ImageView per URL in a ViewPager, and keeps a row of small dots
 * in step with the selected page. Tapping any image closes the activity.
 */
package com.app.jiaoji.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.utils.UIUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private List<String> imgList;

    private LinearLayout addLayout;
    private int index;

    /**
     * Lets the click listeners inside ImagesPagerAdapter close the outer activity.
     */
    private void finishActivity() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_comment_images);
        viewPager = (ViewPager) findViewById(R.id.show_image_viewpager);
        viewPager.addOnPageChangeListener(this);
        imgList = new ArrayList<>();

        // This must run before addIndicatorView. It replaces imgList with the "list" extra and
        // sets index, which defaults to 0.
        getData();
        addLayout = (LinearLayout) findViewById(R.id.AddLayout);
        addIndicatorView();
        // The starting dot is already coloured by addIndicatorView from index. That matters when
        // index is 0, because setCurrentItem(0) does not change the page and so may not trigger
        // onPageSelected.
        viewPager.setCurrentItem(index);

    }

    private void getData() {
        imgList = getIntent().getStringArrayListExtra("list");
        index = getIntent().getIntExtra("index", 0);
        // The adapter reads imgList through getCount and instantiateItem each time, so it uses the
        // list taken from the extra.
        viewPager.setAdapter(new ImagesPagerAdapter());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setIndicatorIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds a new ImageView for each position, adds it to the container and returns it as the
     * page key. isViewFromObject then matches by identity, and destroyItem removes that same view.
     * Views are not recycled.
     */
    class ImagesPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(final ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            String imgUrl = imgList.get(position);
            container.addView(imageView);
            // Loading through the application context ties the request to the app's lifetime
            // rather than to this activity's.
            Glide.with(App.getContext()).load(imgUrl).fitCenter().into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
            return imageView;
        }

    }

    /**
     * Adds one 5dp square dot per image, each with a 5dp left margin. Only the dot at index gets
     * colorPrimary. For example, 3 images with index 1 give white, primary, white. The margins are
     * set on the same params object after setLayoutParams, so they still apply when the view is
     * added.
     */
    private void addIndicatorView() {
        for (int i = 0; i < imgList.size(); i++) {
            View v = new View(this);
            if (i == index) {
                v.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            } else {
                v.setBackgroundColor(Color.WHITE);
            }
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(UIUtils.dip2px(5), UIUtils.dip2px(5));
            v.setLayoutParams(layoutParam);
            layoutParam.setMargins(UIUtils.dip2px(5), 0, 0, 0);

            addLayout.addView(v);
        }
    }

    /**
     * The parameter shadows the index field and the field is not updated. All dots are first reset
     * to white, then the selected one is coloured. For example, selecting page 2 of 3 gives white,
     * white, primary.
     */
    private void setIndicatorIndex(int index) {
        int childCount = addLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = addLayout.getChildAt(i);
            v.setBackgroundColor(getResources().getColor(R.color.white));
        }
        addLayout.getChildAt(index).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

}
