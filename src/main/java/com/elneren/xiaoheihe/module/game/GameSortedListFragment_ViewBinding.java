/*
 * Binds and clears the two views that GameSortedListFragment uses. The constructor looks up the
 * refresh layout and the recycler view by id in the inflated source and assigns them to the
 * fragment, and unbind sets them back to null.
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

public class GameSortedListFragment_ViewBinding implements Unbinder {
    private GameSortedListFragment target;

    @UiThread
    public GameSortedListFragment_ViewBinding(GameSortedListFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType fails at once if the id is missing or the view has
        // the wrong type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameSortedListFragment target = this.target;
        // A second unbind fails fast instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
