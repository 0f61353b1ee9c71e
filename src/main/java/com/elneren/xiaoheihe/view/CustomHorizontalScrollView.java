package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that reports each scroll to a listener and keeps the runnable that
 * scrolls it automatically, so that a rebind does not start a second one.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {
    public interface OnScrollListener {
        void onScroll(int left, int oldLeft);
    }

    private OnScrollListener onScrollListener;
    private Runnable runnable;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, oldl);
        }
    }
}
