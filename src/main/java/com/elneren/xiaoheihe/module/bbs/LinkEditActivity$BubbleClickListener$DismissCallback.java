/*
 * When a tip bubble closes, either restarts or stops the alert flipper depending on how many post
 * tips the activity holds.
 */
package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.module.common.component.bubble.BubbleCallbacks;

class LinkEditActivity$BubbleClickListener$DismissCallback implements BubbleCallbacks.OnDismissListener {
    final LinkEditActivity$BubbleClickListener holder;

    LinkEditActivity$BubbleClickListener$DismissCallback(LinkEditActivity$BubbleClickListener bubbleClickListener) {
        this.holder = bubbleClickListener;
    }

    @Override // com.elneren.xiaoheihe.module.common.component.bubble.BubbleCallbacks.OnDismissListener
    public void onDismiss() {
        // Does nothing once the activity is inactive or vg_alert is null.
        if (holder.activity.isActive() && holder.activity.vg_alert != null) {
            // With two or more tips it advances to the next one and resumes flipping, which the
            // bubble click paused; with zero or one tip it only stops flipping.
            if (holder.activity.postTips.size() > 1) {
                holder.activity.vg_alert.showNext();
                holder.activity.vg_alert.startFlipping();
            } else {
                holder.activity.vg_alert.stopFlipping();
            }
        }
    }
}
