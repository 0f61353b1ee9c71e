/*
 * Connects ApexPlayerLogsActivity's list and refresh-layout fields to views in its layout, and
 * clears them on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument constructor looks up R.id.rv and R.id.srl under the given view.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * <p>
 * Package: com.elneren.xiaoheihe.module.game.apex
 */

public class ApexPlayerLogsActivity_ViewBinding implements Unbinder {
    private ApexPlayerLogsActivity target;

    @UiThread
    public ApexPlayerLogsActivity_ViewBinding(ApexPlayerLogsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        ApexPlayerLogsActivity target = this.target;
        // Target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these is why the activity's callbacks check mSmartRefreshLayout for null.
        target.mRvList = null;
        target.mSmartRefreshLayout = null;
    }

    @UiThread
    public ApexPlayerLogsActivity_ViewBinding(ApexPlayerLogsActivity target, View view) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has the
        // wrong type.
        target.mRvList = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRvList'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }
}
