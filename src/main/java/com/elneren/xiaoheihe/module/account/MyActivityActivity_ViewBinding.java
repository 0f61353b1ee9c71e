package com.elneren.xiaoheihe.module.account;

import android.view.View;

import androidx.annotation.x0;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the three view fields from the layout and nulls them on unbind.
 */
public class MyActivityActivity_ViewBinding implements Unbinder {
  private MyActivityActivity target;

  @x0
  public MyActivityActivity_ViewBinding(MyActivityActivity target) {
    // With no explicit source, views are looked up under the window's decor view, so the content
    // view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @x0
  public MyActivityActivity_ViewBinding(MyActivityActivity target, View source) {
    this.target = target;

    target.mRecyclerView = butterknife.internal.g.f(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.rv_index = butterknife.internal.g.f(source, R.id.rv_index, "field 'rv_index'", RecyclerView.class);
    target.mRefreshLayout = butterknife.internal.g.f(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @androidx.annotation.i
  public void a() {
    MyActivityActivity target = this.target;
    // Unbinding twice throws. The target reference is released before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.rv_index = null;
    target.mRefreshLayout = null;
  }
}
