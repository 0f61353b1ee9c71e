package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.Banner;

/** View binding of layout/layout_store_banner.xml. */
public final class LayoutStoreBannerBinding implements ViewBinding {
    private final View rootView;
    public final Banner banner;

    private LayoutStoreBannerBinding(View rootView) {
        this.rootView = rootView;
        banner = rootView.findViewById(R.id.banner);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutStoreBannerBinding bind(View rootView) {
        return new LayoutStoreBannerBinding(rootView);
    }

    public static LayoutStoreBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutStoreBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_store_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LayoutStoreBannerBinding(root);
    }
}
