/*
 * Binds the four row containers of ChatRoomBgmSettingActivity through Butter Knife and releases
 * them on unbind. The one-argument constructor searches the activity's window decor view. The
 * two-argument form searches a given root.
 */
package com.elneren.xiaoheihe.module.chatroom.bgm;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class ChatRoomBgmSettingActivity_ViewBinding implements Unbinder {
    private ChatRoomBgmSettingActivity target;

    @UiThread
    public ChatRoomBgmSettingActivity_ViewBinding(ChatRoomBgmSettingActivity target) {
        // Searching the decor view finds the rows only once setContentView has run, which
        // installViews() does before it binds.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatRoomBgmSettingActivity_ViewBinding(ChatRoomBgmSettingActivity target, View source) {
        this.target = target;

        target.vg_upload = Utils.findRequiredViewAsType(source, R.id.vg_upload, "field 'vg_upload'", ViewGroup.class);
        target.vg_add_bgm = Utils.findRequiredViewAsType(source, R.id.vg_add_bgm, "field 'vg_add_bgm'", ViewGroup.class);
        target.vg_allow_share = Utils.findRequiredViewAsType(source, R.id.vg_allow_share, "field 'vg_allow_share'", ViewGroup.class);
        target.vg_allow_user_play = Utils.findRequiredViewAsType(source, R.id.vg_allow_user_play, "field 'vg_allow_user_play'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomBgmSettingActivity target = this.target;
        // A second unbind() throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vg_upload = null;
        target.vg_add_bgm = null;
        target.vg_allow_share = null;
        target.vg_allow_user_play = null;
    }
}
