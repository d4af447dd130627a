/*
 * Binds the image and title views of one list row to the fields of a
 * GroupBuyingDetailMoreActivity.ViewHolder, as ButterKnife.bind in the holder's constructor
 * requests, and clears them again on unbind.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class GroupBuyingDetailMoreActivity$ViewHolder_ViewBinding implements Unbinder {
  private GroupBuyingDetailMoreActivity.ViewHolder target;

  @UiThread
  public GroupBuyingDetailMoreActivity$ViewHolder_ViewBinding(
      GroupBuyingDetailMoreActivity.ViewHolder target, View source) {
    this.target = target;

    // Both ids must exist in the row layout; source is the row view itself, not a window.
    target.ivGroupon = Utils.findRequiredViewAsType(source, R.id.iv_groupon, "field 'ivGroupon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyingDetailMoreActivity.ViewHolder target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGroupon = null;
    target.tvTitle = null;
  }
}
