/*
 * Assigns GameReviewsFragment's refresh layout and recycler view, ids srl and rv, from the root
 * view the fragment passes in, and clears both fields on unbind.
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

public class GameReviewsFragment_ViewBinding implements Unbinder {
    private GameReviewsFragment target;

    @UiThread
    public GameReviewsFragment_ViewBinding(GameReviewsFragment target, View source) {
        this.target = target;


        // Views are searched for in the passed source, which must already hold the inflated
        // layout; a missing id makes the required lookup throw.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameReviewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this the binding cannot be used again, and any further unbind throws at the check
        // above.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
