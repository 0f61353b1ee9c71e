/*
 * Connects EclipseMatchesActivity's two view fields to views found by id and disconnects them
 * again. The one-argument constructor searches the activity's decor view, while the two-argument
 * one searches any given root, and findRequiredViewAsType fails if a view is absent or of the
 * wrong type. unbind nulls both fields and may run only once.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EclipseMatchesActivity_ViewBinding implements Unbinder {
    private EclipseMatchesActivity target;

    @UiThread
    public EclipseMatchesActivity_ViewBinding(EclipseMatchesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EclipseMatchesActivity_ViewBinding(EclipseMatchesActivity target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvList'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EclipseMatchesActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRvList = null;
        target.mSmartRefreshLayout = null;
    }
}
