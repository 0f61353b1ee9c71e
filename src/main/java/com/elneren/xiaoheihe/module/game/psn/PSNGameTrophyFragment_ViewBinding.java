package com.elneren.xiaoheihe.module.game.psn;

import android.view.View;

import androidx.annotation.i;
import androidx.annotation.x0;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.g;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the fragment's view fields, set from the given source view.
 */
public class PSNGameTrophyFragment_ViewBinding implements Unbinder {
  private PSNGameTrophyFragment target;

  @x0
  public PSNGameTrophyFragment_ViewBinding(PSNGameTrophyFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = g.f(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = g.f(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @i
  public void unbind() {
    PSNGameTrophyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
