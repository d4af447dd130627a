/*
 * Binds the two input fields of the account-binding screen and sends clicks on the login button to
 * the activity's onClick. unbind clears the fields and removes the listener, and it may be called
 * only once.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class BindUserActivity_ViewBinding implements Unbinder {
  private BindUserActivity target;

  /**
   * The login button has no field on the activity, so this is the only reference unbind can use to
   * remove its listener.
   */
  private View btnLoginView;

  @UiThread
  public BindUserActivity_ViewBinding(BindUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindUserActivity_ViewBinding(final BindUserActivity target, View source) {
    this.target = target;

    View view;
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
    // Debounced, so a fast double tap sends a single bind request.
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
    BindUserActivity target = this.target;
    // A second unbind throws because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUser = null;
    target.etPwd = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
