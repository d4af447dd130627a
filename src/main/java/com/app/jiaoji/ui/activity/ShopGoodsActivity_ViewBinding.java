/*
 * Connects ShopGoodsActivity's view fields to the views with matching ids, checking their types,
 * and routes clicks from five views to the activity's onClick, passing the clicked view so one
 * method can tell them apart. unbind clears the fields, detaches each of those five listeners, and
 * may run only once.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.app.jiaoji.R;
import com.flipboard.bottomsheet.BottomSheetLayout;

public class ShopGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind then throws.
   */
  private ShopGoodsActivity target;

  /**
   * The back and share buttons have no field in the activity; these references exist only to
   * detach their listeners.
   */
  private View view_ib_back;
  /**
   * One reference per clickable view, each cleared in unbind after its listener is removed.
   */
  private View view_iv_goods_add;
  private View view_ib_share;
  private View view_iv_goods_reduce;
  private View view_tv_select_cate;

  @UiThread
  public ShopGoodsActivity_ViewBinding(ShopGoodsActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopGoodsActivity_ViewBinding(final ShopGoodsActivity target, View source) {
    this.target = target;

    View view;
    // The select-cate view is both a field and a click source: it is found, cast, and then given
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_select_cate, "field 'tvSelectCate' and method 'onClick'");
    target.tvSelectCate = Utils.castView(view, R.id.tv_select_cate, "field 'tvSelectCate'", TextView.class);
    view_tv_select_cate = view;
    // Debouncing drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the activity can branch on its id.
        target.onClick(p0);
      }
    });
    // A missing id or a view of another type throws at once, naming the field.
    target.tvGoodInfo = Utils.findRequiredViewAsType(source, R.id.tv_good_info, "field 'tvGoodInfo'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.btnAddCart = Utils.findRequiredViewAsType(source, R.id.btn_add_cart, "field 'btnAddCart'", Button.class);
    target.llGoodCount = Utils.findRequiredViewAsType(source, R.id.ll_good_count, "field 'llGoodCount'", LinearLayout.class);
    target.ivGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'ivGoodsPic'", ImageView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    target.tvShopRest = Utils.findRequiredViewAsType(source, R.id.tv_shop_rest, "field 'tvShopRest'", TextView.class);
    target.tvCountRemain = Utils.findRequiredViewAsType(source, R.id.tv_count_remain, "field 'tvCountRemain'", TextView.class);
    // The add and reduce buttons share the same onClick as every other clickable view here.
    view = Utils.findRequiredView(source, R.id.iv_goods_add, "field 'ivGoodsAdd' and method 'onClick'");
    target.ivGoodsAdd = Utils.castView(view, R.id.iv_goods_add, "field 'ivGoodsAdd'", ImageView.class);
    view_iv_goods_add = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_reduce, "field 'ivGoodsReduce' and method 'onClick'");
    target.ivGoodsReduce = Utils.castView(view, R.id.iv_goods_reduce, "field 'ivGoodsReduce'", ImageView.class);
    view_iv_goods_reduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", BottomSheetLayout.class);
    // Back and share are bound only for their clicks; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    view_ib_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_share, "method 'onClick'");
    view_ib_share = view;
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
    ShopGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity.
    target.tvSelectCate = null;
    target.tvGoodInfo = null;
    target.tvPrice = null;
    target.ivCart = null;
    target.tvTotalPrice = null;
    target.tvRemark = null;
    target.btnAddCart = null;
    target.llGoodCount = null;
    target.ivGoodsPic = null;
    target.tvGoodsCount = null;
    target.tvShopRest = null;
    target.tvCountRemain = null;
    target.ivGoodsAdd = null;
    target.ivGoodsReduce = null;
    target.bottomSheet = null;

    // Each listener is detached before its reference is dropped, so the views no longer reach the
    // activity.
    view_ib_back.setOnClickListener(null);
    view_ib_back = null;
    view_iv_goods_add.setOnClickListener(null);
    view_iv_goods_add = null;
    view_ib_share.setOnClickListener(null);
    view_ib_share = null;
    view_iv_goods_reduce.setOnClickListener(null);
    view_iv_goods_reduce = null;
    view_tv_select_cate.setOnClickListener(null);
    view_tv_select_cate = null;
  }
}
