/*
 * Handles the unfollow confirmation dialog: both buttons dismiss it, and only confirm asks the
 * owning fragment to unfollow the topic whose id TopicFollowClickListener captured.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.app.Dialog;

import com.elneren.xiaoheihe.view.DialogCallback;

class FollowDialogListener implements DialogCallback {
    final TopicFollowClickListener listener;

    FollowDialogListener(TopicFollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
        listener.adapter.fragment.unfollowTopic(listener.topicId);
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
