// Stand-in for AMap's Polyline: a line the map keeps until removed or cleared.
package com.amap.api.maps.model;

import java.util.Collection;
import java.util.List;

public class Polyline {
    private final PolylineOptions options;
    private final Collection<Polyline> map;

    public Polyline(PolylineOptions options, Collection<Polyline> map) {
        this.options = options;
        this.map = map;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public void remove() {
        map.remove(this);
    }
}
