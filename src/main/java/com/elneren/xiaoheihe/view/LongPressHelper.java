package com.elneren.xiaoheihe.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Detects a long press on a view from its touch events, with a delay the callback chooses. A press
 * that moves beyond the touch slop, lifts or is cancelled before the delay is not a long press.
 * Once it has fired, the rest of the gesture is consumed, so no click follows.
 */
public class LongPressHelper {
    public interface LongPressCallback {
        long getLongPressDelayMs();

        boolean performLongPress();

        /** Whether a press starting with this event may become a long press. */
        boolean canLongPress(MotionEvent event);
    }

    private final View view;
    private final LongPressCallback callback;
    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            pending = false;
            fired = true;
            callback.performLongPress();
        }
    };
    private float downX;
    private float downY;
    private boolean pending;
    private boolean fired;

    public LongPressHelper(View view, LongPressCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    /** True when the event belongs to a long press that has fired and is consumed here. */
    public boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancel();
                if (callback.canLongPress(event)) {
                    downX = event.getX();
                    downY = event.getY();
                    pending = true;
                    view.postDelayed(fire, callback.getLongPressDelayMs());
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (pending) {
                    int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                        cancelPending();
                    }
                }
                return fired;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean consumed = fired;
                cancel();
                return consumed;
            default:
                return fired;
        }
    }

    /** Drops a waiting long press and forgets one that fired. */
    public void cancel() {
        cancelPending();
        fired = false;
    }

    /** The owner's settings changed: a press already waiting is dropped. */
    public void refresh() {
        cancel();
    }

    private void cancelPending() {
        if (pending) {
            view.removeCallbacks(fire);
            pending = false;
        }
    }
}
