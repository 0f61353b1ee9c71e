package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import java.util.Observable;
import java.util.Observer;

/**
 * One row of a table whose columns scroll sideways together: every row (and the header) joins
 * the same HorizontalScrollObservable, and scrolling any of them scrolls the others to the same
 * offset. The gradient view, when set, shows while there are more columns to the right.
 */
public class HorizontalScrollListView extends HorizontalScrollView implements Observer {
    private HorizontalScrollObservable observable;
    private ImageView ivGradient;
    private boolean following;

    public HorizontalScrollListView(Context context) {
        super(context);
    }

    public HorizontalScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HorizontalScrollObservable getObservable() {
        return observable;
    }

    public void setObservable(HorizontalScrollObservable observable) {
        this.observable = observable;
    }

    public void setIv_gradient(ImageView ivGradient) {
        this.ivGradient = ivGradient;
        updateGradient();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateGradient();
        // A scroll that follows another row is not passed on again.
        if (observable != null && !following) {
            observable.scrollTo(l, t, this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateGradient();
    }

    /** How far the row can scroll sideways (0 when its content fits). */
    public int getMaxScrollOffset() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    /** Another row scrolled: follow it. */
    @Override
    public void update(Observable o, Object source) {
        if (source == this) {
            return;
        }
        HorizontalScrollObservable scroll = (HorizontalScrollObservable) o;
        following = true;
        scrollTo(scroll.getScrollX(), scroll.getScrollY());
        following = false;
    }

    private void updateGradient() {
        if (ivGradient != null) {
            ivGradient.setVisibility(canScrollHorizontally(1) ? View.VISIBLE : View.GONE);
        }
    }

    /** The shared offset of the rows; a new row scrolls to it when it is bound. */
    public static class HorizontalScrollObservable extends Observable {
        private int scrollX;
        private int scrollY;

        public int getScrollX() {
            return scrollX;
        }

        public int getScrollY() {
            return scrollY;
        }

        void scrollTo(int x, int y, HorizontalScrollListView source) {
            scrollX = x;
            scrollY = y;
            setChanged();
            notifyObservers(source);
        }
    }
}
