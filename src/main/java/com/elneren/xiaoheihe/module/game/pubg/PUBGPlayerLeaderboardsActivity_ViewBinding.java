/*
 * Looks up the leaderboard activity's pull-to-refresh layout and list by id and assigns them to
 * its fields, then nulls those fields again on unbind. The one-argument constructor searches the
 * window's decor view, so it must run after the activity's content view is set.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PUBGPlayerLeaderboardsActivity_ViewBinding implements Unbinder {
    private PUBGPlayerLeaderboardsActivity activity;

    @UiThread
    public PUBGPlayerLeaderboardsActivity_ViewBinding(PUBGPlayerLeaderboardsActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PUBGPlayerLeaderboardsActivity_ViewBinding(PUBGPlayerLeaderboardsActivity activity, View view) {
        this.activity = activity;
        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type.
        activity.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PUBGPlayerLeaderboardsActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The stored activity is cleared first so a second unbind call reaches the guard above
        // instead of clearing twice.
        this.activity = null;
        activity.mRefreshLayout = null;
        activity.mRecyclerView = null;
    }
}
