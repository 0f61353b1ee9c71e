package com.elneren.hbcommon.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The app's BaseActivity as the hbcommon pages use it: mInflater is ready before installViews.
 */
public class BaseActivity extends com.elneren.xiaoheihe.base.BaseActivity {
    protected LayoutInflater mInflater;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mInflater = LayoutInflater.from(this);
        super.onCreate(savedInstanceState);
    }

    /** The title bar's right-hand view (its action button), hidden until a page shows it. */
    public View getHeaderRightView() {
        return mTitleBar.getAppbarActionButtonView();
    }

    /** Extra detail page tracking may report for this page; none by default. */
    public String getPageAdditional() {
        return null;
    }

    /** What the page shows: 0 its content, 1 loading, 2 the empty view, 3 the error view. */
    public int getViewStatus() {
        return getViewState();
    }

    /** Cancelled when the activity is destroyed. */
    public void addValueAnimator(android.animation.ValueAnimator animator) {
        registerAnimator(animator);
    }
}
