/*
 * Binds GameListFragment's SmartRefreshLayout, RecyclerView and sticky-header RelativeLayout to
 * R.id.srl, R.id.rv and R.id.sticky_layout_header under source, failing on a missing or mistyped
 * view. unbind nulls the three fields only once.
 */
package com.elneren.xiaoheihe.module.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameListFragment_ViewBinding implements Unbinder {
  private GameListFragment target;

  @UiThread
  public GameListFragment_ViewBinding(GameListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mStickyLayoutHeaderView = Utils.findRequiredViewAsType(source, R.id.sticky_layout_header, "field 'mStickyLayoutHeaderView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the null check above reject any repeat call.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mStickyLayoutHeaderView = null;
  }
}
