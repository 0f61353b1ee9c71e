/*
 * Connects a matches fragment to its layout by finding the refresh layout and the recycler view
 * under a source view and storing them in the fragment's fields, then nulls those fields again on
 * unbind. Construct once per inflated view, and call unbind exactly once.
 */
package com.elneren.xiaoheihe.module.game.csgo5e;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CSGO5EMatchesFragment_ViewBinding implements Unbinder {
    private CSGO5EMatchesFragment target;

    @UiThread
    public CSGO5EMatchesFragment_ViewBinding(CSGO5EMatchesFragment target, View source) {
        this.target = target;

        // Butter Knife's required lookup throws if the id is absent or the view is not of the
        // given class.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CSGO5EMatchesFragment target = this.target;
        // A second unbind throws, because the first call nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
