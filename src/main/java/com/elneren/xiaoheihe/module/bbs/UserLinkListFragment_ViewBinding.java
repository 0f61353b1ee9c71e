/*
 * Binds the fragment's refresh layout and recycler view by id in the constructor and sets both
 * fields back to null in `unbind`.
 */
package com.elneren.xiaoheihe.module.bbs;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserLinkListFragment_ViewBinding implements Unbinder {
  private UserLinkListFragment target;

  @UiThread
  public UserLinkListFragment_ViewBinding(UserLinkListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UserLinkListFragment target = this.target;
    // `target` is cleared before the fields, so a second `unbind` call finds null and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
