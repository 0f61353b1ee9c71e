/*
 * Connects R6MatchesFragment's list and refresh-layout fields to the views with ids rv and srl
 * inside a given root view, and sets them back to null on unbind.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class R6MatchesFragment_ViewBinding implements Unbinder {
    private R6MatchesFragment target;

    @UiThread
    public R6MatchesFragment_ViewBinding(R6MatchesFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has a different type, so
        // the layout must contain both views.
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvList'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        R6MatchesFragment target = this.target;
        // Unbinding works only once. A second call throws because the target reference has already
        // been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mSmartRefreshLayout = null;
    }
}
