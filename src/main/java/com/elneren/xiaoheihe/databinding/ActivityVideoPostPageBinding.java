package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;

/** View binding of layout/activity_video_post_page.xml. */
public final class ActivityVideoPostPageBinding {
    private final android.widget.LinearLayout rootView;
    public final com.google.android.material.appbar.AppBarLayout appbar;
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    public final android.widget.FrameLayout vgVideo;
    public final com.elneren.xiaoheihe.videoplayer.HVideoView videoView;
    public final android.view.View statusBar;
    public final com.elneren.xiaoheihe.module.common.component.TitleBar titleBar;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.viewpager.widget.ViewPager vp;
    public final android.widget.FrameLayout flExpression;

    private ActivityVideoPostPageBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        appbar = rootView.findViewById(R.id.appbar);
        collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar);
        vgVideo = rootView.findViewById(R.id.vg_video);
        videoView = rootView.findViewById(R.id.video_view);
        statusBar = rootView.findViewById(R.id.status_bar);
        titleBar = rootView.findViewById(R.id.title_bar);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        vp = rootView.findViewById(R.id.vp);
        flExpression = rootView.findViewById(R.id.fl_expression);
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityVideoPostPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVideoPostPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_video_post_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVideoPostPageBinding bind(View rootView) {
        return new ActivityVideoPostPageBinding((android.widget.LinearLayout) rootView);
    }
}
