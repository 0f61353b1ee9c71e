package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/feeds_item_login_tips.xml (a merge into the parent). */
public final class FeedsItemLoginTipsBinding implements ViewBinding {
    private final View rootView;
    public final ImageView image;

    private FeedsItemLoginTipsBinding(View rootView) {
        this.rootView = rootView;
        image = rootView.findViewById(R.id.image);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FeedsItemLoginTipsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.feeds_item_login_tips, parent);
        return new FeedsItemLoginTipsBinding(parent);
    }
}
