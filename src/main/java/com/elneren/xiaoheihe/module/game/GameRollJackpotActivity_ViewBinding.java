/*
 * Looks up the jackpot screen's SmartRefreshLayout and RecyclerView in a root view and assigns
 * them to the activity, then nulls them on unbind. The one-argument form uses the window's decor
 * view, so the content view must be set first. A missing id or a mismatched type throws with the
 * field name. unbind clears its target first, so calling it twice throws.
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

public class GameRollJackpotActivity_ViewBinding implements Unbinder {
    private GameRollJackpotActivity target;

    @UiThread
    public GameRollJackpotActivity_ViewBinding(GameRollJackpotActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameRollJackpotActivity_ViewBinding(GameRollJackpotActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameRollJackpotActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
