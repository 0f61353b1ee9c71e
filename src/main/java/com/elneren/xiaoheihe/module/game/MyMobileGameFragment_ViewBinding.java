/*
 * ButterKnife binding for MyMobileGameFragment. The constructor fills the refresh layout and
 * recycler fields from the inflated view, and findRequiredViewAsType fails if either id is missing
 * or has the wrong type. unbind clears both fields, and it works only once: a second call throws
 * IllegalStateException.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMobileGameFragment_ViewBinding implements Unbinder {
    private MyMobileGameFragment target;

    @UiThread
    public MyMobileGameFragment_ViewBinding(MyMobileGameFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMobileGameFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
