package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Fills the fragment's @BindView fields from its layout and clears them on unbind.
 */
public class FollowedMomentsFragment_ViewBinding implements Unbinder {
  private FollowedMomentsFragment target;

  @UiThread
  public FollowedMomentsFragment_ViewBinding(FollowedMomentsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mWriteTimelineImageView = Utils.findRequiredViewAsType(source, R.id.iv_write_timeline, "field 'mWriteTimelineImageView'", ImageView.class);
    target.v_scroll_container_divier = Utils.findRequiredView(source, R.id.v_scroll_container_divier, "field 'v_scroll_container_divier'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowedMomentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mWriteTimelineImageView = null;
    target.v_scroll_container_divier = null;
  }
}
