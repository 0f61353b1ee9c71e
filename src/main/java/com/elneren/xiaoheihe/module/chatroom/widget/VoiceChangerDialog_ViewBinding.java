/*
 * Binder that fills VoiceChangerDialog's radio group and grid fields from child views by id and
 * clears them on unbind.
 */
package com.elneren.xiaoheihe.module.chatroom.widget;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class VoiceChangerDialog_ViewBinding implements Unbinder {

    private VoiceChangerDialog target;

    @UiThread
    public VoiceChangerDialog_ViewBinding(VoiceChangerDialog target, View source) {
        this.target = target;

        target.rg_title = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'rg_title'", RadioGroup.class);
        // The view with this id must be a VoiceChangerGridRecyclerView, or findRequiredViewAsType
        // throws.
        target.rv_changer_grid = Utils.findRequiredViewAsType(source, R.id.rv_changer_grid, "field 'rv_changer_grid'", VoiceChangerGridRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceChangerDialog target = this.target;
        // Clearing target right after this check makes a second unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rg_title = null;
        target.rv_changer_grid = null;
    }
}
