// Stand-in for AMap's AMapUtils.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiData;

public class AMapUtils {
    /** Straight-line distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return PoiData.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
