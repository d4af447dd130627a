/*
 * Wires a NearLocListAdapter.ViewHolder's tvLoc field to the TextView with id tv_loc inside a row
 * view, and releases it again on unbind. The constructor must run with the row view before the
 * holder is used. unbind works once; a second call throws IllegalStateException because target has
 * already been cleared.
 */
package com.app.jiaoji.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class NearLocListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NearLocListAdapter.ViewHolder target;

  @UiThread
  public NearLocListAdapter$ViewHolder_ViewBinding(NearLocListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no tv_loc view or that view is not a TextView, and the error names
    // field 'tvLoc'.
    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tvLoc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearLocListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the null check above detects any later call.
    this.target = null;

    target.tvLoc = null;
  }
}
