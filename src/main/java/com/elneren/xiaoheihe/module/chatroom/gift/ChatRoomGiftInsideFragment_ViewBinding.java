/*
 * Connects ChatRoomGiftInsideFragment's pager and line indicator fields to views in its layout,
 * and clears them on unbind.
 */
package com.elneren.xiaoheihe.module.chatroom.gift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.LinePageIndicator;

public class ChatRoomGiftInsideFragment_ViewBinding implements Unbinder {
    private ChatRoomGiftInsideFragment target;

    @UiThread
    public ChatRoomGiftInsideFragment_ViewBinding(ChatRoomGiftInsideFragment target, View source) {
        this.target = target;

        // Both views are required; a missing id or a view of another type makes binding throw,
        // with the field name in the message.
        target.vp_gift = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'vp_gift'", ViewPager.class);
        target.cp_iner_gift = Utils.findRequiredViewAsType(source, R.id.cp_iner_gift, "field 'cp_iner_gift'", LinePageIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomGiftInsideFragment target = this.target;
        // Clearing target first makes a repeated unbind throw rather than null the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_gift = null;
        target.cp_iner_gift = null;
    }
}
