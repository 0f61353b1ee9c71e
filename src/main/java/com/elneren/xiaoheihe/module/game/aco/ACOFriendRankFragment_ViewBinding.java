/*
 * Binds the two @BindView fields of ACOFriendRankFragment. The constructor finds the refresh
 * layout and the RecyclerView by id in the inflated view, through findRequiredViewAsType, and
 * stores them on the fragment. unbind clears both fields and the target reference. Once the target
 * is null, a further unbind call throws IllegalStateException, so release happens exactly once.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ACOFriendRankFragment_ViewBinding implements Unbinder {
    private ACOFriendRankFragment target;

    @UiThread
    public ACOFriendRankFragment_ViewBinding(ACOFriendRankFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ACOFriendRankFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
