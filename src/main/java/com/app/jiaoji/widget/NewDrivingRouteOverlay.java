/*
 * Adapts a drive path to RouteOverlay: each step's polyline becomes one point list, in path order,
 * and the base class draws them in a fixed opaque line color with the given endpoints and titles.
 */
package com.app.jiaoji.widget;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * A drive route on the map.
 */
public class NewDrivingRouteOverlay extends RouteOverlay {

    public NewDrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start,
                                  LatLonPoint end, String startTitle, String endTitle) {
        super(context, aMap, steps(path), start, end, startTitle, endTitle, 0xFF2196F3);
    }

    private static List<List<LatLonPoint>> steps(DrivePath path) {
        List<List<LatLonPoint>> steps = new ArrayList<>();
        // A step whose polyline is null or empty is still passed on here; addToMap skips it when
        // drawing.
        for (DriveStep step : path.getSteps()) {
            steps.add(step.getPolyline());
        }
        return steps;
    }
}
