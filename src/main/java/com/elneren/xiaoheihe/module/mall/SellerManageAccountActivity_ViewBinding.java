/*
 * Connects SellerManageAccountActivity's mRecyclerView field to the view with id rv and clears it
 * again on unbind. The one-argument constructor searches the activity window's decor view. The
 * required-view lookup names the field in its error when the id is missing.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;

public class SellerManageAccountActivity_ViewBinding implements Unbinder {
  private SellerManageAccountActivity target;

  @UiThread
  public SellerManageAccountActivity_ViewBinding(SellerManageAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerManageAccountActivity_ViewBinding(SellerManageAccountActivity target, View source) {
    this.target = target;

    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @androidx.annotation.CallSuper
  @Override
  public void unbind() {
    SellerManageAccountActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
