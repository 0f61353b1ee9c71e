/*
 * Fills GameRecommendedListActivity's refresh layout and recycler view fields from the views with
 * ids srl and rv, and clears both fields on unbind.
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

public class GameRecommendedListActivity_ViewBinding implements Unbinder {
    private GameRecommendedListActivity target;

    @UiThread
    public GameRecommendedListActivity_ViewBinding(GameRecommendedListActivity target) {
        // Without an explicit root, the search covers the activity window's decor view, so any
        // view in the content layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameRecommendedListActivity_ViewBinding(GameRecommendedListActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // The view with id rv must be a RecyclerView; otherwise the typed lookup throws.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameRecommendedListActivity target = this.target;
        // Nulling target below is what turns a second unbind into this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
