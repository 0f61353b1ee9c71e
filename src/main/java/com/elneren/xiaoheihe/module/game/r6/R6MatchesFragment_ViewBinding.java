package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;

import androidx.annotation.i;
import androidx.annotation.x0;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.g;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the list and the refresh layout of R6MatchesFragment by id, and clears both again on
 * unbind.
 */
public class R6MatchesFragment_ViewBinding implements Unbinder {
    private R6MatchesFragment target;

    @x0
    public R6MatchesFragment_ViewBinding(R6MatchesFragment target, View source) {
        this.target = target;

        target.mRvList = g.f(source, R.id.rv, "field 'mRvList'", RecyclerView.class);
        target.mSmartRefreshLayout = g.f(source, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @i
    public void a() {
        R6MatchesFragment target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mSmartRefreshLayout = null;
    }
}
