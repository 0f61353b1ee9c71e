/*
 * Binds the leaderboards activity's ViewPager into its package-visible field, and nulls it on
 * unbind. The one-argument constructor searches the activity's whole window, while the
 * two-argument one searches any given view.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class ChatRoomLeaderboardsActivity_ViewBinding implements Unbinder {
    private ChatRoomLeaderboardsActivity target;

    @UiThread
    public ChatRoomLeaderboardsActivity_ViewBinding(ChatRoomLeaderboardsActivity target) {
        // Uses the decor view so that views anywhere in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatRoomLeaderboardsActivity_ViewBinding(ChatRoomLeaderboardsActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomLeaderboardsActivity target = this.target;
        // Unbinding twice is treated as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
