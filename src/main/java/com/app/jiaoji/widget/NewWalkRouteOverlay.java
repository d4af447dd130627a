/*
 * Does the same adaptation as the drive overlay, but for a walk path: each walk step's polyline
 * becomes one point list, in order, drawn by RouteOverlay in a different fixed line color.
 */
package com.app.jiaoji.widget;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * A walk route on the map.
 */
public class NewWalkRouteOverlay extends RouteOverlay {

    public NewWalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start,
                               LatLonPoint end, String startTitle, String endTitle) {
        super(context, aMap, steps(path), start, end, startTitle, endTitle, 0xFF6ADB73);
    }

    private static List<List<LatLonPoint>> steps(WalkPath path) {
        List<List<LatLonPoint>> steps = new ArrayList<>();
        // Null or empty polylines pass through; RouteOverlay draws nothing for them, and
        // zoomToSpan skips null ones.
        for (WalkStep step : path.getSteps()) {
            steps.add(step.getPolyline());
        }
        return steps;
    }
}
