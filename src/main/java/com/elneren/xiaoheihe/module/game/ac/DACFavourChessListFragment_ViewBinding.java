/*
 * Fills the fragment's refresh layout and RecyclerView fields from a view by id and clears them
 * again on unbind. The lookups throw if either view is missing or has the wrong type. unbind may
 * run only once: it drops the target first and throws on a second call.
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

public class DACFavourChessListFragment_ViewBinding implements Unbinder {
    private DACFavourChessListFragment target;

    @UiThread
    public DACFavourChessListFragment_ViewBinding(DACFavourChessListFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DACFavourChessListFragment target = this.target;
        // A second unbind call fails here, because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
