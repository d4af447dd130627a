/*
 * Binds the agent-application screen's views into the activity's fields and sends clicks on three
 * views to the activity's single onClick, and unbind undoes all of it. The one-argument
 * constructor passes the window's decor view as the root, and the two-argument constructor does
 * the lookups. The three View fields keep the clickable views so unbind can remove their
 * listeners. One of them, the agency-policy text, has no field on the activity at all. Each
 * binding can be unbound once, and a second call throws.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class AgentsApplyActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, and that is how a repeated unbind is detected.
   */
  private AgentsApplyActivity target;

  /**
   * These references are separate from the activity's fields and exist only so unbind can clear
   * the listeners.
   */
  private View btnGetVerifyCodeMesView;
  private View btnSubmitView;
  private View tvAgencyPolicyView;

  @UiThread
  public AgentsApplyActivity_ViewBinding(AgentsApplyActivity target) {
    // The root is the decor view, so the activity's content view must already be set for the
    // lookups to find anything.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentsApplyActivity_ViewBinding(final AgentsApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the layout has no such id or the view is not of
    // the given class. The quoted text names the field in that error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextInputEditText.class);
    target.tilName = Utils.findRequiredViewAsType(source, R.id.til_name, "field 'tilName'", TextInputLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextInputEditText.class);
    target.tilPhone = Utils.findRequiredViewAsType(source, R.id.til_phone, "field 'tilPhone'", TextInputLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", TextInputEditText.class);
    target.tilCode = Utils.findRequiredViewAsType(source, R.id.til_code, "field 'tilCode'", TextInputLayout.class);
    // The view is looked up once, then cast for the field and also given the click listener, which
    // is why its description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code_mes, "field 'btnGetVerifyCodeMes' and method 'onClick'");
    target.btnGetVerifyCodeMes = Utils.castView(view, R.id.btn_get_verify_code_mes, "field 'btnGetVerifyCodeMes'", Button.class);
    btnGetVerifyCodeMesView = view;
    // DebouncingOnClickListener drops clicks that come too close together, so one fast double tap
    // cannot run onClick twice. All three listeners call the same onClick, which must branch on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is bound here, since the activity has no field for this view, so
    // tvAgencyPolicyView is the only reference to it.
    view = Utils.findRequiredView(source, R.id.tv_agency_policy, "method 'onClick'");
    tvAgencyPolicyView = view;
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
    AgentsApplyActivity target = this.target;
    // The target is nulled just below, so any call after the first lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tilName = null;
    target.etPhone = null;
    target.tilPhone = null;
    target.etCode = null;
    target.tilCode = null;
    target.btnGetVerifyCodeMes = null;
    target.tvAddress = null;
    target.btnSubmit = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the activity.
    btnGetVerifyCodeMesView.setOnClickListener(null);
    btnGetVerifyCodeMesView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvAgencyPolicyView.setOnClickListener(null);
    tvAgencyPolicyView = null;
  }
}
