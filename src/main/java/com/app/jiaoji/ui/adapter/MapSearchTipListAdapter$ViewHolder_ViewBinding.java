/*
 * Connects the four row views of MapSearchTipListAdapter.ViewHolder to their views in an inflated
 * row, and releases them later. ButterKnife.bind in the holder's constructor creates this binding.
 * Calling unbind once nulls the holder's fields and drops the holder, and calling it a second time
 * throws.
 */
package com.app.jiaoji.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class MapSearchTipListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MapSearchTipListAdapter.ViewHolder target;

  @UiThread
  public MapSearchTipListAdapter$ViewHolder_ViewBinding(MapSearchTipListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivLoc = Utils.findRequiredViewAsType(source, R.id.iv_loc, "field 'ivLoc'", ImageView.class);
    target.tvLocFirst = Utils.findRequiredViewAsType(source, R.id.tv_loc_first, "field 'tvLocFirst'", TextView.class);
    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tvLoc'", TextView.class);
    target.tvLocDet = Utils.findRequiredViewAsType(source, R.id.tv_loc_det, "field 'tvLocDet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSearchTipListAdapter.ViewHolder target = this.target;
    // This guard makes unbind usable only once, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoc = null;
    target.tvLocFirst = null;
    target.tvLoc = null;
    target.tvLocDet = null;
  }
}
