/*
 * Binds the member container fragment's ViewPager from its inflated view into a package-visible
 * field, and nulls it on unbind. unbind works only once for each binding. A second call throws
 * because the stored target has already been cleared.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class ChatRoomMemberContainerFragment_ViewBinding implements Unbinder {
    private ChatRoomMemberContainerFragment target;

    @UiThread
    public ChatRoomMemberContainerFragment_ViewBinding(ChatRoomMemberContainerFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomMemberContainerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
