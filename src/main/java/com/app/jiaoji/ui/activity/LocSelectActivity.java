/*
 * Hosts a two-tab screen for picking a location by address or by city and feeds both tabs from one
 * AMap location client. onCreate binds the views, wires the toolbar, reads the isAgencyShow extra,
 * starts a single high-accuracy fix and then builds the tab fragments. Each fix arrives in
 * onLocationChanged, which passes it to both fragments, and reLoc asks for another fix. Back
 * navigation from either the toolbar or the system goes through onBackPressed, which shows the
 * address tab's alert instead of leaving when isAgencyShow is true.
 */
package com.app.jiaoji.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.jiaoji.R;
import com.app.jiaoji.ui.fragment.LocFragment;
import com.app.jiaoji.ui.fragment.SiteFragment;
import com.flyco.tablayout.SegmentTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class LocSelectActivity extends AppCompatActivity implements AMapLocationListener {

    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;
    private String[]  titles = {"按地址", "按城市"};
    private LocFragment  locFragment;
    private SiteFragment siteFragment;
    private boolean      isAgencyShow;//是否代办 false:不代办 true:代办
    private AMapLocationClient mLocationClient;
    @BindView(R.id.toolbar)
    Toolbar                    toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loc_select);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Routes the toolbar's up arrow through onBackPressed, so the isAgencyShow check covers it
        // as well.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // Defaults to false when the extra is absent, and back then closes the screen normally.
        isAgencyShow = getIntent().getBooleanExtra("isAgencyShow", false);
        initLocData();
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending request and then releases the client that initLocData created in
        // onCreate.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    private void initLocData() {
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once-only mode delivers one fix per startLocation call, which is why reLoc starts the
        // client again.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setMockEnable(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }

    private void initView() {
        locFragment = new LocFragment();
        siteFragment = new SiteFragment();
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Fragment order matches titles: index 0 is the address tab and index 1 is the city tab.
        fragments.add(0, locFragment);
        fragments.add(1, siteFragment);
        tabLayout.setTabData(titles, this, R.id.fl_content, fragments);
    }

    public void reLoc() {
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        locFragment.onLocationChanged(aMapLocation);
        siteFragment.onLocationChanged(aMapLocation);
    }

    @Override
    public void onBackPressed() {
        if (isAgencyShow) {
            locFragment.showAlert();
        } else {
            super.onBackPressed();
        }
    }
}
