/*
 * Binds the history fragment's RecyclerView and SmartRefreshLayout from an inflated view into its
 * package-visible fields, and nulls them on unbind. ChatRoomHistoryFragment's initView creates
 * this binding through ButterKnife and keeps the returned Unbinder.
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

public class ChatRoomHistoryFragment_ViewBinding implements Unbinder {
    private ChatRoomHistoryFragment target;

    @UiThread
    public ChatRoomHistoryFragment_ViewBinding(ChatRoomHistoryFragment target, View source) {
        this.target = target;

        // Throws if no view with this id exists in the source, or if it is not of the requested
        // type.
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvList'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomHistoryFragment target = this.target;
        // Unbinding twice is treated as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mSmartRefreshLayout = null;
    }
}
