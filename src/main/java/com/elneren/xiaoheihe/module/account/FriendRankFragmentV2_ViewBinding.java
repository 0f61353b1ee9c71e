/*
 * Butter Knife binder for FriendRankFragmentV2. Its constructor finds the srl and rv views in the
 * source view and assigns them to the fragment's fields; findRequiredViewAsType throws if either
 * is missing or of the wrong type. unbind nulls those fields and drops the target.
 */
package com.elneren.xiaoheihe.module.account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendRankFragmentV2_ViewBinding implements Unbinder {
  private FriendRankFragmentV2 target;

  @UiThread
  public FriendRankFragmentV2_ViewBinding(FriendRankFragmentV2 target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendRankFragmentV2 target = this.target;
    // target is cleared below, so a second unbind call always lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
