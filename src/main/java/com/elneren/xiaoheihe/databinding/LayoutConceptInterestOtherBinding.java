package com.elneren.xiaoheihe.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/layout_concept_interest_other.xml (the optional topics' title and list). */
public final class LayoutConceptInterestOtherBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvTitle;
    public final RecyclerView rvTopics;

    private LayoutConceptInterestOtherBinding(View rootView) {
        this.rootView = rootView;
        tvTitle = rootView.findViewById(R.id.tv_title);
        rvTopics = rootView.findViewById(R.id.rv_topics);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutConceptInterestOtherBinding bind(View rootView) {
        return new LayoutConceptInterestOtherBinding(rootView);
    }
}
