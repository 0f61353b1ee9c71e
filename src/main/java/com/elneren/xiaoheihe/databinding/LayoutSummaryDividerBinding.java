package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.elneren.xiaoheihe.R;

/** View binding of layout/layout_summary_divider.xml. */
public final class LayoutSummaryDividerBinding implements ViewBinding {
    private final View rootView;


    private LayoutSummaryDividerBinding(View rootView) {
        this.rootView = rootView;

    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutSummaryDividerBinding bind(View rootView) {
        return new LayoutSummaryDividerBinding(rootView);
    }

    public static LayoutSummaryDividerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutSummaryDividerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_summary_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LayoutSummaryDividerBinding(root);
    }
}
