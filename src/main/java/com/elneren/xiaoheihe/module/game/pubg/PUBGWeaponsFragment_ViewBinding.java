/*
 * Binds PUBGWeaponsFragment's refresh layout and list from its root view and clears them again on
 * unbind. Each lookup fails if the id is missing or the view has the wrong type, and unbind works
 * only once.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PUBGWeaponsFragment_ViewBinding implements Unbinder {
    /**
     * This is non-null only between construction and the first unbind.
     */
    private PUBGWeaponsFragment target;

    @UiThread
    public PUBGWeaponsFragment_ViewBinding(PUBGWeaponsFragment fragment, View source) {
        this.target = fragment;
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PUBGWeaponsFragment fragment = this.target;
        if (fragment == null) {
            // A second unbind throws instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields stops the fragment from holding views after its view is gone.
        fragment.mRefreshLayout = null;
        fragment.mRecyclerView = null;
    }
}
