/*
 * Connects RegisterActivity to its layout. The two-argument constructor looks up each required
 * view in source by id, casts it and stores it in the activity's field. It then routes clicks on
 * the code button, the register button and ll_get_phone_code to RegisterActivity.onClick through
 * debouncing listeners. The one-argument constructor passes the window's decor view as source.
 * unbind reverses all of this, clearing the fields and detaching the listeners.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * The three view fields keep the clickable views only so that unbind can detach their listeners.
   */
  private View viewGetVerifyCode;

  private View viewRegister;

  private View viewGetPhoneCode;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etVerifyCodeMes = Utils.findRequiredViewAsType(source, R.id.et_verify_code_mes, "field 'etVerifyCodeMes'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPhoneInvite = Utils.findRequiredViewAsType(source, R.id.et_phone_invite, "field 'etPhoneInvite'", EditText.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    // The description strings name the field and the method, so a missing view or one of the wrong
    // type reports which binding failed.
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code_mes, "field 'btnGetVerifyCodeMes' and method 'onClick'");
    target.btnGetVerifyCodeMes = Utils.castView(view, R.id.btn_get_verify_code_mes, "field 'btnGetVerifyCodeMes'", Button.class);
    viewGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_get_phone_code has no field in the activity, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.ll_get_phone_code, "method 'onClick'");
    viewGetPhoneCode = view;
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
    RegisterActivity target = this.target;
    // target doubles as the bound flag: the first unbind clears it, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUser = null;
    target.etVerifyCodeMes = null;
    target.etPwd = null;
    target.etPhoneInvite = null;
    target.ivLogo = null;
    target.llRoot = null;
    target.btnGetVerifyCodeMes = null;
    target.btnRegister = null;

    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewGetPhoneCode.setOnClickListener(null);
    viewGetPhoneCode = null;
  }
}
