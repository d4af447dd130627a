/*
 * Shows two recommendations for the user's site, shop and market, as a two-segment
 * SegmentTabLayout above one image. The site comes from the saved location when the view is built
 * and from any UserLocData posted on the event bus later; each one triggers getRecommend, which
 * fills recommends, sets the segment titles and loads the picture for the selected segment. Bus
 * registration follows the view, made in onCreateView and dropped in onDestroyView.
 */
package com.app.jiaoji.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.shop.HomeData;
import com.app.jiaoji.bean.shop.RecommendEntity;
import com.app.jiaoji.bean.user.UserLocData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.SpUtils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.trello.rxlifecycle.components.support.RxFragment;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * 推荐 tab: the site's shop and market recommendations, one segment each, showing the chosen one's
 * picture.
 */
public class OldRecommendFragment extends RxFragment implements OnTabSelectListener {

    SegmentTabLayout tabLayout;
    ImageView ivPic;

    /**
     * Index 0 holds the shop recommendation and index 1 the market one, matching the segment
     * titles; it stays null until the first complete response.
     */
    private RecommendEntity[] recommends;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_recommend, container, false);
        ButterKnife.bind(this, view);
        BusUtils.register(this);
        tabLayout.setOnTabSelectListener(this);
        UserLocData locData = (UserLocData) SpUtils.getBean("userLocData");
        if (locData != null) {
            getRecommend(locData.siteId);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusUtils.unregister(this);
    }

    @Subscribe
    public void onLocSelect(UserLocData userLocData) {
        getRecommend(userLocData.siteId);
    }

    private void getRecommend(String siteId) {
        if (siteId == null) return;
        JRequest.getJiaojiApi().list(siteId).enqueue(new RetrofitCallback<BaseData<HomeData>>() {
            @Override
            public void onSuccess(Response<BaseData<HomeData>> response) {
                HomeData data = response.body().data;
                // Both entries are needed to build the two segments; the ivPic check skips the
                // update when the image view is not set.
                if (data == null || data.shopGood == null || data.marketGood == null || ivPic == null) return;
                recommends = new RecommendEntity[]{ data.shopGood, data.marketGood };
                tabLayout.setTabData(new String[]{ data.shopGood.title, data.marketGood.title });
                // Calls the listener directly so the image shows the picture for the current
                // segment once the new data is in.
                onTabSelect(tabLayout.getCurrentTab());
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    public void onTabSelect(int position) {
        // position indexes recommends; Glide is given the application context, so the load is not
        // tied to this fragment's lifecycle.
        Glide.with(App.getContext()).load(recommends[position].iconUrl).placeholder(R.drawable.bg_norm_banner).into(ivPic);
    }

    @Override
    public void onTabReselect(int position) {
    }
}
