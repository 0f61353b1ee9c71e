package com.elneren.xiaoheihe.module.common.component.swipebacklayout;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A dialog closed by swiping its content to the right, like going back a page. A drag that
 * passes a third of the width, or a fast fling to the right, dismisses it; otherwise the content
 * slides back. Drags that start vertical are left to the content.
 */
public class SwipeBackDialog extends Dialog {
    private float downX;
    private float downY;
    private boolean dragging;
    private VelocityTracker velocityTracker;

    public SwipeBackDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getWindow() == null ? null : getWindow().getDecorView();
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                float dx = ev.getRawX() - downX;
                if (!dragging && dx > slop && dx > Math.abs(ev.getRawY() - downY)) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    content.setTranslationX(Math.max(0, dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float xVelocity = 0;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                        velocityTracker.computeCurrentVelocity(1000);
                        xVelocity = velocityTracker.getXVelocity();
                    }
                    int minFling = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (content.getTranslationX() > content.getWidth() / 3f || xVelocity > minFling * 8)) {
                        dismiss();
                    } else {
                        content.animate().translationX(0).start();
                    }
                    recycleTracker();
                    return true;
                }
                recycleTracker();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
