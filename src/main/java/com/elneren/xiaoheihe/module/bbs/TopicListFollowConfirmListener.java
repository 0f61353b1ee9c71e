package com.elneren.xiaoheihe.module.bbs;

import android.app.Dialog;

import com.elneren.xiaoheihe.view.DialogCallback;

class TopicListFollowConfirmListener implements DialogCallback {
    final TopicListFollowClickListener clickListener;

    TopicListFollowConfirmListener(TopicListFollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // Dismisses first, then unfollows; cancel only dismisses.
        dialog.dismiss();
        this.clickListener.adapter.fragment.unfollowTopic(this.clickListener.topicId);
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
