/*
 * Binds the stores activity's refresh layout and list by id under a root view, and sets both
 * fields back to null on unbind. Both lookups are required, so the layout must already be set. A
 * second unbind throws.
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

public class GameScriptKillStoresActivity_ViewBinding implements Unbinder {
    private GameScriptKillStoresActivity target;

    @UiThread
    public GameScriptKillStoresActivity_ViewBinding(GameScriptKillStoresActivity target) {
        // Searches from the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameScriptKillStoresActivity_ViewBinding(GameScriptKillStoresActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameScriptKillStoresActivity target = this.target;
        // target is set to null on the first unbind, so a repeat call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
