/*
 * Shows the guide images full-screen in an auto-scrolling banner. Tapping the last image turns off
 * the first_open flag, opens MainActivity and finishes, so Back does not return to the guide.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.app.jiaoji.R;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.widget.GuideBanner;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.Arrays;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 引导页: shown on the first open. Tapping the last page clears first_open and enters the main screen.
 */
public class GuideActivity extends AppCompatActivity {

    @BindView(R.id.banner)
    GuideBanner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the first layout pass already has
        // no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        // Integer[] rather than int[] makes Arrays.asList give a List<Integer> of drawable ids; an
        // int[] would become a one-element list holding the array.
        final Integer[] pages = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
        banner.setSource(Arrays.asList(pages)).startScroll();
        banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                // With three pages, only position 2 acts; taps on the earlier pages are ignored.
                if (position == pages.length - 1) {
                    SpUtils.putBoolean("first_open", false);
                    startActivity(new Intent(GuideActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }
}
