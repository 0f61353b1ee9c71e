/*
 * Finds the list screen's confirm text view by id inside a source view and stores it in the
 * activity, then clears it on unbind. The one-argument form searches the window's decor view.
 */
package com.elneren.xiaoheihe.module.mall.address;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
    this.target = target;

    target.mConfirmTextView = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mConfirmTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first means a repeated unbind call throws at the check above.
    this.target = null;

    target.mConfirmTextView = null;
  }
}
