/*
 * Fills MomentsPrivacyFragment's two bound view fields from a root view and clears them on unbind,
 * following the ButterKnife binding pattern.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;

public class MomentsPrivacyFragment_ViewBinding implements Unbinder {
    private MomentsPrivacyFragment target;

    @UiThread
    public MomentsPrivacyFragment_ViewBinding(MomentsPrivacyFragment target2, View source) {
        this.target = target2;
        // findRequiredViewAsType fails when the id is missing or has another type; the string
        // names the field in that error.
        target2.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'mRecyclerView'", RecyclerView.class);
        target2.tv_confirm = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentsPrivacyFragment target2 = this.target;
        // unbind works only once; a second call throws because target has already been set to
        // null.
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.mRecyclerView = null;
        target2.tv_confirm = null;
    }
}
