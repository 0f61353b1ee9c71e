/*
 * Binds a LinkListFragment's view fields to views found by id under a root view, then clears them
 * on unbind. The constructor looks each view up with ButterKnife's required-view helpers, which
 * fail when an id is missing or has the wrong type. unbind nulls the same six fields and the
 * stored target.
 */
package com.elneren.xiaoheihe.module.bbs;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LinkListFragment_ViewBinding implements Unbinder {
  private LinkListFragment target;

  @UiThread
  public LinkListFragment_ViewBinding(LinkListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mUpdateTipsTextView = Utils.findRequiredViewAsType(source, R.id.tv_update_tips, "field 'mUpdateTipsTextView'", TextView.class);
    target.mWritePostImageView = Utils.findRequiredViewAsType(source, R.id.iv_write_post, "field 'mWritePostImageView'", ImageView.class);
    target.tv_recommend_confirm = Utils.findRequiredViewAsType(source, R.id.tv_recommend_confirm, "field 'tv_recommend_confirm'", TextView.class);
    // rv_empty_view is looked up as a plain View, so no type check or cast is applied to it.
    target.rv_empty_view = Utils.findRequiredView(source, R.id.rv_empty_view, "field 'rv_empty_view'");
  }

  @CallSuper
  @Override
  public void unbind() {
    LinkListFragment target = this.target;

    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clearing target before the fields means a second unbind call hits the null check above and
    // throws.
    this.target = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mUpdateTipsTextView = null;
    target.mWritePostImageView = null;
    target.tv_recommend_confirm = null;
    target.rv_empty_view = null;
  }
}
