// Stand-in for AMap search's RouteResult: the common part of the route results.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class RouteResult {
    private final LatLonPoint startPos, targetPos;

    RouteResult(RouteSearch.FromAndTo fromAndTo) {
        startPos = fromAndTo.from;
        targetPos = fromAndTo.to;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }
}
