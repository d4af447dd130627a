/*
 * Connects InviteListActivity's three view fields and its copy-button click handler to views in a
 * layout, and undoes that on unbind. The one-argument constructor searches the activity window's
 * decor view. Both constructors fill the fields and attach a debouncing click listener that
 * forwards to target.onClick. unbind may run only once: it clears the fields and the listener, and
 * a second call throws IllegalStateException.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class InviteListActivity_ViewBinding implements Unbinder {
  private InviteListActivity target;

  /**
   * Held so that unbind can remove the click listener from the same view it was set on.
   */
  private View view2131755254;

  @UiThread
  public InviteListActivity_ViewBinding(InviteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteListActivity_ViewBinding(final InviteListActivity target, View source) {
    this.target = target;

    View view;
    target.tvInviteContent = Utils.findRequiredViewAsType(source, R.id.tv_invite_content, "field 'tvInviteContent'", TextView.class);
    target.tvInviteCount = Utils.findRequiredViewAsType(source, R.id.tv_invite_count, "field 'tvInviteCount'", TextView.class);
    target.rvInvite = Utils.findRequiredViewAsType(source, R.id.rv_invite, "field 'rvInvite'", RecyclerView.class);
    // A required lookup, so a layout without this id makes binding throw instead of leaving the
    // click unhandled.
    view = Utils.findRequiredView(source, R.id.tv_invite_copy, "method 'onClick'");
    view2131755254 = view;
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
    InviteListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteContent = null;
    target.tvInviteCount = null;
    target.rvInvite = null;

    view2131755254.setOnClickListener(null);
    view2131755254 = null;
  }
}
