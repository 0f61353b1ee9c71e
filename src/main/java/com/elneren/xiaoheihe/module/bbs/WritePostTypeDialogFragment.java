/*
 * Full-screen dialog that lets the user pick a kind of post to write, with each choice and the
 * cancel text wired to its own listener. The short-news choice is hidden, and the moment choice's
 * margins are reset so the two remaining choices fit the row.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseDialogFragment;
import com.elneren.xiaoheihe.utils.DisplayUtils;

public class WritePostTypeDialogFragment extends BaseDialogFragment {

    public static WritePostTypeDialogFragment newInstance() {
        return new WritePostTypeDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_write_post_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view gets its own click listener, so a tap outside the choices is also handled.
        view.setOnClickListener(new RootClickListener(this));
        TextView textView = (TextView) view.findViewById(R.id.tv_cancel);
        ViewGroup vgNormalPost = (ViewGroup) view.findViewById(R.id.vg_normal_post);
        ViewGroup vgMomentPost = (ViewGroup) view.findViewById(R.id.vg_moment_post);
        ViewGroup vgShortNews = (ViewGroup) view.findViewById(R.id.vg_short_news);

        textView.setOnClickListener(new CancelClickListener(this));

        // These are the view's live layout params; changing their margins without calling
        // `setLayoutParams` still takes effect here, because no layout has run yet.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vgMomentPost.getLayoutParams();

        vgShortNews.setVisibility(View.GONE);
        // A 70dp left margin and a 0 right margin place the moment choice beside the normal choice
        // once short news is gone.
        params.leftMargin = DisplayUtils.dp2px(getContext(), 70.0F);
        params.rightMargin = DisplayUtils.dp2px(getContext(), 0.0F);

        vgNormalPost.setOnClickListener(new NormalPostClickListener(this));
        vgMomentPost.setOnClickListener(new MomentPostClickListener(this));
        // The listener is attached even though this view is `GONE`, so it only fires if the view
        // is made visible again.
        vgShortNews.setOnClickListener(new ShortNewsClickListener(this));
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
