// Stand-in for AMap search's BusRouteResult (the app searches no bus routes; its listener names it).
package com.amap.api.services.route;

public class BusRouteResult extends RouteResult {
    BusRouteResult(RouteSearch.FromAndTo fromAndTo) {
        super(fromAndTo);
    }
}
