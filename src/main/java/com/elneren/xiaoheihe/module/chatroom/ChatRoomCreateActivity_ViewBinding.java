/*
 * Binds three views of the chat room creation screen onto the activity's fields and clears them
 * again. With no source view given, the lookups search the window's decor view, and unbind may be
 * called only once.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class ChatRoomCreateActivity_ViewBinding implements Unbinder {
    private ChatRoomCreateActivity target;

    @UiThread
    public ChatRoomCreateActivity_ViewBinding(ChatRoomCreateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatRoomCreateActivity_ViewBinding(ChatRoomCreateActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from source or the view has another type, so
        // the layout must contain all three ids with these types.
        target.vg_room_attribute = Utils.findRequiredViewAsType(source, R.id.vg_room_attribute, "field 'vg_room_attribute'", ViewGroup.class);
        target.vg_name_subtitle = Utils.findRequiredViewAsType(source, R.id.vg_name_subtitle, "field 'vg_name_subtitle'", ViewGroup.class);
        target.et_room_name = Utils.findRequiredViewAsType(source, R.id.et_room_name, "field 'et_room_name'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomCreateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vg_room_attribute = null;
        target.vg_name_subtitle = null;
        target.et_room_name = null;
    }
}
