/*
 * Binds the map view, the route radio group and the two route radio buttons of a
 * ShopPositionActivity under a root view, and sends clicks on both buttons to the activity's
 * onClick. It keeps the two button views so unbind can detach their listeners after clearing the
 * activity's fields.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.app.jiaoji.R;

public class ShopPositionActivity_ViewBinding implements Unbinder {
    private ShopPositionActivity target;

    /**
     * Held only so unbind can remove the click listeners set here.
     */
    private View rgRouteCarView;
    private View rgRouteFootView;

    @UiThread
    public ShopPositionActivity_ViewBinding(ShopPositionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopPositionActivity_ViewBinding(final ShopPositionActivity target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
        target.rgRoute = Utils.findRequiredViewAsType(source, R.id.rg_route, "field 'rgRoute'", RadioGroup.class);
        View view;
        // The view is found once, stored through the assignment inside the call, cast to
        // RadioButton and then reused for the listener; a missing view or a wrong type throws with
        // the quoted description.
        target.rgRouteCar = Utils.castView(view = Utils.findRequiredView(source, R.id.rg_route_car, "field 'rgRouteCar' and method 'onClick'"), R.id.rg_route_car, "field 'rgRouteCar'", RadioButton.class);
        this.rgRouteCarView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has finished with
        // the current one, so a quick double tap starts a single route search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rgRouteFoot = Utils.castView(view = Utils.findRequiredView(source, R.id.rg_route_foot, "field 'rgRouteFoot' and method 'onClick'"), R.id.rg_route_foot, "field 'rgRouteFoot'", RadioButton.class);
        this.rgRouteFootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopPositionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.rgRoute = null;
        target.rgRouteCar = null;
        target.rgRouteFoot = null;

        // Detaching the listeners stops the anonymous classes, which capture the activity, from
        // being reachable through the buttons after unbind.
        this.rgRouteCarView.setOnClickListener(null);
        this.rgRouteCarView = null;
        this.rgRouteFootView.setOnClickListener(null);
        this.rgRouteFootView = null;
    }
}
