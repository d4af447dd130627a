/*
 * Fills the activity's annotated view fields from a source view and routes both buttons' clicks to
 * its onClick. Each lookup goes through Utils and fails if the id is missing or has the wrong
 * type. The two button views are kept so unbind can detach their listeners. unbind nulls every
 * field and may succeed only once.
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

public class PwdForgetActivity_ViewBinding implements Unbinder {
  private PwdForgetActivity target;

  /**
   * Kept only so unbind can remove the click listener later.
   */
  private View verifyCodeButtonView;
  private View submitButtonView;

  @UiThread
  public PwdForgetActivity_ViewBinding(PwdForgetActivity target) {
    // The window's decor view is the search root, so ids anywhere in the activity's window
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdForgetActivity_ViewBinding(final PwdForgetActivity target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etVerifyCodeMes = Utils.findRequiredViewAsType(source, R.id.et_verify_code_mes, "field 'etVerifyCodeMes'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code_mes, "field 'btnGetVerifyCodeMes' and method 'onClick'");
    target.btnGetVerifyCodeMes = Utils.castView(view, R.id.btn_get_verify_code_mes, "field 'btnGetVerifyCodeMes'", Button.class);
    verifyCodeButtonView = view;
    // The debouncing listener ignores clicks that come too soon after one it has handled, then
    // forwards to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdForgetActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.etUser = null;
    target.etVerifyCodeMes = null;
    target.etPwd = null;
    target.llRoot = null;
    target.btnGetVerifyCodeMes = null;
    target.btnSubmit = null;

    // Removing the listeners drops the anonymous classes that hold the target activity.
    verifyCodeButtonView.setOnClickListener(null);
    verifyCodeButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
