/*
 * Binds MyPCFragment's four view fields to the views under the given root by id and clears them
 * again on unbind. The ButterKnife required lookups fail when an id is missing or has the wrong
 * type.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPCFragment_ViewBinding implements Unbinder {
    private MyPCFragment target;

    @UiThread
    public MyPCFragment_ViewBinding(MyPCFragment target, View source) {
        this.target = target;

        target.mTabRadioGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'mTabRadioGroup'", RadioGroup.class);
        target.mFragmentContainerView = butterknife.internal.Utils.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainerView'");
        target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        MyPCFragment target = this.target;
        // unbind works once; a second call throws because target was already set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabRadioGroup = null;
        target.mFragmentContainerView = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
