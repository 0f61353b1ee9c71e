package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/negative_feedback.xml. */
public final class NegativeFeedbackBinding implements ViewBinding {
    private final View rootView;
    public final LinearLayout llCategories;
    public final View btnMore;
    public final Bottom layoutBottom;

    private NegativeFeedbackBinding(View rootView) {
        this.rootView = rootView;
        llCategories = rootView.findViewById(R.id.ll_categories);
        btnMore = rootView.findViewById(R.id.btn_more);
        layoutBottom = new Bottom(rootView.findViewById(R.id.layout_bottom));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static NegativeFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.negative_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NegativeFeedbackBinding(root);
    }

    /** The sheet at the bottom of the dialog. */
    public static final class Bottom implements ViewBinding {
        private final View rootView;

        Bottom(View rootView) {
            this.rootView = rootView;
        }

        @Override
        public View getRoot() {
            return rootView;
        }
    }
}
