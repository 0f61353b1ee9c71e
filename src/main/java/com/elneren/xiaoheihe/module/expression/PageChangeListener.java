package com.elneren.xiaoheihe.module.expression;

import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.R;

/** The pack tab of the page shown takes the selected background. */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ExpressionShowFragment fragment;

    PageChangeListener(ExpressionShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.packOneContainer.setBackgroundResource(position == 0 ? R.color.window_bg_color : R.color.white);
        fragment.packTwoContainer.setBackgroundResource(position == 1 ? R.color.window_bg_color : R.color.white);
    }
}
