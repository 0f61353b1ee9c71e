/*
 * Connects ChatRoomGiftFragment's tab layout and pager fields to views in its inflated layout, and
 * clears them again on unbind.
 */
package com.elneren.xiaoheihe.module.chatroom.gift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;

public class ChatRoomGiftFragment_ViewBinding implements Unbinder {
    private ChatRoomGiftFragment target;

    @UiThread
    public ChatRoomGiftFragment_ViewBinding(ChatRoomGiftFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing or the view has another
        // type.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomGiftFragment target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
