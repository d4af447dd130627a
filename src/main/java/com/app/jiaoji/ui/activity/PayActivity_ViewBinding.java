/*
 * Binds PayActivity's views and routes taps on its five rows to PayActivity.onClick. The
 * constructor looks up each view by id and stores it in the activity's fields, and unbind clears
 * those fields and detaches the listeners. Each row keeps its own field here so unbind can reach
 * it.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the bindings as already released.
   */
  private PayActivity target;

  /**
   * Click-only rows are held here just so unbind can remove their listeners.
   */
  private View rlWeixinView;

  private View rlJiaojiView;

  private View rlAlipayView;

  private View rlPayView;

  private View rlBonusView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Without an explicit root, views are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if a view is missing or has another type, not
    // later at first use.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvJiaojiMoney = Utils.findRequiredViewAsType(source, R.id.tv_jiaoji_money, "field 'tvJiaojiMoney'", TextView.class);
    target.cbJiaoji = Utils.findRequiredViewAsType(source, R.id.cb_jiaoji, "field 'cbJiaoji'", CheckBox.class);
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    target.cbWeixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
    target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
    target.cbBonus = Utils.findRequiredViewAsType(source, R.id.cb_bonus, "field 'cbBonus'", AppCompatCheckBox.class);
    // rl_bonus is the one row that is both a field, since getUserInfo hides or shows it, and a
    // click target.
    view = Utils.findRequiredView(source, R.id.rl_bonus, "field 'rlBonus' and method 'onClick'");
    target.rlBonus = Utils.castView(view, R.id.rl_bonus, "field 'rlBonus'", RelativeLayout.class);
    rlBonusView = view;
    // DebouncingOnClickListener drops rapid repeat taps, which limits double pay requests from one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jiaoji, "method 'onClick'");
    rlJiaojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onClick'");
    rlAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weixin, "method 'onClick'");
    rlWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay, "method 'onClick'");
    rlPayView = view;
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
    PayActivity target = this.target;
    // A second unbind call throws instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvTime = null;
    target.tvJiaojiMoney = null;
    target.cbJiaoji = null;
    target.cbAlipay = null;
    target.cbWeixin = null;
    target.tvBonus = null;
    target.cbBonus = null;
    target.rlBonus = null;

    // Listeners are removed before the references are dropped, so the detached rows no longer call
    // into the activity.
    rlBonusView.setOnClickListener(null);
    rlBonusView = null;
    rlJiaojiView.setOnClickListener(null);
    rlJiaojiView = null;
    rlAlipayView.setOnClickListener(null);
    rlAlipayView = null;
    rlWeixinView.setOnClickListener(null);
    rlWeixinView = null;
    rlPayView.setOnClickListener(null);
    rlPayView = null;
  }
}
