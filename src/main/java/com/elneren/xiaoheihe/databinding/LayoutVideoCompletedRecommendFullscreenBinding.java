package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;

/** View binding of layout/layout_video_completed_recommend_fullscreen.xml. */
public final class LayoutVideoCompletedRecommendFullscreenBinding {
    private final android.widget.RelativeLayout rootView;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView iconRecentWatchMore;
    public final android.widget.LinearLayout vgVideo;
    public final android.widget.ImageView thumb;
    public final android.widget.ImageView playCover;
    public final android.widget.TextView videoLength;
    public final android.widget.TextView desc;
    public final android.widget.TextView author;

    private LayoutVideoCompletedRecommendFullscreenBinding(android.widget.RelativeLayout rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.iv_back);
        iconRecentWatchMore = rootView.findViewById(R.id.icon_recent_watch_more);
        vgVideo = rootView.findViewById(R.id.vg_video);
        thumb = rootView.findViewById(R.id.thumb);
        playCover = rootView.findViewById(R.id.play_cover);
        videoLength = rootView.findViewById(R.id.video_length);
        desc = rootView.findViewById(R.id.desc);
        author = rootView.findViewById(R.id.author);
    }

    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

    public static LayoutVideoCompletedRecommendFullscreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutVideoCompletedRecommendFullscreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_video_completed_recommend_fullscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutVideoCompletedRecommendFullscreenBinding bind(View rootView) {
        return new LayoutVideoCompletedRecommendFullscreenBinding((android.widget.RelativeLayout) rootView);
    }
}
