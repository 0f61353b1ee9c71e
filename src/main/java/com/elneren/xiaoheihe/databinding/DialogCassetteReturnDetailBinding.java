package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/dialog_cassette_return_detail.xml (why a cartridge is sent back). */
public final class DialogCassetteReturnDetailBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivClose;
    public final TextView tvReason;
    public final LinearLayout vgImages;
    public final ImageView ivImage0;
    public final ImageView ivImage1;
    public final ImageView ivImage2;
    public final com.elneren.xiaoheihe.module.common.component.bottombutton.base.BaseBottomButton bottomBar;

    private DialogCassetteReturnDetailBinding(View rootView) {
        this.rootView = rootView;
        ivClose = rootView.findViewById(R.id.iv_close);
        tvReason = rootView.findViewById(R.id.tv_reason);
        vgImages = rootView.findViewById(R.id.vg_images);
        ivImage0 = rootView.findViewById(R.id.iv_image_0);
        ivImage1 = rootView.findViewById(R.id.iv_image_1);
        ivImage2 = rootView.findViewById(R.id.iv_image_2);
        bottomBar = rootView.findViewById(R.id.bottom_bar);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogCassetteReturnDetailBinding bind(View rootView) {
        return new DialogCassetteReturnDetailBinding(rootView);
    }

    public static DialogCassetteReturnDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogCassetteReturnDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_cassette_return_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogCassetteReturnDetailBinding(root);
    }
}
