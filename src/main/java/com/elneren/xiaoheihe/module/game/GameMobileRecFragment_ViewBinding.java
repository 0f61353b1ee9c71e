package com.elneren.xiaoheihe.module.game;

import android.view.View;

import androidx.annotation.i;
import androidx.annotation.x0;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.g;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds srl and rv from the inflated view into the fragment's fields. unbind nulls them again.
 */
public class GameMobileRecFragment_ViewBinding implements Unbinder {
    private GameMobileRecFragment target;

    @x0
    public GameMobileRecFragment_ViewBinding(GameMobileRecFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = g.f(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = g.f(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @i
    public void unbind() {
        GameMobileRecFragment target = this.target;
        // unbind works once: the first call clears target, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
