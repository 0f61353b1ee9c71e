/*
 * Binds the srl and rv views of the comment fragment's layout to its mRefreshLayout and
 * mRecyclerView fields, and nulls them in unbind. Each lookup fails if its id is missing or has
 * the wrong type.
 */
package com.elneren.xiaoheihe.module.news;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsCommentFragment_ViewBinding implements Unbinder {
  private NewsCommentFragment target;

  @androidx.annotation.UiThread
  public NewsCommentFragment_ViewBinding(NewsCommentFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @androidx.annotation.CallSuper
  public void unbind() {
    NewsCommentFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a second unbind throws.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
