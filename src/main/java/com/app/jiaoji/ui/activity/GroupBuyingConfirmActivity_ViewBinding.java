/*
 * Wires a GroupBuyingConfirmActivity to its layout: it fills four view fields and routes clicks on
 * the add, reduce and pay views to the activity's single onClick, which switches on view id. It
 * keeps the three clicked views so that unbind can remove their listeners. The one-argument
 * constructor searches the window decor view, and a missing id or wrong view class makes
 * construction throw.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class GroupBuyingConfirmActivity_ViewBinding implements Unbinder {
  private GroupBuyingConfirmActivity target;

  /**
   * Kept only so that unbind can detach this view's listener.
   */
  private View tvAddView;

  private View tvReduceView;

  private View btnPayView;

  @UiThread
  public GroupBuyingConfirmActivity_ViewBinding(GroupBuyingConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyingConfirmActivity_ViewBinding(final GroupBuyingConfirmActivity target,
      View source) {
    this.target = target;

    // Temporary reused for each click-bound view.
    View view;
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_price, "field 'tvGroupPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    btnPayView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has posted a reset
    // after the first, so a fast double tap on pay calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reduce, "method 'onClick'");
    tvReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyingConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind throws IllegalStateException instead of running again.
    this.target = null;

    target.tvSum = null;
    target.etNum = null;
    target.tvGroupName = null;
    target.tvGroupPrice = null;

    // Removing the listeners stops the anonymous classes, which capture the activity, from staying
    // reachable through these views.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvReduceView.setOnClickListener(null);
    tvReduceView = null;
  }
}
