/*
 * Looks up the refresh layout and list views in the given view and stores them in the fragment's
 * fields; unbind clears them again. unbind may run only once, because a second call finds target
 * null and throws IllegalStateException.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ACOFavourChessListFragment_ViewBinding implements Unbinder {
  private ACOFavourChessListFragment target;

  @UiThread
  public ACOFavourChessListFragment_ViewBinding(ACOFavourChessListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has another type, naming the field in
    // its message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACOFavourChessListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
