/*
 * Finds the seven views of the add-address form by id inside a source view, stores them in the
 * activity's fields, and clears them again on unbind. The one-argument constructor uses the
 * window's decor view as the source, so it needs the content view to be set already. unbind works
 * only once per binding.
 */
package com.elneren.xiaoheihe.module.mall.address;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // The decor view is the window's root, so every view in the layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, and the field name text goes
    // into that error message.
    target.mReceiverNameEditText = Utils.findRequiredViewAsType(source, R.id.et_receiver_name, "field 'mReceiverNameEditText'", EditText.class);
    target.mReceiverPhoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.et_receiver_phone_number, "field 'mReceiverPhoneNumberEditText'", EditText.class);
    target.mReceiverRegionTextView = Utils.findRequiredViewAsType(source, R.id.tv_receiver_region, "field 'mReceiverRegionTextView'", TextView.class);
    target.mReceiverExactAddressEditText = Utils.findRequiredViewAsType(source, R.id.et_receiver_exact_address, "field 'mReceiverExactAddressEditText'", EditText.class);
    target.mAsDefaultAddressSwitch = Utils.findRequiredViewAsType(source, R.id.sb_as_default_address, "field 'mAsDefaultAddressSwitch'", Switch.class);
    target.mConfirmTextView = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mConfirmTextView'", TextView.class);
    // No type is given here, so the progress view is stored as a plain View.
    target.mProgressView = Utils.findRequiredView(source, R.id.vg_progress, "field 'mProgressView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes a second unbind call fail at the null check above
    // instead of running again.
    this.target = null;

    target.mReceiverNameEditText = null;
    target.mReceiverPhoneNumberEditText = null;
    target.mReceiverRegionTextView = null;
    target.mReceiverExactAddressEditText = null;
    target.mAsDefaultAddressSwitch = null;
    target.mConfirmTextView = null;
    target.mProgressView = null;
  }
}
