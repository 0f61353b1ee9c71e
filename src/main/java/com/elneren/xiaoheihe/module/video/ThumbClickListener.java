/*
 * Starts playback for one video page when its thumbnail is tapped. It passes the captured media,
 * thumbnail container and player to MediaListActivity.playMedia, which hides the thumbnail and
 * fetches the stream.
 */
package com.elneren.xiaoheihe.module.video;

import android.view.View;

import com.elneren.xiaoheihe.bean.account.PCMediaObj;
import com.elneren.xiaoheihe.videoplayer.HVideoView;

class ThumbClickListener implements View.OnClickListener {
    final MediaListActivity activity;
    final PCMediaObj media;
    final View thumbContainer;
    final HVideoView videoView;

    ThumbClickListener(MediaListActivity activity, PCMediaObj media, View thumbContainer, HVideoView videoView) {
        this.activity = activity;
        this.media = media;
        this.thumbContainer = thumbContainer;
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        activity.playMedia(media, thumbContainer, videoView);
    }
}
