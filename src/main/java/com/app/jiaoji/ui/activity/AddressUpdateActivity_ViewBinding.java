/*
 * Connects AddressUpdateActivity's annotated view fields to the views in its layout and later
 * releases them. Construction looks up each required view by ID under the given root and assigns
 * it, cast to the field's type. unbind nulls the same fields and may run only once per binding.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class AddressUpdateActivity_ViewBinding implements Unbinder {
  private AddressUpdateActivity target;

  @UiThread
  public AddressUpdateActivity_ViewBinding(AddressUpdateActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's window is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressUpdateActivity_ViewBinding(AddressUpdateActivity target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.ivSpara = Utils.findRequiredViewAsType(source, R.id.iv_spara, "field 'ivSpara'", ImageView.class);
    target.etPhoneSpara = Utils.findRequiredViewAsType(source, R.id.et_phone_spara, "field 'etPhoneSpara'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etAddressDet = Utils.findRequiredViewAsType(source, R.id.et_address_det, "field 'etAddressDet'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressUpdateActivity target = this.target;
    // The target is cleared on the first unbind, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.rgSex = null;
    target.etPhone = null;
    target.ivSpara = null;
    target.etPhoneSpara = null;
    target.tvAddress = null;
    target.etAddressDet = null;
  }
}
