/*
 * Handles the answer to the unfollow confirmation dialog. Confirm dismisses the dialog, sets the
 * fragment's follow state to false and requests an unfollow for the topic id. Cancel only
 * dismisses it, leaving the follow state as it was.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.app.Dialog;

import com.elneren.xiaoheihe.view.DialogCallback;

class FollowConfirmListener implements DialogCallback {
    final FollowClickListener followListener;

    FollowConfirmListener(FollowClickListener followListener) {
        this.followListener = followListener;
    }

    @Override // com.elneren.xiaoheihe.view.DialogCallback
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
        this.followListener.fragment.updateFollowState(false);
        TopicDetailFragment fragment = this.followListener.fragment;
        fragment.unfollowTopic(this.followListener.fragment.mTopic.getTopic_id());
    }

    @Override // com.elneren.xiaoheihe.view.DialogCallback
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
