package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.QMUIRadiusImageView;

/** View binding of layout/link_cover_item.xml. */
public final class LinkCoverItemBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout coverContainer;
    public final QMUIRadiusImageView ivCover;
    public final ImageView ivVideoPlay;
    public final TextView tvVideoDuration;
    public final TextView tvImgCntBottomRight;
    public final TextView tvImgCntTopRight;

    private LinkCoverItemBinding(FrameLayout rootView) {
        this.rootView = rootView;
        coverContainer = rootView;
        ivCover = rootView.findViewById(R.id.iv_cover);
        ivVideoPlay = rootView.findViewById(R.id.iv_video_play);
        tvVideoDuration = rootView.findViewById(R.id.tv_video_duration);
        tvImgCntBottomRight = rootView.findViewById(R.id.tv_img_cnt_bottom_right);
        tvImgCntTopRight = rootView.findViewById(R.id.tv_img_cnt_top_right);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LinkCoverItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.link_cover_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LinkCoverItemBinding((FrameLayout) root);
    }
}
