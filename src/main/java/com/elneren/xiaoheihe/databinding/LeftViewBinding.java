package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/left_view.xml (select all, on the bottom bar). */
public final class LeftViewBinding implements ViewBinding {
    private final View rootView;
    public final android.widget.CheckBox checkBox;
    public final android.widget.TextView textView;

    private LeftViewBinding(View rootView) {
        this.rootView = rootView;
        checkBox = rootView.findViewById(R.id.check_box);
        textView = rootView.findViewById(R.id.text_view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LeftViewBinding inflate(LayoutInflater inflater) {
        return new LeftViewBinding(inflater.inflate(R.layout.left_view, null, false));
    }
}
