/*
 * Attaches the tab strip and pager of the gift detail screen to the activity's fields, searching
 * the window's decor view when no source view is given.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.CanSetScrollViewPager;

public class ChatRoomGiftDetalActivity_ViewBinding implements Unbinder {
    private ChatRoomGiftDetalActivity target;

    @UiThread
    public ChatRoomGiftDetalActivity_ViewBinding(ChatRoomGiftDetalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatRoomGiftDetalActivity_ViewBinding(ChatRoomGiftDetalActivity target, View source) {
        this.target = target;

        // The ids tab and vp must both exist in the layout with these view types, or construction
        // throws.
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", CanSetScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomGiftDetalActivity target = this.target;
        // The target is cleared before its fields are nulled, so a second unbind throws instead of
        // running the release again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSlidingTabLayout = null;
        target.mViewPager = null;
    }
}
