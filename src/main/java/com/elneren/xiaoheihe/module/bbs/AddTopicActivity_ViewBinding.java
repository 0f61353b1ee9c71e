package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.i;
import androidx.annotation.x0;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.g;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddTopicActivity_ViewBinding implements Unbinder {
  private AddTopicActivity target;

  @x0
  public AddTopicActivity_ViewBinding(AddTopicActivity target) {
    // Binds against the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @x0
  public AddTopicActivity_ViewBinding(AddTopicActivity target, View source) {
    this.target = target;

    target.mEditText = g.f(source, R.id.et, "field 'mEditText'", EditText.class);
    target.mRefreshLayout = g.f(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = g.f(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @i
  public void unbind() {
    AddTopicActivity target = this.target;
    // Unbinding is allowed once; a second call throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
