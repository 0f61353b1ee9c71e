/*
 * Assigns BindPhoneFragment's six view fields from the given root view and clears them on unbind;
 * ButterKnife.bind in onViewInflated creates it, and the fragment keeps it as unbinder.
 */
package com.elneren.xiaoheihe.module.mall;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class BindPhoneFragment_ViewBinding implements Unbinder {
    private BindPhoneFragment target;

    @UiThread
    public BindPhoneFragment_ViewBinding(BindPhoneFragment target, android.view.View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given type, so the
        // fragment layout must contain all six ids.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", android.widget.EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", android.widget.EditText.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", android.widget.TextView.class);
        target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", android.widget.TextView.class);
        target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", android.widget.TextView.class);
        target.vgAreaCode = Utils.findRequiredViewAsType(source, R.id.vg_area_code, "field 'vgAreaCode'", android.view.ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind throws the exception above instead of
        // repeating the work.
        this.target = null;

        target.etPhone = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.tvFinish = null;
        target.tvAreaCode = null;
        target.vgAreaCode = null;
    }
}
