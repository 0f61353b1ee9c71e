package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * Stand-in for ConsecutiveScroller's ConsecutiveScrollerLayout (library not served): a small working
 * replacement that stacks its children vertically and scrolls them as one list. A child that can
 * scroll itself (a RecyclerView given the layout's height) takes over the drag once the layout has
 * scrolled to its end, or when it is not at its top while the finger moves down. No sticky children.
 */
public class ConsecutiveScrollerLayout extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;
    /** 1 vertical, 2 horizontal: the direction of the current touch (read by subclasses through reflection). */
    private int SCROLL_ORIENTATION;
    private final OverScroller scroller;
    private final int touchSlop;
    private VelocityTracker velocity;
    private float downX, downY, lastY;
    private boolean dragging;
    private int stickyOffset, scrollState;
    private OnScrollChangeListener scrollListener;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState);
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        scrollListener = listener;
    }

    /** Space kept free at the top when scrolling to a child. */
    public void setStickyOffset(int offset) {
        stickyOffset = offset;
    }

    public int getOwnScrollY() {
        return getScrollY();
    }

    public void scrollToChild(View child) {
        scrollTo(0, child.getTop() - stickyOffset);
    }

    private int maxScroll() {
        int bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != GONE) bottom = Math.max(bottom, v.getBottom() + ((LayoutParams) v.getLayoutParams()).bottomMargin);
        }
        return Math.max(0, bottom + getPaddingBottom() - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, maxScroll())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) scrollListener.onScrollChange(this, t, oldt, scrollState);
    }

    private View childAt(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != GONE && y + getScrollY() >= v.getTop() && y + getScrollY() < v.getBottom()) return v;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = lastY = e.getY();
            dragging = false;
            SCROLL_ORIENTATION = 0;
            scroller.forceFinished(true);
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && SCROLL_ORIENTATION == 0) {
            float dx = Math.abs(e.getX() - downX), dy = e.getY() - downY;
            if (Math.max(dx, Math.abs(dy)) > touchSlop) {
                SCROLL_ORIENTATION = Math.abs(dy) >= dx ? 1 : 2;
                View child = childAt(downY);
                boolean childTakes = child != null && (dy > 0 ? child.canScrollVertically(-1) : getScrollY() >= maxScroll());
                dragging = SCROLL_ORIENTATION == 1 && !childTakes && (dy > 0 ? getScrollY() > 0 : getScrollY() < maxScroll());
                lastY = e.getY();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollState = SCROLL_STATE_DRAGGING;
                scrollBy(0, (int) (lastY - e.getY()));
                lastY = e.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                scrollState = SCROLL_STATE_SETTLING;
                scroller.fling(0, getScrollY(), 0, (int) -velocity.getYVelocity(), 0, 0, 0, maxScroll());
                velocity.recycle();
                velocity = null;
                dragging = false;
                postInvalidateOnAnimation();
                return true;
        }
        return false;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        } else {
            scrollState = SCROLL_STATE_IDLE;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec), height = MeasureSpec.getSize(heightSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            int w = getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int h = lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            v.measure(w, h);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            top += lp.topMargin;
            int left = getPaddingLeft() + lp.leftMargin;
            v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
            top += v.getMeasuredHeight() + lp.bottomMargin;
        }
        scrollTo(0, getScrollY());
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** Child params; {@code isConsecutive} says whether the child takes part in the joint scrolling. */
    public static class LayoutParams extends MarginLayoutParams {
        public boolean isConsecutive = true;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
