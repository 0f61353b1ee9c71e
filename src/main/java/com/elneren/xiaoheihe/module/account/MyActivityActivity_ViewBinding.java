/*
 * Connects MyActivityActivity's three @BindView fields to the views with ids rv, rv_index and srl,
 * and clears them again on unbind. The one-argument constructor looks the views up under the
 * window's decor view. unbind may be called only once.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyActivityActivity_ViewBinding implements Unbinder {
  private MyActivityActivity target;

  @UiThread
  public MyActivityActivity_ViewBinding(MyActivityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActivityActivity_ViewBinding(MyActivityActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the description string, which is used in the failure raised
    // when the id is missing or the view has another type.
    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.rv_index = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rv_index'", RecyclerView.class);
    target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @androidx.annotation.CallSuper
  public void unbind() {
    MyActivityActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.rv_index = null;
    target.mRefreshLayout = null;
  }
}
