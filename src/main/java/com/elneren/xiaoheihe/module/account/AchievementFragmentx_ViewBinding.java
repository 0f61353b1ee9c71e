/*
 * Fills the fragment's three view fields from views under the given root and clears them on
 * unbind. findRequiredViewAsType fails when a view is absent or has the wrong type.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AchievementFragmentx_ViewBinding implements Unbinder {
  private AchievementFragmentx target;

  /**
   * Runs on the UI thread, so the views it looks up belong to the source hierarchy inflated there.
   */
  @UiThread
  public AchievementFragmentx_ViewBinding(AchievementFragmentx target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_fragment_achievement_x, "field 'mRvList'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fragment_achievement_x, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mVgStatistics = Utils.findRequiredViewAsType(source, R.id.vg_fragment_achievement_x_statistics, "field 'mVgStatistics'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementFragmentx target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw IllegalStateException instead of nulling
    // fields twice.
    this.target = null;

    target.mRvList = null;
    target.mSmartRefreshLayout = null;
    target.mVgStatistics = null;

  }
}
