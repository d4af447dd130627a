/*
 * Connects a MeFragment to its inflated layout. The constructor looks up seven required views and
 * assigns them to the fragment's fields. It then attaches a debouncing listener to thirteen more
 * views, which forwards each click to MeFragment.onClick. Each clicked view is kept in its own
 * field so unbind can remove its listener later. unbind may run only once: it clears the fragment
 * reference, nulls the fragment's view fields, and detaches and drops every listener.
 */
package com.app.jiaoji.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first and treats null as already unbound.
   */
  private MeFragment target;

  /**
   * Each of these fields holds one view that got a click listener, kept only so unbind can detach
   * it.
   */
  private View view2131755632;

  private View view2131755622;

  private View view2131755627;

  private View view2131755634;

  private View view2131755177;

  private View view2131755630;

  private View view2131755633;

  private View view2131755629;

  private View view2131755638;

  private View view2131755637;

  private View view2131755625;

  private View view2131755636;

  private View view2131755635;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvBonusPoint = Utils.findRequiredViewAsType(source, R.id.tv_bonus_point, "field 'tvBonusPoint'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    // The local view is reused for each clickable view, so each one is copied to its own field
    // before its listener is set.
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onClick'");
    view2131755632 = view;
    // The debouncing listener ignores a second click that comes in before the first has been
    // handled, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the clicked view through, so MeFragment.onClick decides what to do
        // by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onClick'");
    view2131755622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "method 'onClick'");
    view2131755627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_groupon, "method 'onClick'");
    view2131755634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "method 'onClick'");
    view2131755177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onClick'");
    view2131755630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invitation, "method 'onClick'");
    view2131755633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onClick'");
    view2131755629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    view2131755638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cooperation, "method 'onClick'");
    view2131755637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_bonus_point, "method 'onClick'");
    view2131755625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_favorite, "method 'onClick'");
    view2131755635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_footprint, "method 'onClick'");
    view2131755636 = view;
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
    MeFragment target = this.target;
    // A second call fails here instead of touching the fields the first call nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field work, so the check above catches every later call.
    this.target = null;

    target.ivUser = null;
    target.tvUserName = null;
    target.toolbar = null;
    target.tvBonusPoint = null;
    target.tvBalance = null;
    target.tvCoupon = null;
    target.tvComment = null;

    // Removing the listener drops the reference to the fragment held through the captured target.
    view2131755632.setOnClickListener(null);
    view2131755632 = null;
    view2131755622.setOnClickListener(null);
    view2131755622 = null;
    view2131755627.setOnClickListener(null);
    view2131755627 = null;
    view2131755634.setOnClickListener(null);
    view2131755634 = null;
    view2131755177.setOnClickListener(null);
    view2131755177 = null;
    view2131755630.setOnClickListener(null);
    view2131755630 = null;
    view2131755633.setOnClickListener(null);
    view2131755633 = null;
    view2131755629.setOnClickListener(null);
    view2131755629 = null;
    view2131755638.setOnClickListener(null);
    view2131755638 = null;
    view2131755637.setOnClickListener(null);
    view2131755637 = null;
    view2131755625.setOnClickListener(null);
    view2131755625 = null;
    view2131755635.setOnClickListener(null);
    view2131755635 = null;
    view2131755636.setOnClickListener(null);
    view2131755636 = null;
  }
}
