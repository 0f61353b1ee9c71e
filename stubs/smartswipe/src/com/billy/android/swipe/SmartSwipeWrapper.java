package com.billy.android.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for SmartSwipe's SmartSwipeWrapper (com.billy.android:smart-swipe, not served): a frame
 * that wraps the page and hands its horizontal drags to the added SwipeConsumer.
 */
public class SmartSwipeWrapper extends FrameLayout {
    private SwipeConsumer consumer;

    public SmartSwipeWrapper(Context context) {
        super(context);
    }

    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        this.consumer = consumer;
        consumer.wrapper = this;
        return consumer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return consumer != null && consumer.intercept(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return consumer != null && consumer.drag(e) || super.onTouchEvent(e);
    }
}
