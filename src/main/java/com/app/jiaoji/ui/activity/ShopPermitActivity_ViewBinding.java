/*
 * Binds the two ImageView fields of a ShopPermitActivity by looking up their ids under a root
 * view, throwing when either view is missing or of the wrong type; unbind releases both fields and
 * the target.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class ShopPermitActivity_ViewBinding implements Unbinder {
    private ShopPermitActivity target;

    @UiThread
    public ShopPermitActivity_ViewBinding(ShopPermitActivity target) {
        // With no root given, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopPermitActivity_ViewBinding(ShopPermitActivity target, View source) {
        this.target = target;

        target.ivShopBusiness = Utils.findRequiredViewAsType(source, R.id.iv_shop_business, "field 'ivShopBusiness'", ImageView.class);
        target.ivShopPermit = Utils.findRequiredViewAsType(source, R.id.iv_shop_permit, "field 'ivShopPermit'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopPermitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes any later unbind call hit the check above.
        this.target = null;

        target.ivShopBusiness = null;
        target.ivShopPermit = null;
    }
}
