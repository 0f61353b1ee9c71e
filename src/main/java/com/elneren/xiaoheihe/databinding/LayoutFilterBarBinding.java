package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.IxriLinTabLayout;

/** View binding of layout/layout_filter_bar.xml. */
public final class LayoutFilterBarBinding implements ViewBinding {
    private final View rootView;
    public final IxriLinTabLayout sortTabs;
    public final TextView tvFilter;
    public final View filterDivider;
    public final TextView tvFilterSummary;
    public final LayoutSummaryDividerBinding summaryDivider;

    private LayoutFilterBarBinding(View rootView) {
        this.rootView = rootView;
        sortTabs = rootView.findViewById(R.id.sort_tabs);
        tvFilter = rootView.findViewById(R.id.tv_filter);
        filterDivider = rootView.findViewById(R.id.filter_divider);
        tvFilterSummary = rootView.findViewById(R.id.tv_filter_summary);
        summaryDivider = LayoutSummaryDividerBinding.bind(rootView.findViewById(R.id.summary_divider));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutFilterBarBinding bind(View rootView) {
        return new LayoutFilterBarBinding(rootView);
    }

    public static LayoutFilterBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutFilterBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_filter_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LayoutFilterBarBinding(root);
    }
}
