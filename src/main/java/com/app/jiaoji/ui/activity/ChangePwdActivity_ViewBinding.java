/*
 * Assigns the three password inputs of the change-password screen from the given root view and
 * clears them again in unbind. No listeners are bound here, and a second unbind throws.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // The root is the decor view, so the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if its id is missing or the view is not an EditText.
    target.etPwdPre = Utils.findRequiredViewAsType(source, R.id.et_pwd_pre, "field 'etPwdPre'", EditText.class);
    target.etPwdNew = Utils.findRequiredViewAsType(source, R.id.et_pwd_new, "field 'etPwdNew'", EditText.class);
    target.etPwdNewRe = Utils.findRequiredViewAsType(source, R.id.et_pwd_new_re, "field 'etPwdNewRe'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // Guards against a second unbind after the target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwdPre = null;
    target.etPwdNew = null;
    target.etPwdNewRe = null;
  }
}
