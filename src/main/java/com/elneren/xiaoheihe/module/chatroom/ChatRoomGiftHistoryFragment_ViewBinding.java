/*
 * Binds the gift-history fragment's list and pull-to-refresh layout from an inflated view, and
 * clears them again on unbind. The constructor writes straight into the fragment's package-visible
 * fields, and unbind nulls those fields so the fragment holds no stale views.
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

public class ChatRoomGiftHistoryFragment_ViewBinding implements Unbinder {
    private ChatRoomGiftHistoryFragment target;

    @UiThread
    public ChatRoomGiftHistoryFragment_ViewBinding(ChatRoomGiftHistoryFragment target, View source) {
        this.target = target;

        // Throws if the source has no view with this id, or if the view is not of the requested
        // type.
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvList'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomGiftHistoryFragment target = this.target;
        // Unbinding twice is treated as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mSmartRefreshLayout = null;
    }
}
