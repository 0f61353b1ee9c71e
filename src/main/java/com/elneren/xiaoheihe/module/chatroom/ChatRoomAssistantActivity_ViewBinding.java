/*
 * Fills the activity's list and refresh-layout fields from the views with ids rv and srl, and sets
 * both back to null on unbind.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatRoomAssistantActivity_ViewBinding implements Unbinder {
    private ChatRoomAssistantActivity target;

    @UiThread
    public ChatRoomAssistantActivity_ViewBinding(ChatRoomAssistantActivity target) {
        // With no root given, the views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatRoomAssistantActivity_ViewBinding(ChatRoomAssistantActivity target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvList'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomAssistantActivity target = this.target;
        // A second unbind throws, because the first one sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mSmartRefreshLayout = null;
    }
}
