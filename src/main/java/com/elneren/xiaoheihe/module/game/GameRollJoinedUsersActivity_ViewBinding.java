/*
 * Butter Knife binding for GameRollJoinedUsersActivity. The constructor looks up the refresh
 * layout and the recycler view under the source view and stores them on the activity. unbind
 * clears both fields again and may run only once.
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

public class GameRollJoinedUsersActivity_ViewBinding implements Unbinder {
    private GameRollJoinedUsersActivity target;

    @UiThread
    public GameRollJoinedUsersActivity_ViewBinding(GameRollJoinedUsersActivity target) {
        // Without an explicit root the window's decor view is searched, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameRollJoinedUsersActivity_ViewBinding(GameRollJoinedUsersActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or has the wrong class, and names the
        // field in its message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameRollJoinedUsersActivity target = this.target;
        // A second unbind fails at once instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
