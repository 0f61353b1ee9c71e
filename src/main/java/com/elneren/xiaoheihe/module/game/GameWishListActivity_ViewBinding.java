/*
 * Binds the wish-list activity's refresh layout and recycler view fields to views found by id, and
 * clears them again on unbind. The one-argument constructor looks the views up in the window's
 * decor view. Each lookup throws if the view is missing or has the wrong type.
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

public class GameWishListActivity_ViewBinding implements Unbinder {
  private GameWishListActivity target;

  @UiThread
  public GameWishListActivity_ViewBinding(GameWishListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameWishListActivity_ViewBinding(GameWishListActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameWishListActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
