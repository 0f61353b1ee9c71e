/*
 * Butterknife view binding for GameRollUserWinInfoActivity. The constructors look up the refresh
 * layout and the recycler view and store them in the activity's fields, and unbind clears them.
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

public class GameRollUserWinInfoActivity_ViewBinding implements Unbinder {
    private GameRollUserWinInfoActivity target;

    @UiThread
    public GameRollUserWinInfoActivity_ViewBinding(GameRollUserWinInfoActivity target) {
        // With no explicit root view, the views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameRollUserWinInfoActivity_ViewBinding(GameRollUserWinInfoActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameRollUserWinInfoActivity target = this.target;
        // A second unbind throws, since the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
