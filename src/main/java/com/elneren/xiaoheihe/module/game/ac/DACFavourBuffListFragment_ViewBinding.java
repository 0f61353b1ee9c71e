/*
 * Binds the refresh layout and recycler view of a DACFavourBuffListFragment by resource id under
 * the given root, and nulls them on unbind. A missing or wrongly typed view throws during
 * construction, and a second unbind throws because the target is already cleared.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DACFavourBuffListFragment_ViewBinding implements Unbinder {
    private DACFavourBuffListFragment target;

    @UiThread
    public DACFavourBuffListFragment_ViewBinding(DACFavourBuffListFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DACFavourBuffListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields is what makes any later unbind call fail the null
        // check above.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
