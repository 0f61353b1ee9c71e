/*
 * A ViewPager whose swiping can be switched off. While noScroll is set, touch interception, touch
 * handling and horizontal-scroll reporting all return false without reaching the ViewPager logic.
 * Clearing the flag through setNoScroll restores normal paging.
 */
package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CanSetScrollViewPager extends ViewPager {

    /**
     * Starts true, so a new pager ignores swipes until setNoScroll(false) is called.
     */
    private boolean noScroll = true;
    // 坐标定义
    float downX = 0;
    float downY = 0;

    public CanSetScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public CanSetScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // 禁止滚动时不报告可横向滚动
        return !noScroll && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }


    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
