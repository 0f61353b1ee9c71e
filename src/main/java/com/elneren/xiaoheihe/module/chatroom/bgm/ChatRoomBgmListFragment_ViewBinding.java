/*
 * Binds the twelve view fields of ChatRoomBgmListFragment to views found under a given root, and
 * sets them back to null on unbind. The constructor looks up each field by its resource id through
 * Butter Knife, so the fragment can use its fields as soon as the binding is built. The binding
 * keeps the fragment as its target until unbind() clears it. That makes the binding single-use.
 */
package com.elneren.xiaoheihe.module.chatroom.bgm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatRoomBgmListFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind(); null afterwards marks the binding as
     * already cleared.
     */
    private ChatRoomBgmListFragment target;

    @UiThread
    public ChatRoomBgmListFragment_ViewBinding(ChatRoomBgmListFragment target, View source) {
        this.target = target;

        target.vg_root = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vg_root'", ViewGroup.class);
        target.vg_search_header = Utils.findRequiredViewAsType(source, R.id.vg_search_header, "field 'vg_search_header'", ViewGroup.class);
        // Field names and layout ids differ here: rv_list comes from R.id.rv and
        // mSmartRefreshLayout from R.id.srl.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_list'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        target.tv_playlist_order = Utils.findRequiredViewAsType(source, R.id.tv_playlist_order, "field 'tv_playlist_order'", TextView.class);
        target.vg_play_order = Utils.findRequiredViewAsType(source, R.id.vg_play_order, "field 'vg_play_order'", ViewGroup.class);
        target.iv_playlist_order = Utils.findRequiredViewAsType(source, R.id.iv_playlist_order, "field 'iv_playlist_order'", ImageView.class);
        target.vg_edit_bar = Utils.findRequiredViewAsType(source, R.id.vg_edit_bar, "field 'vg_edit_bar'", ViewGroup.class);
        target.vg_choose_all = Utils.findRequiredViewAsType(source, R.id.vg_choose_all, "field 'vg_choose_all'", ViewGroup.class);
        target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomBgmListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind() throw, rather than quietly nulling the
        // fields again.
        this.target = null;

        target.vg_root = null;
        target.vg_search_header = null;
        target.rv_list = null;
        target.mSmartRefreshLayout = null;
        target.tv_edit = null;
        target.tv_playlist_order = null;
        target.vg_play_order = null;
        target.iv_playlist_order = null;
        target.vg_edit_bar = null;
        target.vg_choose_all = null;
        target.cb_all = null;
        target.tv_delete = null;
    }
}
