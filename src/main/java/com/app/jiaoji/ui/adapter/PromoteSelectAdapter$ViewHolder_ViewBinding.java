/*
 * Butter Knife view binding for PromoteSelectAdapter.ViewHolder: the constructor finds the row's
 * check box, tag icon, name and description texts, row layout and mask image by id and stores them
 * in the holder; unbind clears all six.
 */
package com.app.jiaoji.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class PromoteSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PromoteSelectAdapter.ViewHolder target;

  @UiThread
  public PromoteSelectAdapter$ViewHolder_ViewBinding(PromoteSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the row layout or
    // the view has another type.
    target.cbPromote = Utils.findRequiredViewAsType(source, R.id.cb_promote, "field 'cbPromote'", CheckBox.class);
    target.ivTagPromote = Utils.findRequiredViewAsType(source, R.id.iv_tag_promote, "field 'ivTagPromote'", ImageView.class);
    target.tvNamePromote = Utils.findRequiredViewAsType(source, R.id.tv_name_promote, "field 'tvNamePromote'", TextView.class);
    target.tvDesPromote = Utils.findRequiredViewAsType(source, R.id.tv_des_promote, "field 'tvDesPromote'", TextView.class);
    target.rlItemPromote = Utils.findRequiredViewAsType(source, R.id.rl_item_promote, "field 'rlItemPromote'", RelativeLayout.class);
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'ivMask'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoteSelectAdapter.ViewHolder target = this.target;
    // Unbind may run once per binding; afterwards target is null and another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbPromote = null;
    target.ivTagPromote = null;
    target.tvNamePromote = null;
    target.tvDesPromote = null;
    target.rlItemPromote = null;
    target.ivMask = null;
  }
}
