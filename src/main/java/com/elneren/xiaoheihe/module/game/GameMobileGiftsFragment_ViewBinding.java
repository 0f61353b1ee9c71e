/*
 * Binds the refresh layout and the recycler view of GameMobileGiftsFragment by id. The constructor
 * assigns them, and unbind clears them again.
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

public class GameMobileGiftsFragment_ViewBinding implements Unbinder {
    private GameMobileGiftsFragment target;

    @UiThread
    public GameMobileGiftsFragment_ViewBinding(GameMobileGiftsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if a view with that id is missing from the source view or
        // has another type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind call throw instead of clearing the fields
        // again.
        GameMobileGiftsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
