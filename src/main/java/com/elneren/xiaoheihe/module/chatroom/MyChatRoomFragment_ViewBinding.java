/*
 * Binds views from a MyChatRoomFragment layout to that fragment's fields, and later clears them.
 * The constructor looks up each view by id under the source view and assigns it to the matching
 * field on the target. unbind then nulls the same fields and drops the target reference. Each
 * instance can be unbound only once.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class MyChatRoomFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private MyChatRoomFragment target;

    @UiThread
    public MyChatRoomFragment_ViewBinding(MyChatRoomFragment target, View source) {
        this.target = target;

        // Each findRequired lookup throws if the id is not found under source. The AsType variants
        // also throw if the view is not of the given class. The quoted string names the field in
        // that error.
        target.vg_room_card = Utils.findRequiredViewAsType(source, R.id.vg_room_card, "field 'vg_room_card'", ViewGroup.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        // The field tv_title is bound to the id tv_room_title, so the field name and the id differ
        // here.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_room_title, "field 'tv_title'", TextView.class);
        target.iv_room_state = Utils.findRequiredViewAsType(source, R.id.iv_room_state, "field 'iv_room_state'", ImageView.class);
        target.tv_online = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tv_online'", TextView.class);
        target.tv_create = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", TextView.class);

        target.vg_sub_title = Utils.findRequiredViewAsType(source, R.id.vg_sub_title, "field 'vg_sub_title'", ViewGroup.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
        target.vg_more = Utils.findRequiredViewAsType(source, R.id.vg_more, "field 'vg_more'", ViewGroup.class);

        target.vg_medals = Utils.findRequiredViewAsType(source, R.id.vg_medals, "field 'vg_medals'", ViewGroup.class);

        target.iv_faq = Utils.findRequiredViewAsType(source, R.id.iv_faq, "field 'iv_faq'", ImageView.class);
        target.tv_faq = Utils.findRequiredViewAsType(source, R.id.tv_faq, "field 'tv_faq'", TextView.class);

        target.vg_entry = Utils.findRequiredViewAsType(source, R.id.vg_entry, "field 'vg_entry'", ViewGroup.class);
        // divider_1 and vg_gift_record are bound as plain View, with no type check.
        target.divider_1 = Utils.findRequiredView(source, R.id.divider_1, "field 'divider_1'");

        target.vg_favour = Utils.findRequiredViewAsType(source, R.id.vg_favour, "field 'vg_favour'", ViewGroup.class);
        target.vg_history = Utils.findRequiredViewAsType(source, R.id.vg_history, "field 'vg_history'", ViewGroup.class);

        target.vg_gift_record = Utils.findRequiredView(source, R.id.vg_gift_record, "field 'vg_gift_record'");

    }

    @Override
    @CallSuper
    public void unbind() {
        MyChatRoomFragment target = this.target;
        // A second call fails here rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so this instance counts as unbound from this
        // point on.
        this.target = null;

        // Nulling each field drops the fragment's references to the bound views.
        target.vg_room_card = null;
        target.iv_icon = null;
        target.tv_title = null;
        target.iv_room_state = null;
        target.tv_online = null;
        target.tv_create = null;

        target.vg_sub_title = null;
        target.tv_more = null;
        target.vg_more = null;

        target.vg_medals = null;

        target.iv_faq = null;
        target.tv_faq = null;

        target.vg_entry = null;
        target.divider_1 = null;

        target.vg_favour = null;
        target.vg_history = null;

        target.vg_gift_record = null;
    }
}
