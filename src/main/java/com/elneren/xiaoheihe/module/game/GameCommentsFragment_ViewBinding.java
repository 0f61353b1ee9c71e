/*
 * Connects GameCommentsFragment's annotated views, the refresh layout and the recycler view, found
 * by id under the given root view. unbind sets both fields back to null and throws if it is called
 * a second time.
 */
package com.elneren.xiaoheihe.module.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameCommentsFragment_ViewBinding implements Unbinder {
  private GameCommentsFragment target;

  @UiThread
  public GameCommentsFragment_ViewBinding(GameCommentsFragment fragment, View source) {
    this.target = fragment;

    // The lookup throws if the id is missing or the view has another type, and its message names
    // the field.
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'",
        SmartRefreshLayout.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'",
        RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GameCommentsFragment target = this.target;
    if (target == null) throw new IllegalStateException(
        "Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
