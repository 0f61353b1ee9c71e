/*
 * Finds the list and the refresh layout in the fragment's inflated view by id and assigns them to
 * FriendRankingFragment's fields; unbind sets both back to null. Each lookup requires the id and
 * checks the type. Calling unbind twice throws IllegalStateException because the first call clears
 * target.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendRankingFragment_ViewBinding implements Unbinder {
  private FriendRankingFragment target;

  @UiThread
  public FriendRankingFragment_ViewBinding(FriendRankingFragment target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_friend_ranking_list, "field 'mRvList'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_friend_ranking_list_wrapper, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendRankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mSmartRefreshLayout = null;
  }
}
