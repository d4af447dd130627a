// Stand-in for AMap's AMapLocationClient. Reports the device's location as Android's
// LocationManager knows it (the newest last-known fix of any provider; the host or a test sets it,
// e.g. Robolectric's ShadowLocationManager), with address parts from the nearest place in
// stubs/amap/pois.json (within 1 km). No location permission -> error 12, no fix known -> error 13,
// as AMap reports them. Continuous mode (the default) then forwards the providers' updates.
// Results arrive on the main looper, asynchronously.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.amap.api.services.core.PoiData;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private LocationListener updates;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        // The first result comes straight from Android's last-known fixes, whereas the real client
        // runs AMap's own positioning, so here it can be as old as the newest stored fix.
        final AMapLocation result = locate();
        main.post(new Runnable() {
            @Override
            public void run() {
                deliver(result);
            }
        });
        if (option.onceLocation || result.errorCode == 12) {
            return;
        }
        updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location fix) {
                if (option.mockEnable || !fix.isFromMockProvider()) {
                    deliver(withAddress(fix));
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : lm.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                // Only providers enabled at this moment are followed, every 2000 ms. A provider
                // enabled later sends nothing until startLocation runs again.
                lm.requestLocationUpdates(provider, 2000, 0, updates, Looper.getMainLooper());
            }
        }
    }

    public void stopLocation() {
        main.removeCallbacksAndMessages(null);
        if (updates != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
            updates = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private AMapLocation locate() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return failure(12, "缺少定位权限");
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : lm.getAllProviders()) {
            Location fix = lm.getLastKnownLocation(provider);
            if (fix != null && (option.mockEnable || !fix.isFromMockProvider())
                    && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return newest == null ? failure(13, "定位失败，没有可用的位置") : withAddress(newest);
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = code;
        location.errorInfo = info;
        return location;
    }

    private static AMapLocation withAddress(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        PoiData data = PoiData.get();
        PoiData.Poi near = data.nearest(fix.getLatitude(), fix.getLongitude(), 1000);
        if (near != null) {
            location.street = near.street;
            location.streetNum = near.num;
            location.aoiName = near.name;
            location.address = data.province + data.city + near.district + near.address() + "靠近" + near.name;
        }
        return location;
    }
}
