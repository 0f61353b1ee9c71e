/*
 * Binds the game store fragment's refresh layout, list and sticky header from a root view, and
 * clears them on unbind, which may be called only once per binding.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameStoreFragment_ViewBinding implements Unbinder {
    private GameStoreFragment target;

    @UiThread
    public GameStoreFragment_ViewBinding(GameStoreFragment target, View source) {
        this.target = target;

        // All three views must exist in source; a missing ID or a wrong view type stops
        // construction with an exception rather than leaving a field null.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mStickyLayoutHeaderView = Utils.findRequiredViewAsType(source, R.id.sticky_layout_header, "field 'mStickyLayoutHeaderView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameStoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind hits the guard above.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mStickyLayoutHeaderView = null;
    }
}
