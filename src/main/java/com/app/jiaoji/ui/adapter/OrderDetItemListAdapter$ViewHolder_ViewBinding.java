/*
 * Butter Knife view binding for OrderDetItemListAdapter.ViewHolder: the constructor looks up three
 * TextViews by id and stores them in the holder's fields, and unbind clears them again.
 */
package com.app.jiaoji.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class OrderDetItemListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetItemListAdapter.ViewHolder target;

  @UiThread
  public OrderDetItemListAdapter$ViewHolder_ViewBinding(OrderDetItemListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetItemListAdapter.ViewHolder target = this.target;
    // Unbinding is allowed once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPrice = null;
    target.tvCount = null;
  }
}
