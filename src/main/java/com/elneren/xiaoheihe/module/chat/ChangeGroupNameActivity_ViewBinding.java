/*
 * Binds the activity's name field and remove button by id and sets both back to null in `unbind`.
 */
package com.elneren.xiaoheihe.module.chat;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class ChangeGroupNameActivity_ViewBinding implements Unbinder {
  private ChangeGroupNameActivity target;

  @UiThread
  public ChangeGroupNameActivity_ViewBinding(ChangeGroupNameActivity target) {
    // With no root given, it searches the window's decor view, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeGroupNameActivity_ViewBinding(ChangeGroupNameActivity target, View source) {
    this.target = target;

    target.fl_remove = Utils.findRequiredViewAsType(source, R.id.fl_remove, "field 'fl_remove'", FrameLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChangeGroupNameActivity target = this.target;
    // `target` is cleared before the fields, so a second `unbind` throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_remove = null;
    target.et_name = null;
  }
}
