package com.elneren.xiaoheihe.view.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A view floating over a page: it follows the finger while dragged and, let go, snaps to the
 * nearer side of its parent. A touch that doesn't move is a tap.
 */
public class FloatingMagnetView extends FrameLayout {
    private MagnetViewListener listener;
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragged;

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (Math.abs(dx) + Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                }
                setX(startX + dx);
                setY(startY + dy);
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    if (listener != null) {
                        listener.onMagnetClick(this);
                    }
                } else {
                    View parent = (View) getParent();
                    float toX = parent != null && getX() + getWidth() / 2f > parent.getWidth() / 2f ? parent.getWidth() - getWidth() : 0;
                    animate().x(toX).setDuration(200).start();
                    if (listener != null) {
                        listener.onMagnetRelease(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
