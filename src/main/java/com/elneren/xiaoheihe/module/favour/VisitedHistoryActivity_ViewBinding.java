package com.elneren.xiaoheihe.module.favour;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binds the history list, its refresh layout and the edit bar of VisitedHistoryActivity. */
public class VisitedHistoryActivity_ViewBinding implements Unbinder {
  private VisitedHistoryActivity target;

  @UiThread
  public VisitedHistoryActivity_ViewBinding(VisitedHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitedHistoryActivity_ViewBinding(VisitedHistoryActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    target.tv_delete_all = Utils.findRequiredViewAsType(source, R.id.tv_delete_all, "field 'tv_delete_all'", TextView.class);
    target.vg_edit = Utils.findRequiredViewAsType(source, R.id.vg_edit, "field 'vg_edit'", ViewGroup.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    VisitedHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.tv_delete = null;
    target.cb_all = null;
    target.tv_delete_all = null;
    target.vg_edit = null;
  }
}
