/*
 * Connects LoginActivity to its layout. It looks up the user and password EditTexts and the login
 * Button by id and stores them in the activity's fields. It also puts a debounced click listener
 * on five more views, and every one of those listeners forwards to the activity's single
 * onClick(View). Those five views are kept in private fields so that unbind() can remove their
 * listeners later. unbind() clears every reference it set and may run only once.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvRegisterView;

  private View tvPwdForgetView;

  private View ivLoginWeixinView;

  private View ivLoginQqView;

  private View ivLoginWeiboView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for the lookups, so the activity must already have
    // set its content view, or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    // The required lookups throw if the id is not in the layout, so each of these ids must exist
    // in the login layout.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners pass the clicked view, so LoginActivity.onClick has to tell the
        // register, forgot-password and three third-party login views apart by that view.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_forget, "method 'onClick'");
    tvPwdForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_weixin, "method 'onClick'");
    ivLoginWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "method 'onClick'");
    ivLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_weibo, "method 'onClick'");
    ivLoginWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The target is nulled before anything else, so a second unbind() call hits this check instead
    // of running into the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUser = null;
    target.etPwd = null;
    target.btnLogin = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into a cleared activity.
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvPwdForgetView.setOnClickListener(null);
    tvPwdForgetView = null;
    ivLoginWeixinView.setOnClickListener(null);
    ivLoginWeixinView = null;
    ivLoginQqView.setOnClickListener(null);
    ivLoginQqView = null;
    ivLoginWeiboView.setOnClickListener(null);
    ivLoginWeiboView = null;
  }
}
