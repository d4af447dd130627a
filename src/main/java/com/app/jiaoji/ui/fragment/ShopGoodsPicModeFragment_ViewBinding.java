/*
 * Binds ShopGoodsPicModeFragment's DropDownMenu to its field and nulls it on unbind; a second
 * unbind throws.
 */
package com.app.jiaoji.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;
import com.app.jiaoji.widget.DropDownMenu;

public class ShopGoodsPicModeFragment_ViewBinding implements Unbinder {
  private ShopGoodsPicModeFragment target;

  @UiThread
  public ShopGoodsPicModeFragment_ViewBinding(ShopGoodsPicModeFragment target, View source) {
    this.target = target;

    // Fails while binding if the layout has no drop_down_menu of type DropDownMenu.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.drop_down_menu, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopGoodsPicModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
  }
}
