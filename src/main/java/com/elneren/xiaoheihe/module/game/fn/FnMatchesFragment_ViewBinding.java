/*
 * Finds the matches fragment's list and refresh layout by id in the inflated view and assigns them
 * to its fields, then nulls both on unbind. A missing or mistyped id throws during construction.
 */
package com.elneren.xiaoheihe.module.game.fn;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FnMatchesFragment_ViewBinding implements Unbinder {
    private FnMatchesFragment target;

    @UiThread
    public FnMatchesFragment_ViewBinding(FnMatchesFragment target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvList'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FnMatchesFragment target = this.target;
        // A second unbind throws here, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mSmartRefreshLayout = null;
    }
}
