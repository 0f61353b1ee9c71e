package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/read_previous_tip.xml (a merge into the parent). */
public final class ReadPreviousTipBinding implements ViewBinding {
    private final View rootView;
    public final TextView vgPreviousTips;

    private ReadPreviousTipBinding(View rootView) {
        this.rootView = rootView;
        vgPreviousTips = rootView.findViewById(R.id.vg_previous_tips);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ReadPreviousTipBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.read_previous_tip, parent);
        return new ReadPreviousTipBinding(parent);
    }
}
