package com.elneren.xiaoheihe.module.common.component;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** The app's tab strip (sort tabs of the store and order lists): Material's TabLayout. */
public class IxriLinTabLayout extends TabLayout {
    public IxriLinTabLayout(Context context) {
        super(context);
    }

    public IxriLinTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
