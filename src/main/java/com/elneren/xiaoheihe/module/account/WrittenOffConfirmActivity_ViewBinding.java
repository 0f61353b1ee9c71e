/*
 * ButterKnife binding for WrittenOffConfirmActivity that sets tv_confirm from a view and clears it
 * on unbind.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class WrittenOffConfirmActivity_ViewBinding implements Unbinder {
  private WrittenOffConfirmActivity target;

  @UiThread
  public WrittenOffConfirmActivity_ViewBinding(WrittenOffConfirmActivity target) {
    // When no source view is given, the window's decor view is searched, so this must come after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrittenOffConfirmActivity_ViewBinding(WrittenOffConfirmActivity target, View source) {
    this.target = target;

    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrittenOffConfirmActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_confirm = null;
  }
}
