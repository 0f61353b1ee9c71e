package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/activity_image_module_preview.xml. */
public final class ActivityImageModulePreviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivSampleImg;
    public final TextView tvName;
    public final TextView tvDesc;
    public final TextView tvUse;

    private ActivityImageModulePreviewBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ivSampleImg = rootView.findViewById(R.id.iv_sample_img);
        tvName = rootView.findViewById(R.id.tv_name);
        tvDesc = rootView.findViewById(R.id.tv_desc);
        tvUse = rootView.findViewById(R.id.tv_use);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityImageModulePreviewBinding inflate(LayoutInflater inflater) {
        return new ActivityImageModulePreviewBinding((LinearLayout) inflater.inflate(R.layout.activity_image_module_preview, null, false));
    }
}
