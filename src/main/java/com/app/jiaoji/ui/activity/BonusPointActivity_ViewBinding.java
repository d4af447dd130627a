/*
 * Looks up the four views of the bonus-point screen from the given root and stores them in the
 * activity's fields. There are no click bindings, so unbind only nulls the fields, and a second
 * unbind throws.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class BonusPointActivity_ViewBinding implements Unbinder {
  private BonusPointActivity target;

  @UiThread
  public BonusPointActivity_ViewBinding(BonusPointActivity target) {
    // Uses the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BonusPointActivity_ViewBinding(BonusPointActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view has another class.
    target.rvBonus = Utils.findRequiredViewAsType(source, R.id.rv_bonus, "field 'rvBonus'", RecyclerView.class);
    target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
    target.tvBonusEarn = Utils.findRequiredViewAsType(source, R.id.tv_bonus_earn, "field 'tvBonusEarn'", TextView.class);
    target.tvBonusSpend = Utils.findRequiredViewAsType(source, R.id.tv_bonus_spend, "field 'tvBonusSpend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusPointActivity target = this.target;
    // The first unbind nulls the target, so this check turns any repeat into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBonus = null;
    target.tvBonus = null;
    target.tvBonusEarn = null;
    target.tvBonusSpend = null;
  }
}
