/*
 * Binds MsgDialog's content TextView and OK Button into its fields and makes a debounced click on
 * the button call the dialog's no-argument onClick(). The button view is kept privately so that
 * unbind() can detach its listener and clear every reference, which it allows only once.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class MsgDialog_ViewBinding implements Unbinder {
  private MsgDialog target;

  private View btnOkView;

  @UiThread
  public MsgDialog_ViewBinding(MsgDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgDialog_ViewBinding(final MsgDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // One lookup serves both the btnOk field and the click listener. castView then checks that the
    // view is a Button before assigning it.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // MsgDialog.onClick takes no view, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDialog target = this.target;
    // Throws on a second call, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.btnOk = null;

    // The listener is removed first, so the retained view stops calling into the dialog before the
    // reference is dropped.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
