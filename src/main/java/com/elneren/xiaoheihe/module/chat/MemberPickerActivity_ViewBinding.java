package com.elneren.xiaoheihe.module.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binds the member list and its refresh layout of MemberPickerActivity. */
public class MemberPickerActivity_ViewBinding implements Unbinder {
  private MemberPickerActivity target;

  @UiThread
  public MemberPickerActivity_ViewBinding(MemberPickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberPickerActivity_ViewBinding(MemberPickerActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MemberPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
