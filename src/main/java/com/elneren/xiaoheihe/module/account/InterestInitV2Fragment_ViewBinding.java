/*
 * Binds ten views of an InterestInitV2Fragment layout into the fragment's fields and nulls them on
 * unbind. ButterKnife.bind in the fragment's onViewInflated produces the binding, so these fields
 * are set before setupViews reads them.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;

public class InterestInitV2Fragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind call throws.
     */
    private InterestInitV2Fragment target;

    @UiThread
    public InterestInitV2Fragment_ViewBinding(InterestInitV2Fragment interestInitV2Fragment, View view) {
        this.target = interestInitV2Fragment;
        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has another type.
        interestInitV2Fragment.rv = (RecyclerView) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
        interestInitV2Fragment.vg_top_content = (ViewGroup) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.vg_top_content, "field 'vg_top_content'", ViewGroup.class);
        interestInitV2Fragment.tv_desc_title = (TextView) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_desc_title, "field 'tv_desc_title'", TextView.class);
        interestInitV2Fragment.tv_desc_content = (TextView) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_desc_content, "field 'tv_desc_content'", TextView.class);
        interestInitV2Fragment.iv_heygirl = (ImageView) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_heygirl, "field 'iv_heygirl'", ImageView.class);
        interestInitV2Fragment.vg_action = (ViewGroup) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.vg_action, "field 'vg_action'", ViewGroup.class);
        interestInitV2Fragment.tv_action = (TextView) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_action, "field 'tv_action'", TextView.class);
        interestInitV2Fragment.tv_action_state = (TextView) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_action_state, "field 'tv_action_state'", TextView.class);
        interestInitV2Fragment.iv_arrow_back = (ImageView) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_arrow_back, "field 'iv_arrow_back'", ImageView.class);
        // vg_loading is declared as a plain View, so findRequiredView is used with no cast. It
        // still fails if the id is absent.
        interestInitV2Fragment.vg_loading = butterknife.internal.Utils.findRequiredView(view, R.id.vg_loading, "field 'vg_loading'");
    }

    @Override // butterknife.Unbinder
    @androidx.annotation.CallSuper
    public void unbind() {
        InterestInitV2Fragment interestInitV2Fragment = this.target;
        if (interestInitV2Fragment != null) {
            // Clearing the target before the fields makes unbind single-use.
            this.target = null;
            interestInitV2Fragment.rv = null;
            interestInitV2Fragment.vg_top_content = null;
            interestInitV2Fragment.tv_desc_title = null;
            interestInitV2Fragment.tv_desc_content = null;
            interestInitV2Fragment.iv_heygirl = null;
            interestInitV2Fragment.vg_action = null;
            interestInitV2Fragment.tv_action = null;
            interestInitV2Fragment.tv_action_state = null;
            interestInitV2Fragment.iv_arrow_back = null;
            interestInitV2Fragment.vg_loading = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
