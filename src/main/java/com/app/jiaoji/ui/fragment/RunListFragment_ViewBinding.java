/*
 * Binds the one RecyclerView of RunListFragment to its field and clears it again on unbind.
 */
package com.app.jiaoji.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class RunListFragment_ViewBinding implements Unbinder {
  private RunListFragment target;

  @UiThread
  public RunListFragment_ViewBinding(RunListFragment target, View source) {
    this.target = target;

    // Fails if the layout has no rv_send of type RecyclerView.
    target.rvSend = Utils.findRequiredViewAsType(source, R.id.rv_send, "field 'rvSend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunListFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSend = null;
  }
}
