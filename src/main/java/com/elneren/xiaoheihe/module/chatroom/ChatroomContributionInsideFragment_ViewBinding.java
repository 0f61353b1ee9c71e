/*
 * Binds the leaderboard fragment's list, refresh layout, pinned-row container and divider from the
 * given view, and clears them in unbind. ButterKnife.bind in initView creates this binding, so
 * these fields are usable only after that call. unbind can run once only; a second call throws.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatroomContributionInsideFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null marks the bindings as cleared.
     */
    private ChatroomContributionInsideFragment target;

    @UiThread
    public ChatroomContributionInsideFragment_ViewBinding(ChatroomContributionInsideFragment chatroomContributionInsideFragment, View view) {
        this.target = chatroomContributionInsideFragment;
        chatroomContributionInsideFragment.mRvList = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRvList'", RecyclerView.class);
        chatroomContributionInsideFragment.mSmartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        chatroomContributionInsideFragment.fl_my_rank = Utils.findRequiredViewAsType(view, R.id.fl_my_rank, "field 'fl_my_rank'", FrameLayout.class);
        // v_divider is bound as a plain View, and the other fields are cast to their class. A
        // missing id or a wrong type makes ButterKnife throw, naming the field.
        chatroomContributionInsideFragment.v_divider = Utils.findRequiredView(view, R.id.v_divider, "field 'v_divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatroomContributionInsideFragment chatroomContributionInsideFragment = this.target;
        if (chatroomContributionInsideFragment != null) {
            this.target = null;
            chatroomContributionInsideFragment.mRvList = null;
            chatroomContributionInsideFragment.mSmartRefreshLayout = null;
            chatroomContributionInsideFragment.fl_my_rank = null;
            chatroomContributionInsideFragment.v_divider = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
