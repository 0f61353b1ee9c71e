package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.elneren.xiaoheihe.R;

/** View binding of layout/title_bar.xml. */
public final class TitleBarBinding {
    private final View rootView;

    private TitleBarBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static TitleBarBinding inflate(LayoutInflater inflater) {
        return new TitleBarBinding(inflater.inflate(R.layout.title_bar, null, false));
    }
}
