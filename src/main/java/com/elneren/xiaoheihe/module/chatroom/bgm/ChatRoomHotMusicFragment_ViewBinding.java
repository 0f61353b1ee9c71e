/*
 * Binds five view fields of ChatRoomHotMusicFragment under a given root through Butter Knife, and
 * nulls them on unbind. The constructor throws if any required id is missing or has the wrong
 * type. The fragment is kept as target until unbind().
 */
package com.elneren.xiaoheihe.module.chatroom.bgm;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatRoomHotMusicFragment_ViewBinding implements Unbinder {
    private ChatRoomHotMusicFragment target;

    @UiThread
    public ChatRoomHotMusicFragment_ViewBinding(ChatRoomHotMusicFragment target, View source) {
        this.target = target;

        target.vg_root = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vg_root'", ViewGroup.class);
        target.vg_search_header = Utils.findRequiredViewAsType(source, R.id.vg_search_header, "field 'vg_search_header'", ViewGroup.class);
        // The field names differ from the layout ids: rv_list binds R.id.rv and
        // mSmartRefreshLayout binds R.id.srl.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_list'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.vg_play_order = Utils.findRequiredViewAsType(source, R.id.vg_play_order, "field 'vg_play_order'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomHotMusicFragment target = this.target;
        // Calling unbind() twice throws, since target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vg_root = null;
        target.vg_search_header = null;
        target.rv_list = null;
        target.mSmartRefreshLayout = null;
        target.vg_play_order = null;
    }
}
