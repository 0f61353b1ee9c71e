/*
 * Fills UserBBSInfoFragment's refresh layout, list, empty view and sticky header fields from views
 * found by id in the given root view, and nulls all four in unbind. Every lookup is required, so
 * the root view must already contain all four ids with matching types, or binding stops with an
 * error.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserBBSInfoFragment_ViewBinding implements Unbinder {
    private UserBBSInfoFragment target;

    @UiThread
    public UserBBSInfoFragment_ViewBinding(UserBBSInfoFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        // The empty view is bound as a plain View with no type check, unlike the other three
        // fields.
        target.rv_empty_view = Utils.findRequiredView(source, R.id.rv_empty_view, "field 'rv_empty_view'");
        target.mStickyLayoutHeaderView = Utils.findRequiredViewAsType(source, R.id.sticky_layout_header, "field 'mStickyLayoutHeaderView'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserBBSInfoFragment target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.rv_empty_view = null;
        target.mStickyLayoutHeaderView = null;
    }
}
