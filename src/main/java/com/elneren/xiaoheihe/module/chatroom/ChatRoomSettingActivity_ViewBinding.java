/*
 * Binds the chat room settings screen's views onto the activity's fields and later clears them.
 * The two-argument constructor looks up each view by resource id inside the given root and stores
 * it in the activity. The one-argument constructor passes in the window's decor view, so it must
 * run after the content view is set. unbind nulls the same fields and can be called once only.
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

public class ChatRoomSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as the sign that the bindings were
     * already cleared.
     */
    private ChatRoomSettingActivity target;

    @UiThread
    public ChatRoomSettingActivity_ViewBinding(ChatRoomSettingActivity chatRoomSettingActivity) {
        // Searches the whole window, so every id bound below must exist somewhere in the
        // activity's current content.
        this(chatRoomSettingActivity, chatRoomSettingActivity.getWindow().getDecorView());
    }

    /**
     * A second call finds target already null and throws IllegalStateException instead of doing
     * nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChatRoomSettingActivity chatRoomSettingActivity = this.target;
        if (chatRoomSettingActivity != null) {
            this.target = null;
            // This list mirrors the constructor's assignments, so a new binding has to be added in
            // both places, or the field keeps its view after unbind.
            chatRoomSettingActivity.vg_root = null;
            chatRoomSettingActivity.vg_room_name = null;
            chatRoomSettingActivity.vg_room_subject = null;
            chatRoomSettingActivity.vg_room_desc = null;
            chatRoomSettingActivity.vg_room_visiable = null;
            chatRoomSettingActivity.vg_room_requirement = null;
            chatRoomSettingActivity.vg_room_assistant = null;
            chatRoomSettingActivity.vg_room_pwd = null;
            chatRoomSettingActivity.vg_room_level = null;
            chatRoomSettingActivity.vg_space_2 = null;
            chatRoomSettingActivity.vg_user_info = null;
            chatRoomSettingActivity.iv_avatar = null;
            chatRoomSettingActivity.tv_name = null;
            chatRoomSettingActivity.tv_id = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public ChatRoomSettingActivity_ViewBinding(ChatRoomSettingActivity chatRoomSettingActivity, View view) {
        this.target = chatRoomSettingActivity;
        // vg_root and vg_space_2 are bound as plain View with no type check. The others are cast
        // to their declared class, and a missing id or a wrong view type makes ButterKnife throw
        // an exception that names the quoted field.
        chatRoomSettingActivity.vg_root = Utils.findRequiredView(view, R.id.vg_root, "field 'vg_root'");
        chatRoomSettingActivity.vg_room_name = Utils.findRequiredViewAsType(view, R.id.vg_room_name, "field 'vg_room_name'", ViewGroup.class);
        chatRoomSettingActivity.vg_room_subject = Utils.findRequiredViewAsType(view, R.id.vg_room_subject, "field 'vg_room_subject'", ViewGroup.class);
        chatRoomSettingActivity.vg_room_desc = Utils.findRequiredViewAsType(view, R.id.vg_room_desc, "field 'vg_room_desc'", ViewGroup.class);
        chatRoomSettingActivity.vg_room_visiable = Utils.findRequiredViewAsType(view, R.id.vg_room_visiable, "field 'vg_room_visiable'", ViewGroup.class);
        chatRoomSettingActivity.vg_room_requirement = Utils.findRequiredViewAsType(view, R.id.vg_room_requirement, "field 'vg_room_requirement'", ViewGroup.class);
        chatRoomSettingActivity.vg_room_assistant = Utils.findRequiredViewAsType(view, R.id.vg_room_assistant, "field 'vg_room_assistant'", ViewGroup.class);
        chatRoomSettingActivity.vg_room_pwd = Utils.findRequiredViewAsType(view, R.id.vg_room_pwd, "field 'vg_room_pwd'", ViewGroup.class);
        chatRoomSettingActivity.vg_room_level = Utils.findRequiredViewAsType(view, R.id.vg_room_level, "field 'vg_room_level'", ViewGroup.class);
        chatRoomSettingActivity.vg_space_2 = Utils.findRequiredView(view, R.id.vg_space_2, "field 'vg_space_2'");
        chatRoomSettingActivity.vg_user_info = Utils.findRequiredViewAsType(view, R.id.vg_user_info, "field 'vg_user_info'", ViewGroup.class);
        chatRoomSettingActivity.iv_avatar = Utils.findRequiredViewAsType(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        chatRoomSettingActivity.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        chatRoomSettingActivity.tv_id = Utils.findRequiredViewAsType(view, R.id.tv_id, "field 'tv_id'", TextView.class);
    }
}
