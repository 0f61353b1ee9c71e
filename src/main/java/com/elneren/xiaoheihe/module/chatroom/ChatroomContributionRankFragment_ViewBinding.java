/*
 * Binds the contribution rank fragment's two sliding tab strips, its pager and the two tab
 * background groups to views found by id in a source view, and clears them later. The constructor
 * fills the target's fields once. unbind may run only once after that, because a second call
 * throws.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.CanSetScrollViewPager;

public class ChatroomContributionRankFragment_ViewBinding implements Unbinder {
    private ChatroomContributionRankFragment target;

    @UiThread
    public ChatroomContributionRankFragment_ViewBinding(ChatroomContributionRankFragment target, View source) {
        this.target = target;

        // Each lookup is required. A missing id or a view of the wrong class fails here, and the
        // quoted field name goes into the error message.
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.tab_white = Utils.findRequiredViewAsType(source, R.id.tab_white, "field 'tab_white'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", CanSetScrollViewPager.class);
        target.vg_tab_bg = Utils.findRequiredViewAsType(source, R.id.vg_tab_bg, "field 'vg_tab_bg'", ViewGroup.class);
        target.vg_tab_bg_white = Utils.findRequiredViewAsType(source, R.id.vg_tab_bg_white, "field 'vg_tab_bg_white'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatroomContributionRankFragment target = this.target;
        // The null check on target makes a second unbind fail loudly instead of passing unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSlidingTabLayout = null;
        target.tab_white = null;
        target.mViewPager = null;
        target.vg_tab_bg = null;
        target.vg_tab_bg_white = null;
    }
}
