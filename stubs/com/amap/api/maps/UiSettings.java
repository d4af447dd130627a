// Stand-in for AMap's UiSettings: the map's controls (kept, nothing drawn).
package com.amap.api.maps;

public class UiSettings {
    boolean myLocationButtonEnabled, zoomControlsEnabled = true, compassEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
