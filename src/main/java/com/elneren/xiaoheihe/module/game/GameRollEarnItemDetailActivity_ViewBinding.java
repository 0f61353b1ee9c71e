/*
 * Finds the winner list's RecyclerView and SmartRefreshLayout in a root view, stores them in the
 * activity and clears them on unbind. With one argument the window's decor view is the root, so
 * the layout must already be set. A missing id or a wrong view type throws, naming the field. A
 * second unbind throws because the target is cleared first.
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

public class GameRollEarnItemDetailActivity_ViewBinding implements Unbinder {
    private GameRollEarnItemDetailActivity target;

    @UiThread
    public GameRollEarnItemDetailActivity_ViewBinding(GameRollEarnItemDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameRollEarnItemDetailActivity_ViewBinding(GameRollEarnItemDetailActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameRollEarnItemDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
