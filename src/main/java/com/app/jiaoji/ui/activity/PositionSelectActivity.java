/*
 * Lets the user pick a place on a map and returns it to the caller. initView wires two lists, a
 * search box, the map camera and a one-shot location request. A location fix moves the camera,
 * each finished camera move searches places within 1000 m of the centre into poiItems, and typed
 * text searches tips into tips. A tap on either list hands the item to back, which sets the result
 * and finishes. The MapView gets onCreate, onResume, onPause, onSaveInstanceState and onDestroy
 * forwarded from this activity.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.adapter.MapListAdapter;
import com.app.jiaoji.ui.adapter.MapSearchTipListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place: the places around the map centre (the user's position first), or the tips for a
 * typed keyword. A tap returns result 116 with "address", "addressDet" (the place name), "lat", "lng".
 */
public class PositionSelectActivity extends BaseActivity implements AMapLocationListener,
        AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener {
    /**
     * These views are found by id in initView, not bound by annotation, so they stay null until it
     * runs.
     */
    MapView mapView;
    EditText etSearch;
    ListView lvPoi;
    ListView lvTip;
    private AMap aMap;
    private AMapLocationClient mLocationClient;
    /**
     * poiItems and tips feed the two lists, and the click handlers read them by position, so each
     * is cleared and refilled in place and its adapter is then notified.
     */
    private ArrayList<PoiItem> poiItems = new ArrayList<>();
    private List<Tip> tips = new ArrayList<>();
    private MapListAdapter mapListAdapter;
    private MapSearchTipListAdapter tipListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is assigned only in initView, so this line needs initView to have run during
        // super.onCreate.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_position_select;
    }

    @Override
    protected void initView() {
        setTitle("选择地址");
        mapView = (MapView) findViewById(R.id.map_view);
        etSearch = (EditText) findViewById(R.id.et_search);
        lvPoi = (ListView) findViewById(R.id.lv_poi);
        lvTip = (ListView) findViewById(R.id.lv_tip);
        mapListAdapter = new MapListAdapter(this, poiItems);
        lvPoi.setAdapter(mapListAdapter);
        lvPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiItem item = poiItems.get(position);
                back(item.getSnippet(), item.getTitle(), item.getLatLonPoint());
            }
        });
        tipListAdapter = new MapSearchTipListAdapter(this, tips);
        lvTip.setAdapter(tipListAdapter);
        lvTip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tip tip = tips.get(position);
                // A tip's address is the district followed by the address with no separator, e.g.
                // district D and address A give "DA".
                back(tip.getDistrict() + tip.getAddress(), tip.getName(), tip.getPoint());
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box hides the tip list and sends no request; any other text starts
                // a new async tip search for the trimmed keyword with an empty city.
                String keyword = s.toString().trim();
                lvTip.setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
                if (!keyword.isEmpty()) {
                    Inputtips inputtips = new Inputtips(PositionSelectActivity.this, new InputtipsQuery(keyword, ""));
                    inputtips.setInputtipsListener(PositionSelectActivity.this);
                    inputtips.requestInputtipsAsyn();
                }
            }
        });
        // The camera listener and the zoom are set before locating, so the first camera move after
        // a fix is reported to this class at zoom 16.
        aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(this);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // setOnceLocation makes the client deliver a single fix, so the camera does not follow
        // later movement.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    private void back(String address, String addressDet, LatLonPoint point) {
        Intent intent = new Intent();
        intent.putExtra("address", address);
        intent.putExtra("addressDet", addressDet);
        // point must be non-null, since its latitude and longitude are read directly.
        intent.putExtra("lat", point.getLatitude());
        intent.putExtra("lng", point.getLongitude());
        setResult(116, intent);
        finish();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means a fix was obtained; any other code leaves the camera where it was and
        // shows 定位失败.
        if (aMapLocation.getErrorCode() == 0) {
            // moving the camera searches the places around the new centre
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
        } else {
            Toast.makeText(App.getContext(), "定位失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // The empty keyword, type and city search all kinds of place; only the bound limits
        // results, to 1000 m around the camera centre, on the first page of 20.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(position.target.latitude, position.target.longitude), 1000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Old places are cleared first, so a failed search or a result without places leaves the
        // list empty rather than stale.
        poiItems.clear();
        if (rCode == 1000 && result != null && result.getPois() != null) {
            poiItems.addAll(result.getPois());
        }
        mapListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // As in onPoiSearched, a failed request or a null list empties the tip list.
        tips.clear();
        if (rCode == 1000 && list != null) {
            tips.addAll(list);
        }
        tipListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle call is passed on to the map view so it starts and stops along with the
        // activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Also releases the location client created in initView.
        mLocationClient.onDestroy();
    }
}
