/*
 * Connects RunGoodInfoActivity's fields to its layout. Clicks on five views (the minus and plus
 * icons, the price row, submit and cancel) go to the activity's single onClick. Clickable views
 * are stored in view_ fields so that unbind can remove their listeners after nulling the
 * activity's fields.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.app.jiaoji.R;
import com.app.jiaoji.widget.TagContainerLayout;

public class RunGoodInfoActivity_ViewBinding implements Unbinder {
  private RunGoodInfoActivity target;

  /**
   * tv_submit and tv_cancel have no activity field; the other three are also fields on the
   * activity.
   */
  private View view_tv_submit;
  private View view_tv_cancel;
  private View view_iv_goods_reduce;
  private View view_iv_goods_add;
  private View view_rl_good_price;

  @UiThread
  public RunGoodInfoActivity_ViewBinding(RunGoodInfoActivity target) {
    // The window's decor view is the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunGoodInfoActivity_ViewBinding(final RunGoodInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvGoodsWeight = Utils.findRequiredViewAsType(source, R.id.tv_goods_weight, "field 'tvGoodsWeight'", TextView.class);
    // The icon is found once as a View, cast into the field, and kept uncast so its listener can
    // be cleared later.
    view = Utils.findRequiredView(source, R.id.iv_goods_reduce, "field 'ivGoodsReduce' and method 'onClick'");
    target.ivGoodsReduce = Utils.castView(view, R.id.iv_goods_reduce, "field 'ivGoodsReduce'", ImageView.class);
    view_iv_goods_reduce = view;
    // Debounced like every listener here: a repeat click that comes before the main thread
    // re-enables clicks is dropped, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_add, "field 'ivGoodsAdd' and method 'onClick'");
    target.ivGoodsAdd = Utils.castView(view, R.id.iv_goods_add, "field 'ivGoodsAdd'", ImageView.class);
    view_iv_goods_add = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Required lookups throw if the view is missing or of the wrong type.
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tvGoodPrice'", TextView.class);
    target.tagContainer = Utils.findRequiredViewAsType(source, R.id.tag_container, "field 'tagContainer'", TagContainerLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_good_price, "field 'rlGoodPrice' and method 'onClick'");
    target.rlGoodPrice = Utils.castView(view, R.id.rl_good_price, "field 'rlGoodPrice'", RelativeLayout.class);
    view_rl_good_price = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only views: no field is assigned, only the listener and the view_ reference.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view_tv_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view_tv_cancel = view;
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
    RunGoodInfoActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodName = null;
    target.tvGoodsWeight = null;
    target.ivGoodsReduce = null;
    target.ivGoodsAdd = null;
    target.tvGoodPrice = null;
    target.tagContainer = null;
    target.rlGoodPrice = null;

    // Removing the listeners drops the last references from these views to the activity, which
    // each listener holds as target.
    view_tv_submit.setOnClickListener(null);
    view_tv_submit = null;
    view_tv_cancel.setOnClickListener(null);
    view_tv_cancel = null;
    view_iv_goods_reduce.setOnClickListener(null);
    view_iv_goods_reduce = null;
    view_iv_goods_add.setOnClickListener(null);
    view_iv_goods_add = null;
    view_rl_good_price.setOnClickListener(null);
    view_rl_good_price = null;
  }
}
