/*
 * Fills the view fields of one goods cell's ItemViewHolder from its inflated view and later clears
 * them. The constructor looks up each child by id under the given view, checks it against the
 * expected class and stores it in the matching holder field. The description string passed with
 * each lookup names that field in the error raised when a view is missing or has the wrong type.
 * unbind may run once per binding: it drops the held target first, so a second call finds null and
 * throws.
 */
package com.app.jiaoji.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class ShopGoodsPicModeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind, which is how a repeated unbind is detected.
   */
  private ShopGoodsPicModeAdapter.ItemViewHolder target;

  @UiThread
  public ShopGoodsPicModeAdapter$ItemViewHolder_ViewBinding(ShopGoodsPicModeAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Every lookup here is required, so a layout lacking any of these ids fails while the holder
    // is being built, not later at bind time.
    target.ivGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'ivGoodsPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivGoodsReduce = Utils.findRequiredViewAsType(source, R.id.iv_goods_reduce, "field 'ivGoodsReduce'", ImageView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    target.tvSaleCount = Utils.findRequiredViewAsType(source, R.id.tv_sale_count, "field 'tvSaleCount'", TextView.class);
    target.ivGoodsAdd = Utils.findRequiredViewAsType(source, R.id.iv_goods_add, "field 'ivGoodsAdd'", ImageView.class);
    target.tvCountRemain = Utils.findRequiredViewAsType(source, R.id.tv_count_remain, "field 'tvCountRemain'", TextView.class);
    target.llGoodsCount = Utils.findRequiredViewAsType(source, R.id.ll_goods_count, "field 'llGoodsCount'", LinearLayout.class);
    target.tvSelectCate = Utils.findRequiredViewAsType(source, R.id.tv_select_cate, "field 'tvSelectCate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopGoodsPicModeAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields marks this binding as spent for any later unbind
    // call.
    this.target = null;

    target.ivGoodsPic = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.ivGoodsReduce = null;
    target.tvGoodsCount = null;
    target.tvSaleCount = null;
    target.ivGoodsAdd = null;
    target.tvCountRemain = null;
    target.llGoodsCount = null;
    target.tvSelectCate = null;
  }
}
