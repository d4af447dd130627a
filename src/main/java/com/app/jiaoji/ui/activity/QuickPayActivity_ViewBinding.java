/*
 * Binds QuickPayActivity's views by id, sends the no-discount check box's state to onChecked and
 * the pay button's clicks to onClick, and unbind drops those references and listeners so the views
 * can be released.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class QuickPayActivity_ViewBinding implements Unbinder {
  private QuickPayActivity target;

  /**
   * Kept so unbind can remove the check box listener.
   */
  private View view2131755581;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View view2131755542;

  @UiThread
  public QuickPayActivity_ViewBinding(QuickPayActivity target) {
    // Uses the window's decor view as root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickPayActivity_ViewBinding(final QuickPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method in this text when the id is
    // not in the layout.
    view = Utils.findRequiredView(source, R.id.cb_unavailable, "field 'cbIsInputNoDiscountMoneyValue' and method 'onChecked'");
    target.cbIsInputNoDiscountMoneyValue = Utils.castView(view, R.id.cb_unavailable, "field 'cbIsInputNoDiscountMoneyValue'", AppCompatCheckBox.class);
    view2131755581 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // Only the checked state is passed on; the button itself is not.
          target.onChecked(p1);
        }
      });
    target.etTotalMoney = Utils.findRequiredViewAsType(source, R.id.et_total_money, "field 'etTotalMoney'", EditText.class);
    target.llNoDiscount = Utils.findRequiredViewAsType(source, R.id.ll_no_discount, "field 'llNoDiscount'", LinearLayout.class);
    target.etNoDiscount = Utils.findRequiredViewAsType(source, R.id.et_no_discount, "field 'etNoDiscount'", EditText.class);
    target.tvTrueMoney = Utils.findRequiredViewAsType(source, R.id.tv_true_money, "field 'tvTrueMoney'", TextView.class);
    target.llDiscountOptional = Utils.findRequiredViewAsType(source, R.id.ll_discount_optional, "field 'llDiscountOptional'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    view2131755542 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so one tap
    // reaches onClick once.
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
    QuickPayActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the instance no longer holds the activity.
    this.target = null;

    target.cbIsInputNoDiscountMoneyValue = null;
    target.etTotalMoney = null;
    target.llNoDiscount = null;
    target.etNoDiscount = null;
    target.tvTrueMoney = null;
    target.llDiscountOptional = null;
    target.btnPay = null;

    ((CompoundButton) view2131755581).setOnCheckedChangeListener(null);
    view2131755581 = null;
    view2131755542.setOnClickListener(null);
    view2131755542 = null;
  }
}
