// Stand-in for AMap's RouteSearch (a remote service): one path along the straight line from start
// through any waypoints to the target, its length, and a duration at a set speed per mode (drive
// 30 km/h, ride 15 km/h, walk 4.5 km/h). Code 1000; a missing start or target gives 1901
// (invalid parameter) and no result. Results arrive on the main looper, asynchronously.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private static final double DRIVE_MPS = 30 / 3.6, RIDE_MPS = 15 / 3.6, WALK_MPS = 4.5 / 3.6;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final FromAndTo ft = query.fromAndTo;
        final List<LatLonPoint> line = line(ft, query.passedBy);
        post(new Runnable() {
            @Override
            public void run() {
                if (line == null) {
                    listener.onDriveRouteSearched(null, 1901);
                    return;
                }
                float d = length(line);
                DrivePath path = new DrivePath(d, (long) (d / DRIVE_MPS), Collections.singletonList(new DriveStep(line)));
                listener.onDriveRouteSearched(new DriveRouteResult(ft, Collections.singletonList(path)), 1000);
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final FromAndTo ft = query.fromAndTo;
        final List<LatLonPoint> line = line(ft, null);
        post(new Runnable() {
            @Override
            public void run() {
                if (line == null) {
                    listener.onWalkRouteSearched(null, 1901);
                    return;
                }
                float d = length(line);
                WalkPath path = new WalkPath(d, (long) (d / WALK_MPS), Collections.singletonList(new WalkStep(line)));
                listener.onWalkRouteSearched(new WalkRouteResult(ft, Collections.singletonList(path)), 1000);
            }
        });
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        final FromAndTo ft = query.fromAndTo;
        final List<LatLonPoint> line = line(ft, null);
        post(new Runnable() {
            @Override
            public void run() {
                if (line == null) {
                    listener.onRideRouteSearched(null, 1901);
                    return;
                }
                float d = length(line);
                // The ride path here carries no steps or line, whereas AMap's RidePath lists its
                // legs through getSteps.
                RidePath path = new RidePath(d, (long) (d / RIDE_MPS));
                listener.onRideRouteSearched(new RideRouteResult(ft, Collections.singletonList(path)), 1000);
            }
        });
    }

    private void post(Runnable r) {
        if (listener != null) {
            main.post(r);
        }
    }

    private static List<LatLonPoint> line(FromAndTo ft, List<LatLonPoint> passedBy) {
        if (ft == null || ft.from == null || ft.to == null) {
            return null;
        }
        List<LatLonPoint> line = new ArrayList<>();
        line.add(ft.from);
        if (passedBy != null) {
            line.addAll(passedBy);
        }
        line.add(ft.to);
        return line;
    }

    private static float length(List<LatLonPoint> line) {
        float d = 0;
        for (int i = 1; i < line.size(); i++) {
            LatLonPoint a = line.get(i - 1), b = line.get(i);
            d += PoiData.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        }
        return d;
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final List<LatLonPoint> passedBy;

        /**
         * The mode, avoidPolygons and avoidRoad arguments are dropped here, so every drive follows
         * the same straight line, whereas AMap takes the mode as its routing strategy and keeps
         * the route out of the given areas and road.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedBy = passedBy;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class RideRouteQuery {
        final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }
}
