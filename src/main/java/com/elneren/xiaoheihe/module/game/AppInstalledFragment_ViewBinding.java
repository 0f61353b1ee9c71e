/*
 * Binds AppInstalledFragment's refresh layout (id srl) and recycler view (id rv) from an inflated
 * view, and nulls them on unbind. A missing or mistyped view fails at bind time with the field
 * named in the message.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppInstalledFragment_ViewBinding implements Unbinder {
  private AppInstalledFragment target;

  @UiThread
  public AppInstalledFragment_ViewBinding(AppInstalledFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppInstalledFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws IllegalStateException instead of
    // clearing twice.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
