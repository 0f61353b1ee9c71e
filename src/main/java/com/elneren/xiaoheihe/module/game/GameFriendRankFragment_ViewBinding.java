/*
 * Binds the fragment's list and refresh layout fields to their views by id when constructed,
 * failing if a view is missing or of the wrong type. unbind nulls both fields and may run once per
 * binding.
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

public class GameFriendRankFragment_ViewBinding implements Unbinder {
  private GameFriendRankFragment target;

  @UiThread
  public GameFriendRankFragment_ViewBinding(GameFriendRankFragment target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_friend_ranking_list, "field 'mRvList'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_friend_ranking_list_wrapper, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFriendRankFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mSmartRefreshLayout = null;
  }
}
