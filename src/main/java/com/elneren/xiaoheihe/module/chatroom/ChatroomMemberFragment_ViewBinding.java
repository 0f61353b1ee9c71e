/*
 * Binds the member fragment's list and refresh layout to views looked up by id, and nulls them on
 * unbind. unbind may be called only once.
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

public class ChatroomMemberFragment_ViewBinding implements Unbinder {
    private ChatroomMemberFragment target;

    @UiThread
    public ChatroomMemberFragment_ViewBinding(ChatroomMemberFragment target, View source) {
        this.target = target;

        // Both lookups are required. A missing id or a view of the wrong class fails here, naming
        // the field.
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvList'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatroomMemberFragment target = this.target;
        // Clearing target first makes any later unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mSmartRefreshLayout = null;
    }
}
