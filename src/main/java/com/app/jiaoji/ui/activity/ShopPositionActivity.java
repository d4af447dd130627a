/*
 * Shows a route on an AMap map from the user's current position to a destination passed in the
 * launch intent. The destination is centered and marked first. Setting this class as the map's
 * location source makes the map call activate, which starts an AMap location client whose fixes
 * come back through onLocationChanged. The first good fix adds the start marker, stores the start
 * and end pair in fromAndTo and requests a driving or walking route by the checked radio button.
 * The route callbacks then draw the first path and close the progress dialog, while the
 * orientation sensor keeps the my-location marker rotated.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.widget.NewDrivingRouteOverlay;
import com.app.jiaoji.widget.NewWalkRouteOverlay;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShopPositionActivity extends BaseActivity implements SensorEventListener,
        AMapLocationListener, LocationSource, RouteSearch.OnRouteSearchListener {

    @BindView(R.id.map_view)
    MapView mapView;
    /**
     * Created lazily by activate and destroyed and nulled by deactivate, so a new client is built
     * only when none is held.
     */
    private AMapLocationClient mLocationClient;
    private AMap aMap;
    /**
     * The map's callback for delivering fixes; it is set by activate and must be present before
     * any fix is forwarded.
     */
    private OnLocationChangedListener locationChangedListener;
    private SensorManager sensorManager;
    /**
     * Becomes true after the first successful fix, so later fixes only move the location dot and
     * never repeat the route search.
     */
    private boolean markerAdded;
    /**
     * Start and end points of the route; it stays null until the first successful fix, which
     * onClick uses to ignore taps made earlier.
     */
    private RouteSearch.FromAndTo fromAndTo;
    private RouteSearch routeSearch;
    @BindView(R.id.rg_route_car)
    RadioButton rgRouteCar;
    @BindView(R.id.rg_route_foot)
    RadioButton rgRouteFoot;
    @BindView(R.id.rg_route)
    RadioGroup rgRoute;
    /**
     * Destination label, used as the screen title and as the end label of the drawn route.
     */
    private String address;
    private double toLat;
    private double toLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs each activity lifecycle step forwarded to it; this and the overrides below
        // pass on create, resume, pause, save and destroy.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_position;
    }

    @Override
    protected void initView() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // TYPE_ORIENTATION reports the azimuth in values[0]; the sensor is registered before
        // initData, so it may fire even when initData exits early without a map.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Unregistering here stops sensor callbacks once the map has been destroyed.
        sensorManager.unregisterListener(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        mapView.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Reads address, lat and lng from the intent and centers the map on the destination before
     * starting location, since initLocation needs aMap.
     */
    private void initData() {
        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        String lat = intent.getStringExtra("lat");
        String lng = intent.getStringExtra("lng");
        setTitle(address);
        // A missing lat or lng closes the screen before aMap is assigned; the toast still shows
        // because finish only schedules the close.
        if (StringUtils.checkStrIsNull(lat) || StringUtils.checkStrIsNull(lng)) {
            finish();
            Toast.makeText(this, "获取位置失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // parseDouble throws NumberFormatException for text that is not a number, such as "abc".
        toLat = Double.parseDouble(lat);
        toLng = Double.parseDouble(lng);
        aMap = mapView.getMap();
        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(true);//显示定位按钮
        settings.setZoomControlsEnabled(false);//隐藏放大缩小按钮
        settings.setCompassEnabled(true);//显示指南针
        // The camera goes to zoom level 16.12 and then centers on the destination, where the end
        // icon is placed.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16.12f));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(toLat, toLng)));
        addStartMarker(toLat, toLng, R.drawable.icon_loc_end);

        initLocation();
    }

    /**
     * Prepares the route search with this class as its listener, then registers this class as
     * location source; enabling my-location makes the map call activate.
     */
    private void initLocation() {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(this);
            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            //设置高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationChangedListener == null || amapLocation == null) {
            return;
        }
        if (amapLocation.getErrorCode() == 0) {
            locationChangedListener.onLocationChanged(amapLocation);
            if (markerAdded) {
                return;
            }
            rgRoute.setVisibility(View.VISIBLE);
            // The drive or walk callback closes the progress dialog opened here.
            showPdialog();
            addStartMarker(amapLocation.getLatitude(), amapLocation.getLongitude(), R.drawable.icon_loc_start);
            fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()),
                    new LatLonPoint(toLat, toLng));
            // The checked radio button picks a drive or a walk search; both answer asynchronously
            // on the route listener set in initLocation.
            if (rgRouteCar.isChecked()) {
                routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, ""));// 第一个参数表示路径规划的起点和终点
            }
            if (rgRouteFoot.isChecked()) {
                routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo, 0));
            }
            markerAdded = true;
        } else {
            Toast.makeText(App.getContext(), "定位失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes the drawable resource into a bitmap and places it as a marker; it is used for the
     * destination with the end icon and for the first fix with the start icon.
     */
    private void addStartMarker(double lat, double lng, int icon) {
        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), icon))));
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
        dismissPdialog();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // 1000 is treated as success. Any failure shows a toast and moves the radio selection to
        // walking; setChecked does not fire the click binding, so no walk search starts until the
        // user taps.
        if (rCode == 1000) {
            if (driveRouteResult == null || driveRouteResult.getPaths() == null) {
                Toast.makeText(App.getContext(), "抱歉，路径规划失败", Toast.LENGTH_SHORT).show();
                rgRouteCar.setChecked(false);
                rgRouteFoot.setChecked(true);
            } else if (driveRouteResult.getPaths().size() > 0) {
                // Clearing removes every marker on the map, including the two added earlier; the
                // overlay is then given the start and end positions with the labels 起点 and the
                // address.
                aMap.clear();// 清理地图上的所有覆盖物
                // Only the first returned path is drawn.
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                NewDrivingRouteOverlay drivingRouteOverlay = new NewDrivingRouteOverlay(this, aMap, drivePath,
                        driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), "起点", address);
                // Drive routes show node icons, while walk routes hide them.
                drivingRouteOverlay.setNodeIconVisibility(true);
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
            } else if (driveRouteResult.getPaths() == null) {
                Toast.makeText(App.getContext(), "抱歉，路径规划失败", Toast.LENGTH_SHORT).show();
                rgRouteCar.setChecked(false);
                rgRouteFoot.setChecked(true);
            }
        } else {
            Toast.makeText(App.getContext(), "抱歉，路径规划失败", Toast.LENGTH_SHORT).show();
            rgRouteCar.setChecked(false);
            rgRouteFoot.setChecked(true);
        }
        // Runs on every outcome, so the dialog opened by the request is always closed.
        dismissPdialog();
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
        // Mirrors the drive handler with the modes swapped: a failed walk search moves the
        // selection back to driving, again without starting a new search.
        if (rCode == 1000) {
            if (walkRouteResult == null || walkRouteResult.getPaths() == null) {
                Toast.makeText(App.getContext(), "抱歉，路径规划失败", Toast.LENGTH_SHORT).show();
                rgRouteCar.setChecked(true);
                rgRouteFoot.setChecked(false);
            } else if (walkRouteResult.getPaths().size() > 0) {
                aMap.clear();// 清理地图上的所有覆盖物
                WalkPath walkPath = walkRouteResult.getPaths().get(0);
                NewWalkRouteOverlay walkRouteOverlay = new NewWalkRouteOverlay(this, aMap, walkPath,
                        walkRouteResult.getStartPos(), walkRouteResult.getTargetPos(), "起点", address);
                walkRouteOverlay.setNodeIconVisibility(false);
                walkRouteOverlay.removeFromMap();
                walkRouteOverlay.addToMap();
                walkRouteOverlay.zoomToSpan();
            } else if (walkRouteResult.getPaths() == null) {
                Toast.makeText(App.getContext(), "抱歉，路径规划失败", Toast.LENGTH_SHORT).show();
                rgRouteCar.setChecked(true);
                rgRouteFoot.setChecked(false);
            }
        } else {
            Toast.makeText(App.getContext(), "抱歉，路径规划失败", Toast.LENGTH_SHORT).show();
            rgRouteCar.setChecked(true);
            rgRouteFoot.setChecked(false);
        }
        dismissPdialog();
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        dismissPdialog();
    }

    @OnClick({R.id.rg_route_car, R.id.rg_route_foot})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (fromAndTo == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        switch (view.getId()) {
            case R.id.rg_route_car:
                showPdialog();
                routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(
                        fromAndTo, 0, null, null, ""));// 第一个参数表示路径规划的起点和终点
                break;
            case R.id.rg_route_foot:
                showPdialog();
                routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo, 0));
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // the map is not set up when the activity finished for a missing position
        if (aMap == null) {
            return;
        }
        // The marker angle is 360 minus the azimuth, so an azimuth of 90 gives 270 and 0 gives
        // 360.
        float x = event.values[0];
        aMap.setMyLocationRotateAngle(360 - x);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
