/*
 * Draws a route made of per-step point lists on an AMap and keeps a handle to every map object it
 * adds, so removeFromMap can take them all off again. addToMap adds one polyline per non-empty
 * step, an optional small white dot at each step's first point, then larger start and end dots in
 * their own colors. zoomToSpan fits the camera to the endpoints and all step points, whatever has
 * been drawn. setNodeIconVisibility only affects the next addToMap call, and each addToMap call
 * appends a new set of objects to the tracking lists.
 */
package com.app.jiaoji.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A route on the map: one line per step, start and end markers with their titles, and optionally
 * a node marker where each step begins.
 */
abstract class RouteOverlay {
    private final Context context;
    private final AMap aMap;
    private final List<List<LatLonPoint>> steps;
    private final LatLonPoint start, end;
    private final String startTitle, endTitle;
    private final int lineColor;
    /**
     * Everything addToMap puts on the map, kept so removeFromMap can remove it; only addToMap
     * fills these lists.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();
    /**
     * Read only in addToMap, so a change shows only after the route is added again.
     */
    private boolean nodeIconVisible = true;

    RouteOverlay(Context context, AMap aMap, List<List<LatLonPoint>> steps, LatLonPoint start,
                 LatLonPoint end, String startTitle, String endTitle, int lineColor) {
        this.context = context;
        this.aMap = aMap;
        this.steps = steps;
        this.start = start;
        this.end = end;
        this.startTitle = startTitle;
        this.endTitle = endTitle;
        this.lineColor = lineColor;
    }

    private static LatLng latLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }

    /**
     * Builds a filled circle bitmap whose diameter is the given dp times the screen density,
     * truncated. Example: 16 dp at density 2.0 gives a 32 by 32 bitmap holding a circle of radius
     * 16 centred at (16, 16). A new bitmap is made for each marker.
     */
    private BitmapDescriptor dot(int color, float dp) {
        int size = (int) (dp * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void addToMap() {
        for (List<LatLonPoint> step : steps) {
            // Null or empty steps get neither a line nor a node dot, so step.get(0) below always
            // has an element.
            if (step == null || step.isEmpty()) {
                continue;
            }
            // The width 12 is passed as is, not scaled by density, unlike the dots.
            PolylineOptions options = new PolylineOptions().color(lineColor).width(12);
            for (LatLonPoint p : step) {
                options.add(latLng(p));
            }
            lines.add(aMap.addPolyline(options));
            if (nodeIconVisible) {
                // The node dot marks the first point of each drawn step, is 8 dp across and has no
                // title.
                markers.add(aMap.addMarker(new MarkerOptions().position(latLng(step.get(0))).icon(dot(Color.WHITE, 8))));
            }
        }
        // Start and end markers are added whether or not any step was drawn, and carry the titles
        // passed to the constructor.
        markers.add(aMap.addMarker(new MarkerOptions().position(latLng(start)).title(startTitle).icon(dot(0xFF4CAF50, 16))));
        markers.add(aMap.addMarker(new MarkerOptions().position(latLng(end)).title(endTitle).icon(dot(0xFFF23030, 16))));
    }

    /**
     * Removes every tracked marker and line and empties both lists, so a later addToMap starts
     * fresh; with nothing added it does nothing.
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : lines) {
            line.remove();
        }
        markers.clear();
        lines.clear();
    }

    /** Moves the camera so the whole route shows. */
    public void zoomToSpan() {
        // Start and end are always included, so the bounds hold at least those two points even
        // when every step is null or empty.
        LatLngBounds.Builder bounds = LatLngBounds.builder().include(latLng(start)).include(latLng(end));
        for (List<LatLonPoint> step : steps) {
            if (step != null) {
                for (LatLonPoint p : step) {
                    bounds.include(latLng(p));
                }
            }
        }
        // The 50 is the padding kept around the bounds.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }
}
