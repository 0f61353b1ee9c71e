/*
 * Fills the fragment's bound view fields from the root view and clears them again. The constructor
 * looks up each id in source and assigns the cast view to the matching field on the fragment.
 * unbind nulls those fields and drops the fragment reference. The string passed with each lookup
 * names the field for ButterKnife's error message when a required view is missing.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.IndexBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WikiListFragmentV2_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private WikiListFragmentV2 target;

  @UiThread
  public WikiListFragmentV2_ViewBinding(WikiListFragmentV2 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
      target.et_search_topic = Utils.findRequiredViewAsType(source, R.id.et_search_topic, "field 'et_search_topic'", EditText.class);
      target.ll_manager = Utils.findRequiredViewAsType(source, R.id.ll_manager, "field 'll_manager'", ViewGroup.class);
      target.mWritePostImageView = Utils.findRequiredViewAsType(source, R.id.iv_write_post, "field 'mWritePostImageView'", ImageView.class);
      target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WikiListFragmentV2 target = this.target;
    // Unbinding is one-shot: a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the fragment is not held after unbinding.
    this.target = null;

    // Nulling the fields lets the old views be collected while the fragment object lives on.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
      target.et_search_topic = null;
      target.ll_manager = null;
      target.mWritePostImageView = null;
      target.indexBar = null;
  }
}
