/*
 * Gives an expression text view a long press that a LongPressHelper times instead of the
 * framework, and that does not start when the touch lands on a ClickableSpan. The helper gets
 * every touch first. It is built with a callback that supplies its delay (the system long-press
 * timeout plus a non-negative extra) and decides whether a press may start. For the action, the
 * callback runs performLongClick, which falls back to the stored listener. While custom long press
 * is on, the listener is kept from the superclass and the view is not long-clickable, so the
 * framework cannot fire it on its own. When it is off, the listener goes to the superclass as
 * usual.
 */
package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.elneren.xiaoheihe.module.expression.widget.ExpressionTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomLongPressExpressionTextView extends ExpressionTextView implements LongPressAware {
    /**
     * Static redirect read by the PatchProxy.proxy guards of this class's methods; when a guard's
     * result reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Changed only through setCustomLongPressEnabled, which keeps the helper and the listener
     * wiring in step with it.
     */
    private boolean longPressEnabled;
    /**
     * Added on top of the system long-press timeout; setCustomLongPressExtraDelayMs keeps it at
     * zero or more.
     */
    private long extraDelayMs;
    /**
     * Held here rather than only in the superclass, so it can be withheld from the superclass
     * while custom long press is on and still be called from performLongClick.
     */
    private View.OnLongClickListener longClickListener;
    /**
     * The callback reads the outer fields on every call, so later changes to the flag, delay or
     * listener take effect without rebuilding the helper.
     */
    private final LongPressHelper longPressHelper = new LongPressHelper(this, new LongPressHelper.LongPressCallback() {
        // Separate redirect field for the guards inside this callback object.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public long getLongPressDelayMs() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69765, new Class[0], Long.TYPE);
            if (patchProxyResult.isSupported) {
                return (long) patchProxyResult.result;
            }
            // Computed on each call; with a 500 ms timeout and extraDelayMs of 300, the delay is
            // 800 ms.
            return (long) ViewConfiguration.getLongPressTimeout() + extraDelayMs;
        }

        @Override
        public boolean performLongPress() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69766, new Class[0], Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
            // Goes through this view's performLongClick override, so the fallback to the stored
            // listener applies.
            return CustomLongPressExpressionTextView.this.performLongClick();
        }

        @Override
        public boolean canLongPress(MotionEvent event) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 69764, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
            // A press may start only with custom long press on, a listener set, and no
            // ClickableSpan under the touch, so taps on links are left to the span.
            return longPressEnabled && longClickListener != null && !hasClickableSpanAt(event);
        }
    });

    public CustomLongPressExpressionTextView(Context context) {
        super(context);
    }

    public CustomLongPressExpressionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLongPressExpressionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Maps the touch to a character offset and looks for a ClickableSpan there; returns false for
     * non-Spanned text, a layout not built yet, or empty text.
     */
    private boolean isOnClickableSpan(MotionEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 69763, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        CharSequence text = getText();
        if (!(text instanceof Spanned)) {
            return false;
        }
        Layout layout = getLayout();
        if (layout == null || text.length() == 0) {
            return false;
        }
        // Moves from view coordinates into layout coordinates by taking off the padding and adding
        // the scroll, on both axes.
        float localX = event.getX() - getTotalPaddingLeft() + getScrollX();
        int line = layout.getLineForVertical((int) (event.getY() - getTotalPaddingTop() + getScrollY()));
        int offset = layout.getOffsetForHorizontal(line, localX);
        // Steps the offset one toward the touch: if offset 3 starts at x 40 and the touch is at
        // 45, it becomes 4; otherwise it goes back one.
        if (layout.getPrimaryHorizontal(offset) < localX) {
            offset = offset + 1;
        } else {
            offset = offset - 1;
        }
        // Clamps to a real character index; for text of length 5, an offset of 5 or 6 becomes 4
        // and -1 becomes 0. The empty-text check above keeps length minus one from going below
        // zero.
        offset = Math.max(0, Math.min(offset, text.length() - 1));
        ClickableSpan[] clickableSpans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        return clickableSpans != null && clickableSpans.length > 0;
    }

    /**
     * While custom long press is on, the superclass gets a null listener and long-clickable is
     * cleared, so only the helper can start a long press. When it is off, the stored listener is
     * handed back to the superclass.
     */
    private void updateLongClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69762, new Class[0], Void.TYPE).isSupported) {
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

    /**
     * Public entry used by the callback's gate; delegates to the private span lookup.
     */
    public boolean hasClickableSpanAt(MotionEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 69761, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        return isOnClickableSpan(event);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The helper is cancelled before the superclass detaches the view.
        longPressHelper.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 69757, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // When the helper reports an event consumed, the superclass never sees it.
        if (longPressHelper.handleTouch(event)) {
            return true;
        }
        if (super.onTouchEvent(event)) {
            return true;
        }
        // Claiming events while custom long press is on with a listener keeps the rest of the
        // gesture coming to this view, even though it is not long-clickable and the superclass
        // declined the event.
        return longPressEnabled && longClickListener != null;
    }

    @Override
    public boolean performLongClick() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69756, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // With custom long press off, the superclass already holds the listener, so its handling
        // is all that is needed.
        if (!longPressEnabled) {
            return super.performLongClick();
        }
        // Superclass handling runs first, with no listener of its own in this mode; the stored
        // listener is called only if nothing there handled the long click.
        boolean handled = super.performLongClick();
        if (!handled && longClickListener != null) {
            handled = longClickListener.onLongClick(this);
        }
        return handled;
    }

    @Override
    public void setCustomLongPressEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 69759, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returns early when nothing changes, so refresh and the listener rewiring run only on a
        // real change.
        if (longPressEnabled == enabled) {
            return;
        }
        // Set before refresh so the helper's callback already reads the new value.
        longPressEnabled = enabled;
        longPressHelper.refresh();
        updateLongClickListener();
    }

    @Override
    public void setCustomLongPressExtraDelayMs(long delayMs) {
        if (PatchProxy.proxy(new Object[]{delayMs}, this, changeQuickRedirect, false, 69760, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Negative values are stored as zero (-200 becomes 0), so the delay never falls below the
        // system timeout.
        this.extraDelayMs = Math.max(0L, delayMs);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 69755, new Class[]{View.OnLongClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored first so updateLongClickListener can decide whether the superclass receives it
        // now.
        this.longClickListener = l;
        updateLongClickListener();
    }
}
