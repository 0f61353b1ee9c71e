/*
 * Gives a RelativeLayout a long press timed by a LongPressHelper, with the same wiring as the
 * expression text view. The difference is the gate: the canLongPressAt hook, not a span lookup,
 * decides which touches are excluded. Touches reach the helper before the superclass. The helper's
 * callback supplies the delay (system long-press timeout plus a non-negative extra), the gate, and
 * the action, which runs performLongClick. While custom long press is on, the listener is held
 * back from the superclass and the layout is not long-clickable. performLongClick then calls the
 * stored listener when superclass handling declines.
 */
package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomLongPressRelativeLayout extends RelativeLayout implements LongPressAware {
    /**
     * Redirect read by the PatchProxy.proxy guards below; a supported result replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean longPressEnabled;
    private long extraDelayMs;
    private View.OnLongClickListener longClickListener;
    /**
     * The callback reads the outer fields at call time, so changes made after construction need no
     * new helper.
     */
    private final LongPressHelper longPressHelper = new LongPressHelper(this, new LongPressHelper.LongPressCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public long getLongPressDelayMs() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69775, new Class[0], Long.TYPE);
            if (patchProxyResult.isSupported) {
                return (long) patchProxyResult.result;
            }
            // Recomputed on every call, so a changed extra delay applies to the next press.
            return (long) ViewConfiguration.getLongPressTimeout() + extraDelayMs;
        }

        @Override
        public boolean performLongPress() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69776, new Class[0], Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
            // Uses the override below, so the stored-listener fallback is part of the action.
            return CustomLongPressRelativeLayout.this.performLongClick();
        }

        @Override
        public boolean canLongPress(MotionEvent event) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 69774, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
            // A true result from canLongPressAt blocks the press; a listener and the enabled flag
            // are also required.
            return longPressEnabled && longClickListener != null && !canLongPressAt(event);
        }
    });

    public CustomLongPressRelativeLayout(Context context) {
        super(context);
    }

    public CustomLongPressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLongPressRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomLongPressRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Per-event exclusion hook for the gate above: returning true stops a long press from starting
     * for that event. It returns false here, so by default no touch is excluded.
     */
    public boolean canLongPressAt(MotionEvent event) {
        return false;
    }

    /**
     * Removes the framework's long-click path while custom long press is on: null listener and
     * long-clickable cleared. Turning it off gives the stored listener back to the superclass.
     */
    private void updateLongClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (longPressEnabled) {
            super.setOnLongClickListener(null);
            setLongClickable(false);
        } else {
            super.setOnLongClickListener(longClickListener);
        }
    }

    @Override
    public boolean isCustomLongPressEnabled() {
        return longPressEnabled;
    }

    @Override
    public long getCustomLongPressExtraDelayMs() {
        return extraDelayMs;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The helper is cancelled ahead of the superclass detach.
        longPressHelper.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 69769, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // An event the helper consumes does not reach RelativeLayout's handling.
        if (longPressHelper.handleTouch(event)) {
            return true;
        }
        if (super.onTouchEvent(event)) {
            return true;
        }
        // Returning true here keeps the following events of the gesture coming to this layout,
        // even though it is not long-clickable.
        return longPressEnabled && longClickListener != null;
    }

    @Override
    public boolean performLongClick() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69768, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Off: the superclass holds the listener and handles the long click itself.
        if (!longPressEnabled) {
            return super.performLongClick();
        }
        // On: the superclass has no listener, so the stored one runs only when superclass handling
        // returns false.
        boolean handled = super.performLongClick();
        if (!handled && longClickListener != null) {
            handled = longClickListener.onLongClick(this);
        }
        return handled;
    }

    @Override
    public void setCustomLongPressEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 69771, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Repeated calls with the same value do nothing.
        if (longPressEnabled == enabled) {
            return;
        }
        // Updated before refresh so the callback's gate reads the new state.
        longPressEnabled = enabled;
        longPressHelper.refresh();
        updateLongClickListener();
    }

    @Override
    public void setCustomLongPressExtraDelayMs(long delayMs) {
        if (PatchProxy.proxy(new Object[]{delayMs}, this, changeQuickRedirect, false, 69772, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clamped at zero, so the press never fires before the system timeout.
        this.extraDelayMs = Math.max(0L, delayMs);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 69767, new Class[]{View.OnLongClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept locally, then wired to the superclass only if custom long press is off.
        this.longClickListener = listener;
        updateLongClickListener();
    }
}
