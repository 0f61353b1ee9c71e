package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;

/** View binding of layout/layout_video_base_ui.xml. */
public final class LayoutVideoBaseUiBinding {
    private final android.widget.RelativeLayout rootView;
    public final android.widget.LinearLayout vgTopOption;
    public final android.widget.ImageView ivBack;
    public final android.widget.TextView tvTitle;
    public final android.widget.ImageView ivCharge;
    public final android.widget.ImageView ivAward;
    public final android.widget.ImageView ivShare;
    public final android.widget.ImageView ivMore;
    public final android.widget.LinearLayout vgInfo;
    public final android.widget.LinearLayout vgAuthorInfo;
    public final android.widget.ImageView ivAuthor;
    public final android.widget.ImageView ivAuthorPlus;
    public final android.widget.TextView tvAuthorAction;
    public final android.widget.CheckBox ivThumbsUp;
    public final android.widget.TextView tvThumbsUp;
    public final android.widget.LinearLayout vgController;
    public final android.widget.ImageView ivPlay;
    public final android.widget.TextView tvCurrentTime;
    public final android.widget.SeekBar seekBar;
    public final android.widget.TextView tvTotalTime;
    public final android.widget.FrameLayout vgExpand;
    public final android.widget.ImageView ivFullscreen;
    public final android.widget.FrameLayout vgLandBottomOptions;
    public final android.view.View bottomBlank;
    public final android.widget.ProgressBar pbLoading;
    public final android.widget.LinearLayout vgError;
    public final android.widget.TextView tvError;
    public final android.widget.TextView tvRetry;
    public final android.widget.LinearLayout vgNotice;
    public final android.widget.TextView tvNotice;
    public final android.widget.TextView tvContinue;
    public final android.widget.FrameLayout vgRecommend;

    private LayoutVideoBaseUiBinding(android.widget.RelativeLayout rootView) {
        this.rootView = rootView;
        vgTopOption = rootView.findViewById(R.id.vg_top_option);
        ivBack = rootView.findViewById(R.id.iv_back);
        tvTitle = rootView.findViewById(R.id.tv_title);
        ivCharge = rootView.findViewById(R.id.iv_charge);
        ivAward = rootView.findViewById(R.id.iv_award);
        ivShare = rootView.findViewById(R.id.iv_share);
        ivMore = rootView.findViewById(R.id.iv_more);
        vgInfo = rootView.findViewById(R.id.vg_info);
        vgAuthorInfo = rootView.findViewById(R.id.vg_author_info);
        ivAuthor = rootView.findViewById(R.id.iv_author);
        ivAuthorPlus = rootView.findViewById(R.id.iv_author_plus);
        tvAuthorAction = rootView.findViewById(R.id.tv_author_action);
        ivThumbsUp = rootView.findViewById(R.id.iv_thumbs_up);
        tvThumbsUp = rootView.findViewById(R.id.tv_thumbs_up);
        vgController = rootView.findViewById(R.id.vg_controller);
        ivPlay = rootView.findViewById(R.id.iv_play);
        tvCurrentTime = rootView.findViewById(R.id.tv_current_time);
        seekBar = rootView.findViewById(R.id.seek_bar);
        tvTotalTime = rootView.findViewById(R.id.tv_total_time);
        vgExpand = rootView.findViewById(R.id.vg_expand);
        ivFullscreen = rootView.findViewById(R.id.iv_fullscreen);
        vgLandBottomOptions = rootView.findViewById(R.id.vg_land_bottom_options);
        bottomBlank = rootView.findViewById(R.id.bottom_blank);
        pbLoading = rootView.findViewById(R.id.pb_loading);
        vgError = rootView.findViewById(R.id.vg_error);
        tvError = rootView.findViewById(R.id.tv_error);
        tvRetry = rootView.findViewById(R.id.tv_retry);
        vgNotice = rootView.findViewById(R.id.vg_notice);
        tvNotice = rootView.findViewById(R.id.tv_notice);
        tvContinue = rootView.findViewById(R.id.tv_continue);
        vgRecommend = rootView.findViewById(R.id.vg_recommend);
    }

    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

    public static LayoutVideoBaseUiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutVideoBaseUiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_video_base_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutVideoBaseUiBinding bind(View rootView) {
        return new LayoutVideoBaseUiBinding((android.widget.RelativeLayout) rootView);
    }
}
