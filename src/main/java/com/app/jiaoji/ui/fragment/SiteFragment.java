/*
 * Lets the user choose a location either from the current location fix or by drilling down through
 * cities into their business areas. Each level is a tab. The parents list holds, at the same
 * index, the parent id used to request that level's areas, and selecting an earlier tab drops the
 * later ones. A level-0 area opens the next level. Any other area, or the fix's own site, is
 * checked with getValidSite and then stored under "userLocData" and posted on the bus. The host,
 * when it is a LocSelectActivity, is then finished. Location fixes may arrive before the view
 * exists, so the site text is shown both on a fix and at view creation.
 */
package com.app.jiaoji.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.site.AreaData;
import com.app.jiaoji.bean.site.SiteEntity;
import com.app.jiaoji.bean.user.UserLocData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.LocSelectActivity;
import com.app.jiaoji.ui.adapter.AreaListAdapter;
import com.app.jiaoji.ui.entity.TabEntity;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Location by city: the site of the current fix, and the cities with their business areas (商圈);
 * the tabs lead back up the levels. Choosing a site stores it as the user's location and posts it.
 */
public class SiteFragment extends RxFragment {
    TextView tvSite;
    CommonTabLayout tabLayout;
    RecyclerView rvList;

    /**
     * Null when the host is not a LocSelectActivity. Then a tap with no site does nothing, and
     * select does not close the screen.
     */
    private LocSelectActivity activity;
    private SiteEntity site;
    /**
     * userLat stays 0 until a successful fix, and showSite uses that to tell whether a fix has
     * arrived.
     */
    private double userLat, userLng;
    private String address;
    /**
     * The adapter was given this list itself, so it is refilled in place rather than replaced.
     */
    private List<AreaData> areas = new ArrayList<>();
    private AreaListAdapter areaListAdapter;
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    /** The parent id of each tab's level; the first (cities) has none. */
    private List<String> parents = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LocSelectActivity) {
            activity = (LocSelectActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_site, container, false);
        ButterKnife.bind(this, view);
        areaListAdapter = new AreaListAdapter(areas);
        areaListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onAreaClick(areas.get(position));
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(areaListAdapter);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A null title only trims the tabs after the selected one and reloads that level.
                openLevel(null, null, position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Opens the first level, cities, with no parent. It runs after the adapter is set because
        // its response refills that adapter.
        openLevel("城市", null, 0);
        // Shows a site found by a fix that came before the view existed.
        showSite();
        return view;
    }

    /** Called with every fix of the host; it may come before the view exists. */
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return;
        }
        // A non-zero error code is a failed fix. The old site is cleared so a tap on the site text
        // relocates instead of choosing it.
        if (aMapLocation.getErrorCode() != 0) {
            site = null;
            if (tvSite != null) tvSite.setText("定位失败, 点击重试");
            return;
        }
        userLat = aMapLocation.getLatitude();
        userLng = aMapLocation.getLongitude();
        // The address is street, street number and AOI name run together with no separators.
        address = String.format("%s%s%s", aMapLocation.getStreet(), aMapLocation.getStreetNum(), aMapLocation.getAoiName());
        JRequest.getJiaojiApi().getValidSite(userLat, userLng).enqueue(new RetrofitCallback<BaseData<SiteEntity>>() {
            @Override
            public void onSuccess(Response<BaseData<SiteEntity>> response) {
                // The data may be null when the location has no site; showSite then shows the
                // no-site text, since userLat is now set.
                site = response.body().data;
                showSite();
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showSite() {
        if (tvSite != null && site != null) {
            tvSite.setText(String.format("当前站点: %s", site.name));
        } else if (tvSite != null && userLat != 0) {
            tvSite.setText("当前位置暂无服务站点, 点击重新定位");
        }
    }

    void onClick() {
        if (site != null) {
            // Selects the found site with the fix's own coordinates and address.
            select(site.id, userLat, userLng, address);
        } else if (activity != null) {
            // With no site yet, the tap asks the host for a new fix.
            activity.reLoc();
        }
    }

    /** With a title a new level is added as the last tab; without, the tabs after `level` go. */
    private void openLevel(String title, String parent, int level) {
        if (title != null) {
            tabs.add(new TabEntity(title, 0, 0));
            parents.add(parent);
        }
        // Trims the tabs and their parents to level + 1 entries. For example, with tabs [城市, A,
        // B], selecting tab 0 leaves [城市] and a parent list of [null].
        while (tabs.size() > level + 1) {
            tabs.remove(tabs.size() - 1);
            parents.remove(parents.size() - 1);
        }
        tabLayout.setTabData(tabs);
        tabLayout.setCurrentTab(level);
        // Requests the areas of the level under that level's parent id. The first level sends a
        // null parent.
        JRequest.getJiaojiApi().areaList(level, parents.get(level), null).enqueue(new RetrofitCallback<BaseData<List<AreaData>>>() {
            @Override
            public void onSuccess(Response<BaseData<List<AreaData>>> response) {
                areas.clear();
                // A null data list leaves the level shown as empty.
                if (response.body().data != null) {
                    areas.addAll(response.body().data);
                }
                areaListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onAreaClick(final AreaData area) {
        if (area.level != null && area.level == 0) {
            // Passing tabs.size() as the level makes the new tab the current one. From [城市],
            // tapping city A calls openLevel("A", A's id, 1), which loads level 1 under A.
            openLevel(area.name, area.id, tabs.size());
            return;
        }
        // Any other area is checked for a site at its own coordinates.
        JRequest.getJiaojiApi().getValidSite(area.lat, area.lng).enqueue(new RetrofitCallback<BaseData<SiteEntity>>() {
            @Override
            public void onSuccess(Response<BaseData<SiteEntity>> response) {
                if (response.body().data == null) {
                    Toast.makeText(App.getContext(), "该商圈暂无服务站点", Toast.LENGTH_SHORT).show();
                } else {
                    // Stores the area's coordinates and name, not the device's fix.
                    select(response.body().data.id, area.lat, area.lng, area.name);
                }
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Stores the choice as LocFragment does and closes the host. */
    private void select(String siteId, double lat, double lng, String address) {
        UserLocData userLocData = new UserLocData();
        userLocData.userLat = lat;
        userLocData.userLng = lng;
        userLocData.address = address;
        userLocData.siteId = siteId;
        SpUtils.putBean("userLocData", userLocData);
        // Posted after saving, so subscribers that read the stored value see the new choice.
        BusUtils.postEvent(userLocData);
        if (activity != null) {
            activity.finish();
        }
    }
}
