package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.module.common.component.bubble.BubbleCallbacks;

class BubbleAlertCallback implements BubbleCallbacks.OnDismissListener {
    BubbleAlertCallback(ShowBubbleClickListener listener) {
        this.listener = listener;
    }

    final ShowBubbleClickListener listener;

    @Override
    public void onDismiss() {
        // Flipping resumes only when there are at least two tips to cycle. An inactive activity or
        // a missing flipper is left untouched.
        if (this.listener.activity.isActive() && this.listener.activity.vg_alert != null) {
            if (this.listener.activity.topicPostTips.size() > 1) {
                this.listener.activity.vg_alert.showNext();
                this.listener.activity.vg_alert.startFlipping();
            } else {
                this.listener.activity.vg_alert.stopFlipping();
            }
        }
    }
}
