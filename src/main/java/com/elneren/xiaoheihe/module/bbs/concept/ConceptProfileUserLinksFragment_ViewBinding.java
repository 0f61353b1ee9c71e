/*
 * Binds and clears the two view fields of ConceptProfileUserLinksFragment; ButterKnife.bind finds
 * this class by its name and constructs it with the fragment and its root view.
 */
package com.elneren.xiaoheihe.module.bbs.concept;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConceptProfileUserLinksFragment_ViewBinding implements Unbinder {
    private ConceptProfileUserLinksFragment target;

    @UiThread
    public ConceptProfileUserLinksFragment_ViewBinding(ConceptProfileUserLinksFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, so a
        // layout without rv and srl fails here at bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConceptProfileUserLinksFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
