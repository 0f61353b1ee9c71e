package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.elneren.xiaoheihe.R;

/** View binding of layout/activity_main_single_page.xml: the feed's container. */
public final class ActivityMainSinglePageBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ActivityMainSinglePageBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMainSinglePageBinding inflate(LayoutInflater inflater) {
        return new ActivityMainSinglePageBinding((FrameLayout) inflater.inflate(R.layout.activity_main_single_page, null, false));
    }
}
