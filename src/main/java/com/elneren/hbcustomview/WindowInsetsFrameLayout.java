/*
 * Frame layout that keeps the latest window insets itself and hands them to its children during
 * measure. Insets arrive either as a Rect through fitSystemWindows or as a WindowInsets through
 * onApplyWindowInsets; both store into mInsets and request a layout only when the new value
 * differs from the stored one. onMeasure then dispatches a stored WindowInsets to each child that
 * is not GONE before the normal frame measurement.
 */
package com.elneren.hbcustomview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.core.util.ObjectsCompat;

public class WindowInsetsFrameLayout extends FrameLayout {
    /**
     * Either a Rect or a WindowInsets, whichever callback stored last; null before either runs.
     */
    private Object mInsets;

    public WindowInsetsFrameLayout(Context context) {
        super(context);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // If the insets have changed, see if we need to update
        if (!ObjectsCompat.equals(mInsets, insets)) {
            // Copies the values rather than keeping the caller's Rect, so later changes to that
            // object do not alter the stored insets.
            if (!(mInsets instanceof Rect)) {
                mInsets = new Rect(insets);
            } else {
                ((Rect) mInsets).set(insets);
            }
            requestLayout();
        }
        return true;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (!ObjectsCompat.equals(mInsets, insets)) {
            mInsets = insets;
            requestLayout();
        }
        // Intentionally do not chain the insets down to our descendants.
        return insets.consumeSystemWindowInsets();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only WindowInsets are dispatched; when the stored value is a Rect from fitSystemWindows,
        // the children receive nothing here.
        if (mInsets instanceof WindowInsets) {
            final WindowInsets insets = (WindowInsets) mInsets;
            // Dispatch the stored insets to every child that is not gone before measuring
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                child.dispatchApplyWindowInsets(insets);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
