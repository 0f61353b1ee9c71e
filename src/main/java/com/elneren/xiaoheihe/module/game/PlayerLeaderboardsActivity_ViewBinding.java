/*
 * ButterKnife binding for PlayerLeaderboardsActivity that fills its refresh layout and recycler
 * fields and clears them on unbind. The one-argument constructor searches the window's decor view,
 * so the activity's content must already be set. findRequiredViewAsType fails on a missing or
 * mistyped view.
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

public class PlayerLeaderboardsActivity_ViewBinding implements Unbinder {
    private PlayerLeaderboardsActivity target;

    @UiThread
    public PlayerLeaderboardsActivity_ViewBinding(PlayerLeaderboardsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayerLeaderboardsActivity_ViewBinding(PlayerLeaderboardsActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerLeaderboardsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated unbind hit the check above and throw.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
