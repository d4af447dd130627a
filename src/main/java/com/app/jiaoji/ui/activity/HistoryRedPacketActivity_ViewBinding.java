/*
 * Binds HistoryRedPacketActivity's rvList field to the RecyclerView with id rv_list under the
 * given root, using the window decor view when no root is passed. unbind nulls the field, and a
 * second call throws IllegalStateException.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class HistoryRedPacketActivity_ViewBinding implements Unbinder {
  private HistoryRedPacketActivity target;

  @UiThread
  public HistoryRedPacketActivity_ViewBinding(HistoryRedPacketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryRedPacketActivity_ViewBinding(HistoryRedPacketActivity target, View source) {
    this.target = target;

    // Throws if rv_list is missing or is not a RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryRedPacketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
