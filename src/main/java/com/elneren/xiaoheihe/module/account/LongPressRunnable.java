/*
 * Fires the text view's long click once LinkTouchListener's delay has passed, and flags the
 * fragment so the following ACTION_UP skips the link tap.
 */
package com.elneren.xiaoheihe.module.account;

class LongPressRunnable implements Runnable {
    final LinkTouchListener listener;

    LongPressRunnable(LinkTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 长按事件触发
        listener.textView.performLongClick();
        listener.adapter.fragment.longPressTriggered = true;
    }
}
