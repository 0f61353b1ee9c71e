/*
 * Fills the activity's RecyclerView and scan TextView fields by view id and clears them again. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set when binding happens. unbind nulls both fields and its own target, so a second call fails.
 */
package com.elneren.xiaoheihe.module.chatroom.bgm;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class ChatRoomManageLocalMuscActivity_ViewBinding implements Unbinder {
    private ChatRoomManageLocalMuscActivity target;

    @UiThread
    public ChatRoomManageLocalMuscActivity_ViewBinding(ChatRoomManageLocalMuscActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatRoomManageLocalMuscActivity_ViewBinding(ChatRoomManageLocalMuscActivity target, View source) {
        this.target = target;
        // Throws if the id is missing or the view has another type; the quoted field name goes
        // into that error message.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_list'"
                , RecyclerView.class);
        target.tv_scan_local = Utils.findRequiredViewAsType(source, R.id.tv_scan_local, "field 'tv_scan_local'"
                , TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomManageLocalMuscActivity target = this.target;
        // A null target means unbind already ran, so repeating it is reported as an error instead
        // of being ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rv_list = null;
        target.tv_scan_local = null;
    }
}
