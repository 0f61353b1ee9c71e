/*
 * Binds GameNewsActivity's refresh layout and recycler view by id, and clears both on unbind.
 */
package com.elneren.xiaoheihe.module.game;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameNewsActivity_ViewBinding implements Unbinder {
    private GameNewsActivity target;

    /**
     * Binds against the window's decor view, so the views must already be in the content set by
     * setContentView.
     */
    @androidx.annotation.UiThread
    public GameNewsActivity_ViewBinding(GameNewsActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @androidx.annotation.UiThread
    public GameNewsActivity_ViewBinding(GameNewsActivity target, View source) {
        this.target = target;

        // Throws if no view with this id is found or if the view found has another type.
        target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        GameNewsActivity target = this.target;
        // unbind works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
