/*
 * Binds ShopGoodsFragment's recent-goods list and its container, the goods list and the menu list
 * to the fragment's fields. Each lookup is required and typed. unbind nulls all four fields and
 * the target, so a second call throws.
 */
package com.app.jiaoji.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class ShopGoodsFragment_ViewBinding implements Unbinder {
  private ShopGoodsFragment target;

  @UiThread
  public ShopGoodsFragment_ViewBinding(ShopGoodsFragment target, View source) {
    this.target = target;

    target.rvHisGoods = Utils.findRequiredViewAsType(source, R.id.rv_his_goods, "field 'rvHisGoods'", RecyclerView.class);
    // The goods list is looked up as a RecyclerView, while the menu below is a ListView.
    target.listGoods = Utils.findRequiredViewAsType(source, R.id.list_goods, "field 'listGoods'", RecyclerView.class);
    target.listMenu = Utils.findRequiredViewAsType(source, R.id.list_menu, "field 'listMenu'", ListView.class);
    target.llHisGoods = Utils.findRequiredViewAsType(source, R.id.ll_his_goods, "field 'llHisGoods'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopGoodsFragment target = this.target;
    // Stops a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHisGoods = null;
    target.listGoods = null;
    target.listMenu = null;
    target.llHisGoods = null;
  }
}
