package com.elneren.xiaoheihe.module.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.frank.ijkvideoplayer.widget.media.IjkVideoView;

/**
 * Plays one video (its address in the intent) on the whole page, starting at once.
 */
public class VideoActivity extends BaseActivity {
    private static final String EXTRA_VIDEO_URL = "video_url";

    public static Intent createIntent(Context context, String videoUrl) {
        return new Intent(context, VideoActivity.class).putExtra(EXTRA_VIDEO_URL, videoUrl);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_video);
        IjkVideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_VIDEO_URL)), true);
    }
}
