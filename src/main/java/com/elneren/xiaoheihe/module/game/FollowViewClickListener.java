/*
 * Toggles a game's follow state for a logged-in user by rebinding the follow view and then asking
 * the fragment to apply the change.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.utils.UserUtils;

class FollowViewClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;
    final View followView;
    final String state;

    FollowViewClickListener(GameDetailFragment gameDetailFragment, String str, View view) {
        this.fragment = gameDetailFragment;
        this.state = str;
        this.followView = view;
    }

    @Override
    public void onClick(View view) {
        // If checkLogin returns false, neither the view nor the follow state changes.
        if (UserUtils.checkLogin(this.fragment.activity)) {
            // Switch to the opposite follow state
            String str = "unfollowing".equals(this.state) ? "following" : "unfollowing";
            // Example: a state of unfollowing becomes following, which also removes pending
            // message 1 from the UI handler and hides the bubble; any other state, null included,
            // becomes unfollowing.
            if ("following".equals(str)) {
                this.fragment.uiHandler.removeMessages(1);
                this.fragment.hideBubble();
            }
            // The view is rebound with the new state before toggleFollow is called.
            this.fragment.bindFollowView(this.followView, str);
            this.fragment.toggleFollow(str);
        }
    }
}
