/*
 * Connects a ChatLobbyFragment's view fields to the views of its inflated layout in the Butter
 * Knife style. The constructor looks up each view by id in source and stores it straight into the
 * fragment's field. unbind later sets that same set of fields back to null. One binding object
 * serves one target and can be unbound only once.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.MarqueeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatLobbyFragment_ViewBinding implements Unbinder {
    private ChatLobbyFragment target;

    /**
     * Must be called on the main thread. Butter Knife's Utils.findRequiredViewAsType throws if the
     * id is missing from source or the view is not of the given class, and the quoted field name
     * is used only in that error message. Binding stops at the first failing lookup, so fields
     * assigned before it stay set.
     */
    @UiThread
    public ChatLobbyFragment_ViewBinding(ChatLobbyFragment target, View source) {
        this.target = target;
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", MarqueeTextView.class);
        target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
        target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
        target.vgCreatRoom = Utils.findRequiredViewAsType(source, R.id.vg_creat_room, "field 'vgCreatRoom'", ViewGroup.class);
        target.vgMatching = Utils.findRequiredViewAsType(source, R.id.vg_matching, "field 'vgMatching'", ViewGroup.class);
        target.vgBottomBar = Utils.findRequiredViewAsType(source, R.id.vg_bottom_bar, "field 'vgBottomBar'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mStickyLayoutHeaderView = Utils.findRequiredViewAsType(source, R.id.sticky_layout_header, "field 'mStickyLayoutHeaderView'", RelativeLayout.class);
        target.vg_match_bar = Utils.findRequiredViewAsType(source, R.id.vg_match_bar, "field 'vg_match_bar'", ViewGroup.class);
        target.iv_match_waiting = Utils.findRequiredViewAsType(source, R.id.iv_match_waiting, "field 'iv_match_waiting'", ImageView.class);
        target.iv_match_cancel = Utils.findRequiredViewAsType(source, R.id.iv_match_cancel, "field 'iv_match_cancel'", ImageView.class);
        target.iv_create_room = Utils.findRequiredViewAsType(source, R.id.iv_create_room, "field 'iv_create_room'", ImageView.class);
        target.tv_create_room = Utils.findRequiredViewAsType(source, R.id.tv_create_room, "field 'tv_create_room'", TextView.class);
        target.vg_room_setting = Utils.findRequiredViewAsType(source, R.id.vg_room_setting, "field 'vg_room_setting'", ViewGroup.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // Copied to a local so the instance field can be cleared before the view fields are.
        ChatLobbyFragment target = this.target;
        // A second call finds target already null and throws, instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the binding's reference and every view field lets the views be collected while
        // the fragment object lives on; the list below must match the constructor's, or a field
        // would keep holding its old view.
        this.target = null;
        target.tvContent = null;
        target.ivCancel = null;
        target.rlMessage = null;
        target.vgCreatRoom = null;
        target.vgMatching = null;
        target.vgBottomBar = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mStickyLayoutHeaderView = null;
        target.vg_match_bar = null;
        target.iv_match_waiting = null;
        target.iv_match_cancel = null;
        target.iv_create_room = null;
        target.tv_create_room = null;
        target.vg_room_setting = null;
    }
}
