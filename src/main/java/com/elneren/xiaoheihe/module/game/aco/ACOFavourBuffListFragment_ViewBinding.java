/*
 * Links the fragment to its two views. The constructor looks up the refresh layout and the list by
 * id in the inflated view and stores them in the fragment's fields, and unbind sets both fields
 * back to null and drops the fragment reference.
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

public class ACOFavourBuffListFragment_ViewBinding implements Unbinder {
    private ACOFavourBuffListFragment target;

    @UiThread
    public ACOFavourBuffListFragment_ViewBinding(ACOFavourBuffListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted name appears in that error message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ACOFavourBuffListFragment target = this.target;
        // A second unbind call throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
