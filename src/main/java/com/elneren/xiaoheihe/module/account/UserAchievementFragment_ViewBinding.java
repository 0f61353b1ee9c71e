/*
 * ButterKnife view binding for UserAchievementFragment: the constructor looks up the refresh
 * layout and the RecyclerView by id and assigns them to the fragment's fields, and unbind clears
 * those fields again. onViewInflated obtains this binding through ButterKnife.bind and keeps it as
 * unbinder.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserAchievementFragment_ViewBinding implements Unbinder {
  private UserAchievementFragment target;

  @UiThread
  public UserAchievementFragment_ViewBinding(UserAchievementFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAchievementFragment target = this.target;
    // A second unbind throws, since target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
