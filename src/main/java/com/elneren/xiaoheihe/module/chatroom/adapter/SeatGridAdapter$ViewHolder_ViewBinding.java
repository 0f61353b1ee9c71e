/*
 * Looks up each seat-cell view in an inflated item view by resource id and stores it in the
 * matching field of a SeatGridAdapter.ViewHolder, then clears those fields again on unbind. All
 * lookups happen at once in the constructor. Unbind works a single time, because it drops the
 * stored holder and a second call then throws.
 */
package com.elneren.xiaoheihe.module.chatroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.chatroom.widget.SpreadView;

/**
 * Binds a seat cell's views for SeatGridAdapter.ViewHolder (ButterKnife looks this class up under
 * the holder's binary name).
 */
public class SeatGridAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here; it is null after unbind, which is how a repeated unbind
     * is detected.
     */
    private SeatGridAdapter.ViewHolder target;

    @UiThread
    public SeatGridAdapter$ViewHolder_ViewBinding(SeatGridAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the item layout or the view has
        // another type; the quoted field name only appears in that error message.
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        target.iv_tag_anchor = Utils.findRequiredViewAsType(source, R.id.iv_tag_anchor, "field 'iv_tag_anchor'", ImageView.class);
        target.iv_speak_state = Utils.findRequiredViewAsType(source, R.id.iv_speak_state, "field 'iv_speak_state'", ImageView.class);
        target.iv_mic_state = Utils.findRequiredViewAsType(source, R.id.iv_mic_state, "field 'iv_mic_state'", ImageView.class);
        target.vg_state = Utils.findRequiredViewAsType(source, R.id.vg_state, "field 'vg_state'", SpreadView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_seat_number = Utils.findRequiredViewAsType(source, R.id.tv_seat_number, "field 'tv_seat_number'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeatGridAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the holder reference before clearing the fields, so a second unbind hits the check
        // above.
        this.target = null;

        // Clearing every field removes the holder's references to the item views.
        target.iv_avatar = null;
        target.iv_icon = null;
        target.iv_tag_anchor = null;
        target.iv_speak_state = null;
        target.iv_mic_state = null;
        target.vg_state = null;
        target.tv_name = null;
        target.tv_seat_number = null;
    }
}
