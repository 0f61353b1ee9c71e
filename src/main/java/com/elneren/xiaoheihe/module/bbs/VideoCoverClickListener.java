/*
 * Click handler on a video cover that reloads the cover image and then opens the video player for
 * the given video url.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.video.VideoActivity;
import com.elneren.xiaoheihe.utils.ImageLoader;

class VideoCoverClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    final String imageUrl;
    final ImageView imageView;
    final String videoUrl;

    VideoCoverClickListener(PostDetailFragment fragment, String imageUrl, ImageView imageView, String videoUrl) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
        this.videoUrl = videoUrl;
    }

    @Override
    public void onClick(View view) {
        aroundClick(view);
    }

    private void aroundClick(View view) {
        // Clearing the cache first keeps the load call below from reusing the stored image. The
        // ratio here is fixed at 1.0, whereas the banner handler passes its own.
        ImageLoader.clearCache(imageUrl);
        ImageLoader.loadImage(imageUrl, imageView, R.drawable.common_default_placeholder_375x210, -1, -1, 1.0F,
                false, -1, false, true);

        // Unlike the banner handler, this listener stays installed, so every click reloads the
        // cover and starts the player again.
        fragment.mContext.startActivity(VideoActivity.createIntent(fragment.mContext, videoUrl));
    }

}
