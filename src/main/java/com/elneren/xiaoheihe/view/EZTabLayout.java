package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A scrolling tab strip. Woven click listeners unwrap a Tab argument to its view.
 */
public class EZTabLayout extends HorizontalScrollView {

    public EZTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Tab {
        public View view;
    }
}
