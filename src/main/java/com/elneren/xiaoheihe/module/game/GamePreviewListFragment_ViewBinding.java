/*
 * Assigns the refresh layout (id srl) and the recycler view (id rv) of a GamePreviewListFragment
 * from its inflated root view, and unbind sets both fields back to null. A missing view, or one of
 * the wrong type, makes the required lookup throw.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GamePreviewListFragment_ViewBinding implements Unbinder {
    private GamePreviewListFragment target;

    @UiThread
    public GamePreviewListFragment_ViewBinding(GamePreviewListFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GamePreviewListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is cleared before the fields, a repeated unbind throws instead of
        // touching the fragment again.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
