/*
 * Wires a GameCompilationGameListFragment to its views. The constructor finds the refresh layout
 * and the recycler view by id under the given root and stores them in the fragment, and unbind
 * clears them again.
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

public class GameCompilationGameListFragment_ViewBinding implements Unbinder {
    private GameCompilationGameListFragment target;

    @UiThread
    public GameCompilationGameListFragment_ViewBinding(GameCompilationGameListFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameCompilationGameListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first means a second unbind call fails at the check above instead of
        // clearing the fields twice.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
