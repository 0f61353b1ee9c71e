/*
 * Generated Butter Knife binding for NewsListFragment. The constructor finds the list, the update
 * banner and the refresh layout by id, assigns them to the fragment's fields, and fails if a view
 * is missing or of another type. unbind() nulls those fields and drops the target.
 */
package com.elneren.xiaoheihe.module.news;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsListFragment_ViewBinding implements Unbinder {
    private NewsListFragment target;

    @androidx.annotation.UiThread
    public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mUpdateTipsTextView = Utils.findRequiredViewAsType(source, R.id.tv_update_tips, "field 'mUpdateTipsTextView'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        NewsListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a second unbind hit the check above and throw.
        this.target = null;

        target.mRecyclerView = null;
        target.mUpdateTipsTextView = null;
        target.mRefreshLayout = null;
    }
}
