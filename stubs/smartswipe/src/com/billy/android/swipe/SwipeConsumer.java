package com.billy.android.swipe;

import android.view.MotionEvent;
import android.view.View;

import com.billy.android.swipe.listener.SimpleSwipeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SmartSwipe's SwipeConsumer (library not served): a small working swipe to the left.
 * Dragging the wrapped page left moves its first child aside; released past half the width it
 * opens (progress 1), else it closes (progress 0), and the listeners hear which.
 */
public class SwipeConsumer {
    public static final int DIRECTION_LEFT = 1;
    SmartSwipeWrapper wrapper;
    private final List<SimpleSwipeListener> listeners = new ArrayList<>();
    private float progress, start, downX, downY;
    private boolean locked, dragging;

    public SwipeConsumer addListener(SimpleSwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    public float getProgress() {
        return progress;
    }

    public boolean isClosed() {
        return progress == 0;
    }

    public SwipeConsumer lockAllDirections() {
        locked = true;
        return this;
    }

    public SwipeConsumer unlockAllDirections() {
        locked = false;
        return this;
    }

    public void close(boolean smoothly) {
        settle(0, smoothly);
    }

    private void move(float p) {
        progress = Math.max(0, Math.min(1, p));
        View content = wrapper.getChildAt(0);
        if (content != null) content.setTranslationX(-progress * wrapper.getWidth());
    }

    private void settle(float target, boolean smoothly) {
        View content = wrapper == null ? null : wrapper.getChildAt(0);
        if (content != null && smoothly) content.animate().translationX(-target * wrapper.getWidth()).setDuration(200);
        else if (wrapper != null) move(target);
        progress = target;
        for (SimpleSwipeListener l : new ArrayList<>(listeners)) {
            if (target == 1) l.onSwipeOpened(wrapper, this, DIRECTION_LEFT);
            else l.onSwipeClosed(wrapper, this, DIRECTION_LEFT);
        }
    }

    boolean intercept(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !locked && !dragging) {
            float dx = e.getX() - downX;
            dragging = Math.abs(dx) > 2 * Math.abs(e.getY() - downY) && Math.abs(dx) > 24
                    && (dx < 0 ? progress < 1 : progress > 0);
            start = progress;
        }
        return dragging;
    }

    boolean drag(MotionEvent e) {
        if (!dragging) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            move(start + (downX - e.getX()) / wrapper.getWidth());
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            settle(progress > 0.5f ? 1 : 0, true);
        }
        return true;
    }
}
