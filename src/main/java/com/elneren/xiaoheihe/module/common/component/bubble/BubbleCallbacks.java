package com.elneren.xiaoheihe.module.common.component.bubble;

/** What a bubble of BubbleHelper tells the page that opened it. */
public class BubbleCallbacks {
    public interface OnDismissListener {
        void onDismiss();
    }
}
