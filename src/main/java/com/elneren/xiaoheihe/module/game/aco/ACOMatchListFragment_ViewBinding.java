/*
 * ButterKnife view binding for ACOMatchListFragment: the constructor finds the refresh layout and
 * recycler view by id in the inflated view and assigns them to the fragment's fields, and unbind
 * clears them again.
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

public class ACOMatchListFragment_ViewBinding implements Unbinder {
    private ACOMatchListFragment target;

    @UiThread
    public ACOMatchListFragment_ViewBinding(ACOMatchListFragment target, View source) {
        this.target = target;

        // The required lookups throw if either id is missing from the layout or has a different
        // view type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ACOMatchListFragment target = this.target;
        // Unbinding is one-shot: target is cleared just below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
