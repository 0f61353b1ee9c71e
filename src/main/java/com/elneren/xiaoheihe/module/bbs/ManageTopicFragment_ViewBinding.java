/*
 * Looks up the six views a ManageTopicFragment needs inside the given root, assigns them to its
 * fields and sets the same fields to null on unbind. Every lookup is required, so the root must
 * contain all six ids or construction fails. Only the root passed in is searched; there is no
 * decor-view constructor here.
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

public class ManageTopicFragment_ViewBinding implements Unbinder {
    private ManageTopicFragment target;

    @UiThread
    public ManageTopicFragment_ViewBinding(ManageTopicFragment target, View source) {
        this.target = target;

        // Lookups run in field order. The first missing or wrongly typed id throws with that
        // field's name, and the fields after it stay unassigned.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
        target.et_search_topic = Utils.findRequiredViewAsType(source, R.id.et_search_topic, "field 'et_search_topic'", EditText.class);
        target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
        target.vg_empty = Utils.findRequiredViewAsType(source, R.id.vg_empty, "field 'vg_empty'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManageTopicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first makes a second unbind throw instead of clearing the fields
        // again.
        this.target = null;

        // All six fields are cleared, so any later use of them in the fragment finds null.
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.indexBar = null;
        target.et_search_topic = null;
        target.ivDel = null;
        target.vg_empty = null;
    }
}
