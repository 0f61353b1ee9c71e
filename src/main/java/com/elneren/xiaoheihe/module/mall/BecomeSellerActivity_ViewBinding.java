/*
 * Binds BecomeSellerActivity's view fields to the views with matching ids in its layout and clears
 * them again on unbind. The constructors look up each required view and assign it, so a missing id
 * or a wrong view type fails at bind time rather than later. unbind must run at most once per
 * binding, because it clears the stored target first and a second call throws.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class BecomeSellerActivity_ViewBinding implements Unbinder {
    private BecomeSellerActivity target;

    @UiThread
    public BecomeSellerActivity_ViewBinding(BecomeSellerActivity target) {
        // Without an explicit root, the search starts at the activity window's decor view, so the
        // content view must already be set before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BecomeSellerActivity_ViewBinding(BecomeSellerActivity target, View source) {
        this.target = target;

        target.tvPage1 = Utils.findRequiredViewAsType(source, R.id.tv_page_1, "field 'tvPage1'", TextView.class);
        target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state_1, "field 'tvState1'", TextView.class);
        // vLine1 and vLine2 are looked up as plain views with no type check, unlike the text and
        // container fields.
        target.vLine1 = Utils.findRequiredView(source, R.id.v_line_1, "field 'vLine1'");
        target.tvPage2 = Utils.findRequiredViewAsType(source, R.id.tv_page_2, "field 'tvPage2'", TextView.class);
        target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state_2, "field 'tvState2'", TextView.class);
        target.vLine2 = Utils.findRequiredView(source, R.id.v_line_2, "field 'vLine2'");
        target.tvPage3 = Utils.findRequiredViewAsType(source, R.id.tv_page_3, "field 'tvPage3'", TextView.class);
        target.tvState3 = Utils.findRequiredViewAsType(source, R.id.tv_state_3, "field 'tvState3'", TextView.class);
        target.tvStateIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_state_introduce, "field 'tvStateIntroduce'", TextView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.vg_steps = Utils.findRequiredViewAsType(source, R.id.vg_steps, "field 'vg_steps'", ViewGroup.class);
        target.fragment_container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragment_container'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BecomeSellerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before nulling the fields makes a repeated unbind hit the
        // IllegalStateException above instead of running again on an already cleared activity.
        this.target = null;

        target.tvPage1 = null;
        target.tvState1 = null;
        target.vLine1 = null;
        target.tvPage2 = null;
        target.tvState2 = null;
        target.vLine2 = null;
        target.tvPage3 = null;
        target.tvState3 = null;
        target.tvStateIntroduce = null;
        target.tv_tips = null;
        target.vg_steps = null;
        target.fragment_container=null;
    }
}
