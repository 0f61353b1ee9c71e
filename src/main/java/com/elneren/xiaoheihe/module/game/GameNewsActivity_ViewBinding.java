package com.elneren.xiaoheihe.module.game;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameNewsActivity_ViewBinding implements Unbinder {
    private GameNewsActivity target;

    @android.support.annotation.U
    public GameNewsActivity_ViewBinding(GameNewsActivity activity) {
        // Binds against the window's decor view, so setContentView has to run before this binding
        // is made.
        this(activity, activity.getWindow().getDecorView());
    }

    @android.support.annotation.U
    public GameNewsActivity_ViewBinding(GameNewsActivity target, View source) {
        this.target = target;

        // srl and rv must be present in the layout set by setupViews.
        target.mRefreshLayout = butterknife.internal.f_2.c(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = butterknife.internal.f_2.c(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @android.support.annotation.i
    public void a() {
        GameNewsActivity target = this.target;
        // Unbinding twice is an error. target is nulled first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the view references held by the activity.
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
