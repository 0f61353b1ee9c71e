/*
 * Connects the fragment's two bound fields to the srl and rv views of the given layout and clears
 * them on unbind. Construction fails fast through findRequiredViewAsType if either view is
 * missing. unbind throws IllegalStateException on a second call because target is nulled before
 * the fields.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DACMatchListFragment_ViewBinding implements Unbinder {
    private DACMatchListFragment target;

    @UiThread
    public DACMatchListFragment_ViewBinding(DACMatchListFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DACMatchListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
