/*
 * Binds AppDownloadFragment's refresh layout (id srl) and recycler view (id rv) from an inflated
 * view, and clears both fields on unbind. findRequiredViewAsType fails when a view is absent or of
 * another type, and it names the field in the message.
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

public class AppDownloadFragment_ViewBinding implements Unbinder {
  private AppDownloadFragment target;

  @UiThread
  public AppDownloadFragment_ViewBinding(AppDownloadFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppDownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the null check above and throw.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
