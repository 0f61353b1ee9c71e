package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;

/** View binding of layout/layout_video_completed_recommend_portrait.xml. */
public final class LayoutVideoCompletedRecommendPortraitBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageView author;
    public final android.widget.TextView authorName;
    public final android.widget.TextView recentWatchNum;
    public final android.widget.LinearLayout vgFollow;
    public final android.widget.ImageView iconFollowVideoBtn;
    public final android.widget.TextView follow;
    public final android.widget.ImageView iconRecentWatchMore;
    public final android.widget.ImageView playCover;
    public final android.widget.ImageView blockAction;
    public final android.widget.CheckBox likeButton;
    public final android.widget.TextView likeNum;
    public final android.widget.LinearLayout collectBtn;
    public final android.widget.ImageView iconHeart;
    public final android.widget.TextView textCollect;
    public final android.widget.LinearLayout donatePanel;
    public final android.widget.FrameLayout vgDonate;
    public final android.widget.TextView donateTitle;
    public final android.widget.RelativeLayout donateCharacter;
    public final androidx.recyclerview.widget.RecyclerView vgVideoRec;
    public final android.widget.TextView btnViewMoreVideos;

    private LayoutVideoCompletedRecommendPortraitBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        author = rootView.findViewById(R.id.author);
        authorName = rootView.findViewById(R.id.author_name);
        recentWatchNum = rootView.findViewById(R.id.recent_watch_num);
        vgFollow = rootView.findViewById(R.id.vg_follow);
        iconFollowVideoBtn = rootView.findViewById(R.id.icon_follow_video_btn);
        follow = rootView.findViewById(R.id.follow);
        iconRecentWatchMore = rootView.findViewById(R.id.icon_recent_watch_more);
        playCover = rootView.findViewById(R.id.play_cover);
        blockAction = rootView.findViewById(R.id.block_action);
        likeButton = rootView.findViewById(R.id.like_button);
        likeNum = rootView.findViewById(R.id.like_num);
        collectBtn = rootView.findViewById(R.id.collect_btn);
        iconHeart = rootView.findViewById(R.id.icon_heart);
        textCollect = rootView.findViewById(R.id.text_collect);
        donatePanel = rootView.findViewById(R.id.donate_panel);
        vgDonate = rootView.findViewById(R.id.vg_donate);
        donateTitle = rootView.findViewById(R.id.donate_title);
        donateCharacter = rootView.findViewById(R.id.donate_character);
        vgVideoRec = rootView.findViewById(R.id.vg_video_rec);
        btnViewMoreVideos = rootView.findViewById(R.id.btn_view_more_videos);
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutVideoCompletedRecommendPortraitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutVideoCompletedRecommendPortraitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_video_completed_recommend_portrait, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutVideoCompletedRecommendPortraitBinding bind(View rootView) {
        return new LayoutVideoCompletedRecommendPortraitBinding((android.widget.LinearLayout) rootView);
    }
}
