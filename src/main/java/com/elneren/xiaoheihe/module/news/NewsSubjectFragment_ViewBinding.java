/*
 * Binds the fragment's refresh layout and RecyclerView from the inflated view by id, failing when
 * a view is missing or of the wrong type, and clears both fields on unbind. The target is dropped
 * on the first unbind.
 */
package com.elneren.xiaoheihe.module.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsSubjectFragment_ViewBinding implements Unbinder {
    private NewsSubjectFragment target;

    @UiThread
    public NewsSubjectFragment_ViewBinding(NewsSubjectFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewsSubjectFragment target = this.target;
        // A second call to unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
