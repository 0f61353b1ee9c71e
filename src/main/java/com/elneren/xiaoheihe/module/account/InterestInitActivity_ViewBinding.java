/*
 * Connects the views of an InterestInitActivity layout to the activity's fields, and clears them
 * again. The two-argument constructor looks up each view by id under a root view and casts it to
 * its field's type. unbind drops the target and nulls the same nine fields, so it can succeed only
 * once per binding.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;

public class InterestInitActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs. Null afterwards marks this binding as cleared.
     */
    private InterestInitActivity target;

    @UiThread
    public InterestInitActivity_ViewBinding(InterestInitActivity interestInitActivity) {
        // Uses the window's decor view as the root, so each id may sit anywhere in the activity's
        // whole view tree.
        this(interestInitActivity, interestInitActivity.getWindow().getDecorView());
    }

    @Override // butterknife.Unbinder
    @androidx.annotation.CallSuper
    public void unbind() {
        InterestInitActivity interestInitActivity = this.target;
        if (interestInitActivity != null) {
            // Clearing the target first means a second unbind call reaches the throw below.
            this.target = null;
            interestInitActivity.rv_channel = null;
            interestInitActivity.tv_action = null;
            interestInitActivity.iv_back_icon = null;
            interestInitActivity.vg_rg = null;
            interestInitActivity.cl_root = null;
            interestInitActivity.fl_root = null;
            interestInitActivity.tv_welcome = null;
            interestInitActivity.tb_channel_title = null;
            interestInitActivity.tv_channel_desc = null;
            return;
        }
        // Reached only when unbind was already called once on this binding.
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public InterestInitActivity_ViewBinding(InterestInitActivity interestInitActivity, View view) {
        this.target = interestInitActivity;
        // findRequiredViewAsType fails with an exception naming the field when the id is missing
        // or the view has another type, so a layout lacking any of these nine ids cannot bind.
        interestInitActivity.rv_channel = (RecyclerView) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_channel, "field 'rv_channel'", RecyclerView.class);
        interestInitActivity.tv_action = (TextView) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_action, "field 'tv_action'", TextView.class);
        interestInitActivity.iv_back_icon = (ImageView) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_back_icon, "field 'iv_back_icon'", ImageView.class);
        interestInitActivity.vg_rg = (ViewGroup) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.vg_rg, "field 'vg_rg'", ViewGroup.class);
        interestInitActivity.cl_root = (CoordinatorLayout) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cl_root, "field 'cl_root'", CoordinatorLayout.class);
        interestInitActivity.fl_root = (FrameLayout) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
        interestInitActivity.tv_welcome = (TextView) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_welcome, "field 'tv_welcome'", TextView.class);
        interestInitActivity.tb_channel_title = (Toolbar) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tb_channel_title, "field 'tb_channel_title'", Toolbar.class);
        interestInitActivity.tv_channel_desc = (TextView) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_channel_desc, "field 'tv_channel_desc'", TextView.class);
    }
}
