package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/activity_hot_news.xml. */
public final class ActivityHotNewsBinding implements ViewBinding {
    private final View rootView;

    private ActivityHotNewsBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityHotNewsBinding inflate(LayoutInflater inflater) {
        return new ActivityHotNewsBinding(inflater.inflate(R.layout.activity_hot_news, null, false));
    }
}
