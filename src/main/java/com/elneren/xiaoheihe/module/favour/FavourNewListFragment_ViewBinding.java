/*
 * Binds FavourNewListFragment's refresh layout and recycler view, and later releases them. The
 * constructor looks both up by id in source and assigns them to the target, and unbind clears both
 * fields and the target.
 */
package com.elneren.xiaoheihe.module.favour;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FavourNewListFragment_ViewBinding implements Unbinder {
    private FavourNewListFragment target;

    @UiThread
    public FavourNewListFragment_ViewBinding(FavourNewListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from source or the view found has
        // another type.
        target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        FavourNewListFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
