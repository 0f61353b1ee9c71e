/*
 * Binds the single pager view, with id vp, from an InterestInitV2Activity layout into the
 * activity's viewPager field, and clears it on unbind. A second unbind throws because the target
 * is already null.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.CanSetScrollViewPager;

public class InterestInitV2Activity_ViewBinding implements Unbinder {
    private InterestInitV2Activity target;

    @UiThread
    public InterestInitV2Activity_ViewBinding(InterestInitV2Activity interestInitV2Activity) {
        // Uses the decor view as the root, so the pager is found anywhere in the activity's
        // window.
        this(interestInitV2Activity, interestInitV2Activity.getWindow().getDecorView());
    }

    @Override // butterknife.Unbinder
    @androidx.annotation.CallSuper
    public void unbind() {
        InterestInitV2Activity interestInitV2Activity = this.target;
        if (interestInitV2Activity != null) {
            this.target = null;
            interestInitV2Activity.viewPager = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public InterestInitV2Activity_ViewBinding(InterestInitV2Activity interestInitV2Activity, View view) {
        this.target = interestInitV2Activity;
        // The lookup message names vp, the layout id, although the field set here is viewPager.
        interestInitV2Activity.viewPager = (CanSetScrollViewPager) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.vp, "field 'vp'", CanSetScrollViewPager.class);
    }
}
